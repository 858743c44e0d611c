/*
 * Runs a repeating shimmer on a shine view. It sweeps diagonally and fades from 0 to 0.15 alpha
 * and back over 1 s, and it uses a hardware layer while running. Each start posts the next start 3
 * to 9 s later. As a lifecycle component it drops the pending repeat on pause and restarts at once
 * on resume, but only if it has started before. The star-glow sound plays only on the first start,
 * and never in the legend league.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.media.SoundAdapter;

public class DuelOutcomeShimmerAnim implements LifecycleComponent
{

	private final SoundAdapter sound;

	private final View winShine;
	private final int screenWidth;
	private final boolean isLegendLeague;
	private final int widgetHeight;
	/**
	 * Set on the first start; it stops the sound from playing again and lets a resume restart the
	 * loop.
	 */
	private boolean started;

	/**
	 * One shared Runnable instance, so removeCallbacks can find and drop the pending repeat.
	 */
	private final Runnable shineRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			startShimmerAnim();
		}
	};

	public DuelOutcomeShimmerAnim(SoundAdapter sound, View winShine, DisplayMetrics metrics, boolean isLegendLeague)
	{
		this.sound = sound;

		this.winShine = winShine;
		this.screenWidth = metrics.widthPixels;
		this.isLegendLeague = isLegendLeague;
		// With a 1080 px wide screen, 540 / 1.2862010221 is about 419.8, truncated to 419.
		this.widgetHeight = (int) (screenWidth * 0.5f / 1.2862010221);
	}

	public void startShimmerAnim()
	{
		if (!started && !isLegendLeague)
		{
			sound.mpStarGlow();
		}
		started = true;

		AnimationHelper.setHardwareLayerType(winShine);

		final AnimatorSet set = new AnimatorSet();

		// On a 1080 px screen, x moves from -216 to +216 px while y moves from 0.3 to -0.2 of the
		// widget height, so the shine travels up and to the right.
		set.play(ObjectAnimator.ofFloat(winShine, "translationX", -0.2f * screenWidth, 0.2f * screenWidth))
				.with(ObjectAnimator.ofFloat(winShine, "translationY", 0.3f * widgetHeight, -0.2f * widgetHeight))
				.with(ObjectAnimator.ofFloat(winShine, "alpha", 0f, 0.15f, 0f));
		set.setDuration(1000);

		set.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				AnimationHelper.resetLayerType(winShine);
			}
		});
		set.start();

		// The next run is scheduled from the start of this one, so it begins 3 to 9 s after this
		// start, or 2 to 8 s after this run ends.
		winShine.postDelayed(shineRunnable, (long) (3000 + 6000 * Math.random()));
	}

	@Override
	public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState)
	{
		switch (newState)
		{
			case RESUME:
				if (started)
				{
					// Pending callbacks are removed first so the restart does not leave a second
					// repeat queued.
					winShine.removeCallbacks(shineRunnable);
					startShimmerAnim();
				}
				break;
			case PAUSE:
				// Only the queued repeat is dropped; an animation already running finishes. Other
				// lifecycle states are ignored.
				winShine.removeCallbacks(shineRunnable);
				break;
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results are never consumed here.
		return false;
	}
}
