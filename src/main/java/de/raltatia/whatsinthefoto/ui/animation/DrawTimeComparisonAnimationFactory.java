/*
 * Replays a duel's finished rounds on two LeagueScoreViews. For each round, each side's time
 * counts up from its running total to that total plus the round time, while the time text flashes
 * in colour and scale and the round is highlighted. The opponent's half starts 200 ms after the
 * user's. All rounds go into one parallel set, and they are ordered only by their start delays,
 * which grow with the round index.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.widget.LeagueScoreView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;

import java.util.ArrayList;
import java.util.List;

public class DrawTimeComparisonAnimationFactory
{
	private static final long OFFSET_OPPONENT = 200; //ms
	/**
	 * Gap added between consecutive rounds, on top of two counting durations.
	 */
	private static final long TIME_PAUSE_BETWEEN_ROUNDS = 300; //ms
	private static final long TIME_ANIMATION_DURATION = 450; //ms

	private final SoundAdapter sound;
	private final LeagueScoreView leagueScoreViewSelf;
	private final LeagueScoreView leagueScoreViewOpponent;
	private final Duel duel;

	public DrawTimeComparisonAnimationFactory(SoundAdapter sound,
											  LeagueScoreView leagueScoreViewSelf, LeagueScoreView leagueScoreViewOpponent, Duel duel)
	{
		this.sound = sound;
		this.leagueScoreViewSelf = leagueScoreViewSelf;
		this.leagueScoreViewOpponent = leagueScoreViewOpponent;
		this.duel = duel;
	}

	public static int getTimeAnimationDuration()
	{
		return (int) TIME_ANIMATION_DURATION;
	}

	public static long getOffsetOpponent()
	{
		return OFFSET_OPPONENT;
	}

	/**
	 * Totals carry over between rounds: if the user took 12 s and then 8 s, round 0 counts 0 to 12
	 * and round 1 counts 12 to 20. With no finished rounds the set is empty.
	 */
	public Animator animateDrawComparison()
	{
		int timeUser = 0;
		int timeOpponent = 0;

		final List<DuelRound> finishedRounds = duel.getFinishedRounds();
		int numberOfFinishedRounds = finishedRounds.size();
		final List<Animator> animatorList = new ArrayList<>(numberOfFinishedRounds);
		for (int round = 0; round < numberOfFinishedRounds; round++)
		{
			final DuelRound duelRound = finishedRounds.get(round);

			final int timeOfRoundUser = duelRound.getDurationInSeconds();
			final int timeOfRoundOpponent = duelRound.getOpponentDurationInSeconds();

			// The totals are passed before this round's time is added, so each round starts from
			// the sum of the earlier ones.
			final Animator animator = createAnimatorForTimeComparison(round, timeUser, timeOfRoundUser, timeOpponent, timeOfRoundOpponent);

			animatorList.add(animator);

			timeUser += timeOfRoundUser;
			timeOpponent += timeOfRoundOpponent;
		}
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animatorList);
		return animatorSet;
	}

	private Animator createAnimatorForTimeComparison(final int round, int timeUser, int timeOfRoundUser, int timeOpponent, int timeOfRoundOpponent)
	{
		final Animator timeAnimationUser = createTimeAnimator(leagueScoreViewSelf, timeUser, timeOfRoundUser);
		final Animator timeAnimationOpponent = createTimeAnimator(leagueScoreViewOpponent, timeOpponent, timeOfRoundOpponent);

		timeAnimationUser.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				leagueScoreViewSelf.highlightRound(round);
				// The round sound is tied to the user's side only, so it plays once per round.
				sound.mpTimeComparison(round);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				leagueScoreViewSelf.unhighlightRound(round);
			}
		});

		timeAnimationOpponent.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				leagueScoreViewOpponent.highlightRound(round);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				leagueScoreViewOpponent.unhighlightRound(round);
			}
		});

		timeAnimationOpponent.setStartDelay(OFFSET_OPPONENT);

		final AnimatorSet timeAnimation = new AnimatorSet();
		timeAnimation.playTogether(timeAnimationUser, timeAnimationOpponent);
		// Each round starts round*(2*450+300) = round*1200 ms in: 0, 1200, 2400. That spacing
		// equals one round's length, since the opponent part ends at 200+1000 = 1200 ms.
		final long startDelay = round * 2 * TIME_ANIMATION_DURATION + round * TIME_PAUSE_BETWEEN_ROUNDS;
		timeAnimation.setStartDelay(startDelay);
		return timeAnimation;
	}

	private Animator createTimeAnimator(LeagueScoreView leagueScoreView, int time, int timeOfRound)
	{
		// ObjectAnimator drives this through the view's setTime(int) setter, counting linearly
		// from time to time+timeOfRound in 450 ms.
		final ObjectAnimator timeAnimation = ObjectAnimator.ofInt(leagueScoreView, "time", time, time + timeOfRound);
		timeAnimation.setDuration(TIME_ANIMATION_DURATION);
		timeAnimation.setInterpolator(new LinearInterpolator());

		final ShadowTextView timeView = leagueScoreView.getTimeView();
		// ArgbEvaluator blends each colour channel separately, whereas plain ofInt would
		// interpolate the packed integer as one number.
		final ObjectAnimator shadowColor = ObjectAnimator.ofInt(timeView, "shadowColor", -0xb6b652, 0xcc000000);
		shadowColor.setEvaluator(new ArgbEvaluator());
		final ObjectAnimator textColor = ObjectAnimator.ofInt(timeView, "textColor", -0x1, 0xff8693a5);
		textColor.setEvaluator(new ArgbEvaluator());

		final AnimatorSet textAnim = new AnimatorSet();
		textAnim.playTogether(
				shadowColor,
				textColor,
				ObjectAnimator.ofFloat(timeView, "scaleX", 1.4f, 1),
				ObjectAnimator.ofFloat(timeView, "scaleY", 1.4f, 1));

		textAnim.setInterpolator(new DecelerateInterpolator());
		// The text flash lasts 1000 ms, longer than the 450 ms count, so set1, and with it the
		// highlight set by the caller's listener, lasts 1000 ms.
		textAnim.setDuration(1000);

		final AnimatorSet set1 = new AnimatorSet();
		set1.playTogether(timeAnimation, textAnim);

		return set1;
	}

}
