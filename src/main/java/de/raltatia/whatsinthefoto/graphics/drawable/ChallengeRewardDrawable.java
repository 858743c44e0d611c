package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;

/**
 * The badge of a challenge. The badges are a level list keyed by challenge id; level 0, the state
 * without an id, is the empty badge.
 */
public class ChallengeRewardDrawable extends Drawable {

	/**
	 * Level 0 is the empty badge. It is used when no id is given and when an id has no badge.
	 */
	private static final int NO_CHALLENGE = 0;

	@Inject Tracker tracker;

	private final Drawable badges;

	public ChallengeRewardDrawable(Context context) {
		this(context, NO_CHALLENGE);
	}

	public ChallengeRewardDrawable(Context context, int challengeId) {
		// Injection has to come before setChallengeId, because an unknown id is reported through
		// the tracker.
		Components.getApplicationComponent().inject(this);
		badges = context.getResources().getDrawable(R.drawable.challenge_badges);
		setChallengeId(challengeId);
	}

	/**
	 * An id without a badge is reported and shown as the empty badge.
	 */
	public void setChallengeId(int challengeId) {
		// getCurrent() is null when no item of the level list covers this level.
		badges.setLevel(challengeId);
		if (badges.getCurrent() == null) {
			tracker.logException(new IllegalArgumentException("no badge for challenge " + challengeId));
			badges.setLevel(NO_CHALLENGE);
		}
		invalidateSelf();
	}

	/**
	 * Without this the badges keep their own bounds and do not follow this drawable's size.
	 */
	@Override
	protected void onBoundsChange(Rect bounds) {
		badges.setBounds(bounds);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		badges.draw(canvas);
	}

	@Override
	public int getIntrinsicWidth() {
		return badges.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return badges.getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		badges.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		badges.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return badges.getOpacity();
	}
}
