/*
 * Overlays a home-screen tutorial that points the player at the daily puzzle event button, adding
 * a hand sprite and a bottom-aligned hint box to contentView. A global layout listener starts the
 * hint box's scale-in animation once and, on every layout pass, moves the hand's tap animation
 * onto the dpeButton. The controller hands out two click listeners. One plays a block-input
 * animation on the tapped view with the wrong-word sound, and the other plays a click and opens
 * QuizSingle. hide() must be called to unregister the listener and remove both added views.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventAvailabilityModel;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.ui.widget.HandSprite;
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class BonusPuzzleTutorialHomeController {
	@NonNull private final BlockingClickListener blockingClickListener;
	@NonNull private final OnClickBonusListener onClickBonusListener;
	@NonNull private final HandSprite handSprite;
	@NonNull private final FrameLayout contentView;

	@NonNull private TutorialHintView hintBox;
	private ObjectAnimator hintBoxAnimator;
	private boolean animationStarted;

	/**
	 * Runs on every layout pass, so the button position stays current after relayout, while
	 * animationStarted limits the animation start to the first pass.
	 */
	@NonNull private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener
			= new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override public void onGlobalLayout() {
			if (!animationStarted) {
				animationStarted = true;
				// Setting the pivot to the bottom edge makes scaleY grow the box upward from the
				// screen bottom. It uses the measured height, which is only known once layout has
				// happened.
				hintBox.setPivotY(hintBox.getMeasuredHeight());
				hintBoxAnimator.start();
			}

			View dpeButton = contentView.findViewById(R.id.dpeButton);
			Point dpeBtnPosition = UiHelper.getLocationOnScreen(dpeButton);
			// Aims at a point 75% across and 70% down the button. Example: a 200x100 button at
			// (40, 500) gives a tap centre of (190, 570).
			dpeBtnPosition.x += Math.round(dpeButton.getMeasuredWidth() * 0.75f);
			dpeBtnPosition.y += Math.round(dpeButton.getMeasuredHeight() * 0.7f);
			handSprite.setCenterOfTapAnimation(dpeBtnPosition);
		}
	};

	public BonusPuzzleTutorialHomeController(@NonNull Main activity, @NonNull FrameLayout contentView) {
		this.contentView = contentView;
		this.blockingClickListener = new BlockingClickListener(activity.getResources().getDisplayMetrics(),
				activity.getSound());
		this.onClickBonusListener = new OnClickBonusListener(activity);
		handSprite = new HandSprite(activity);
		// The hand stays hidden until showHandSprite is called.
		handSprite.setVisibility(View.INVISIBLE);
		contentView.addView(handSprite);
		initHintBox(activity, contentView);
		// Registered here and removed only in hide(), so the controller stays attached to the view
		// tree until hide() runs.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	@NonNull public View.OnClickListener getBlockingClickListener() {
		return blockingClickListener;
	}

	@NonNull public EventButton.OnClickListener getOnClickBonusListener() {
		return onClickBonusListener;
	}

	public void showHandSprite() {
		// Skips show() when the sprite is already visible, so repeated calls do not restart its
		// appearance.
		if (handSprite.getVisibility() != View.VISIBLE) {
			handSprite.show();
		}
	}

	public void hide() {
		// Unregisters first so no later layout pass touches views that are being removed.
		contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		hintBox.setVisibility(View.GONE);
		handSprite.hide();
		contentView.removeView(hintBox);
		contentView.removeView(handSprite);
	}

	private void initHintBox(@NonNull Main activity, @NonNull FrameLayout contentView) {
		final SoundAdapter sound = activity.getSound();
		hintBox = new TutorialHintView(activity);
		FrameLayout.LayoutParams layoutHintBox = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutHintBox.gravity = Gravity.BOTTOM;
		hintBox.setLayoutParams(layoutHintBox);
		hintBox.setArrowVisibility(View.GONE);
		// INVISIBLE rather than GONE, so the box is still measured and the layout listener can
		// read its height for the pivot.
		hintBox.setVisibility(View.INVISIBLE);
		hintBox.setHint(R.string.tutorialPlayDailyPuzzleNow);
		contentView.addView(hintBox);
		hintBoxAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f);
		// Visibility and the toast sound are applied in onAnimationStart, after the 250 ms delay,
		// so the box does not appear at full size before it scales in.
		hintBoxAnimator.setStartDelay(250);
		hintBoxAnimator.setDuration(500);
		hintBoxAnimator.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationStart(Animator animation) {
				hintBox.setVisibility(View.VISIBLE);
				sound.challengeToast();
			}
		});
	}

	private static class OnClickBonusListener implements EventButton.OnClickListener {
		@NonNull private final Main activity;

		OnClickBonusListener(@NonNull Main activity) {
			this.activity = activity;
		}

		/**
		 * The availability argument is not used; the click always starts the quiz.
		 */
		@Override public void onDailyPuzzleEventButtonClicked(EventAvailabilityModel.EventAvailability availability) {
			activity.getSound().click();
			activity.startActivity(QuizSingle.obtainIntent(activity, true, true));
		}
	}

	private static class BlockingClickListener implements View.OnClickListener {
		@NonNull private final ObjectAnimator blockInputAnimator;
		@NonNull private final SoundAdapter sound;

		/**
		 * One animator is created per listener and reused for every click, with its target set to
		 * the clicked view each time.
		 */
		BlockingClickListener(@NonNull DisplayMetrics displayMetrics, @NonNull SoundAdapter sound) {
			blockInputAnimator = AnimationHelper.createBlockInputAnimation(displayMetrics);
			this.sound = sound;
		}

		@Override public void onClick(View v) {
			// Clicking another view while the animation runs retargets the same animator and
			// restarts it.
			blockInputAnimator.setTarget(v);
			blockInputAnimator.start();
			sound.wrongWord();
		}
	}
}
