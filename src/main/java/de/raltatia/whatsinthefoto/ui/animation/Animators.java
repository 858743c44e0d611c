package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class Animators
{
	private Animators()
	{
	}

	public static AnimatorSet together(Animator... animators)
	{
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		return set;
	}

	/**
	 * Each animator starts only when the one before it ends.
	 */
	public static AnimatorSet sequentially(Animator... animators)
	{
		final AnimatorSet set = new AnimatorSet();
		set.playSequentially(animators);
		return set;
	}

	/**
	 * An animator that changes nothing and ends at once; its start and end listeners still fire.
	 */
	public static Animator nothing()
	{
		return ValueAnimator.ofInt(0, 0).setDuration(0);
	}
}
