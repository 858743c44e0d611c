/*
 * Lays out a rank arch above a subclass-built button, sizing both as percentages of a 755 by 587
 * reference design so the pair scales with the view. createButton is called during this
 * constructor, before any subclass constructor body or field initializer runs. Showing and
 * animating the ranking is passed on to the rank arch view.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Player;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.ui.animation.AnimationSounds;

/**
 * View containing a rank and a button.
 */
abstract class ButtonRankView<ButtonT extends View> extends PercentFrameLayout {

	final static int BUTTON_WIDTH = 755;
	final static int BUTTON_HEIGHT = 300;

	/** Reference pixel width  of view used to design this view. */
	private final static float REF_WIDTH = BUTTON_WIDTH;
	/** Reference pixel height of view used to design this view. */
	private final static float REF_HEIGHT = 587;

	/**
	 * Width-to-height ratio of the reference design, 755 / 587 ≈ 1.286.
	 */
	public final static float VIEW_RATIO = REF_WIDTH / REF_HEIGHT;

	final RankArchView rankView;
	final ButtonT button;

	public ButtonRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clipping is turned off so children may draw past this view's bounds.
		setClipToPadding(false);
		setClipChildren(false);

		rankView = new RankArchView(context);
		// The arch takes 614/755 ≈ 81% of the width and 295/587 ≈ 50% of the height, centered
		// horizontally.
		addView(rankView, createRelative(614f / REF_WIDTH, 295f / REF_HEIGHT));

		button = createButton(context);
		LayoutParams buttonParams = createRelative(1, 300f / REF_HEIGHT);
		// A top margin of 286/587 starts the button 9 reference pixels above the arch's bottom at
		// 295/587, so the two overlap; with height 300/587 the button ends at 586/587.
		buttonParams.getPercentLayoutInfo().topMarginPercent = 286f / REF_HEIGHT;
		addView(button, buttonParams);

		// In the layout editor a sample player is set so the arch has a ranking to render.
		if (isInEditMode()) {
			final Ranking ranking = Ranking.createNonLegendRanking(10, 3);
			final User player = new User(null, "Spieler 1 ", ranking, Season.createCurrentSeason());
			setPlayer(player);
		}
	}

	public ButtonRankView(Context context) {
		this(context, null);
	}

	abstract ButtonT createButton(Context context);

	public void setPlayer(Player player) {
		rankView.setRanking(player.getRanking());
	}

	public Animator animateToNewRanking(Ranking rankingOld, Ranking rankingNew, Duel.Result.Outcome outcome,
	                                    RankArchView.AnimationSupplement supplement, AnimationSounds sound) {
		return rankView.createAnimationToNewRanking(rankingOld, rankingNew, outcome, supplement, sound);
	}

	private LayoutParams createRelative(float widthPercent, float heightPercent) {
		// The zero pixel sizes are replaced by the percent layout from the width and height
		// percentages set below.
		final LayoutParams p = new LayoutParams(0, 0);
		final PercentLayoutHelper.PercentLayoutInfo info = p.getPercentLayoutInfo();
		info.widthPercent = widthPercent;
		info.heightPercent = heightPercent;
		p.gravity = Gravity.CENTER_HORIZONTAL;
		return p;
	}

}
