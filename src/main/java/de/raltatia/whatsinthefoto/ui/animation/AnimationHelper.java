/*
 * Static helpers for small reusable view animations (a horizontal shake, an overshooting scale-in,
 * a linear scale-out and a delayed wrapper), plus helpers that put views on hardware layers and
 * take them off again. The layer helpers are meant to bracket an animation: call
 * setHardwareLayerType before it starts and resetLayerType when it ends. The reset is posted to
 * the first view rather than run in place.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.Arrays;
import java.util.List;

public class AnimationHelper
{

	/**
	 * The animator is built without a target, so the caller must set one before starting it. With
	 * a density of 2.0, 3 dp is 6 px, so the view goes to -6, then +6, then back to 0. A repeat
	 * count of 3 gives four 200 ms passes, 800 ms in all.
	 */
	public static ObjectAnimator createBlockInputAnimation(DisplayMetrics dm)
	{
		final ObjectAnimator anim = new ObjectAnimator();
		anim.setPropertyName("translationX");
		final float translationValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		anim.setFloatValues(-translationValue, translationValue, 0.f);

		anim.setRepeatCount(3);
		anim.setDuration(200);

		return anim;
	}

	/**
	 * Visibility is set to VISIBLE only when the animation starts, so the view may be GONE or
	 * INVISIBLE until then; growing from scale 0 keeps it unseen on the first frame, and overshoot
	 * tension 3 pushes it past full size before it settles at 1.
	 */
	public static Animator createScaleInAnimation(final View view, long duration)
	{
		final AnimatorSet anim = Animators.together(
				ObjectAnimator.ofFloat(view, "scaleX", 0, 1),
				ObjectAnimator.ofFloat(view, "scaleY", 0, 1)
		);

		anim.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				view.setVisibility(View.VISIBLE);
			}
		});
		anim.setDuration(duration);
		anim.setInterpolator(new OvershootInterpolator(3f));

		return anim;
	}

	/**
	 * Visibility is not changed here, so after the end the view stays VISIBLE at scale 0 and
	 * hiding it is left to the caller.
	 */
	public static Animator createScaleOutLinearAnimation(final View view, long duration)
	{
		final AnimatorSet anim = Animators.together(
				ObjectAnimator.ofFloat(view, "scaleX", 1, 0),
				ObjectAnimator.ofFloat(view, "scaleY", 1, 0)
		);

		anim.setDuration(duration);
		anim.setInterpolator(new LinearInterpolator());

		return anim;
	}

	public static void setHardwareLayerType(View... views)
	{
		setHardwareLayerType(Arrays.asList(views));
	}

	/**
	 * Each view keeps the hardware layer until resetLayerType is called for it.
	 */
	public static void setHardwareLayerType(List<View> views)
	{
		for (View view : views)
		{
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	public static void resetLayerType(View... views)
	{
		resetLayerType(Arrays.asList(views));
	}

	/**
	 * An empty list returns early because there is no view to post through; otherwise the same
	 * list is iterated later on the UI thread, so it must still hold the views when the posted
	 * runnable runs.
	 */
	public static void resetLayerType(final List<View> views)
	{
		if (views.isEmpty())
		{
			return;
		}
		views.get(0).post(new Runnable()
		{
			@Override
			public void run()
			{
				for (View view : views)
				{
					view.setLayerType(View.LAYER_TYPE_NONE, null);
				}
			}
		});
	}

	/**
	 * The delay is a dummy 0-to-1 ValueAnimator lasting offset ms, played before the given
	 * animator; listeners on the returned set see its start at the beginning of the delay, not
	 * when the wrapped animator begins.
	 */
	public static Animator createAnimatorWithDelay(Animator animator, long offset)
	{
		final AnimatorSet set = new AnimatorSet();
		set.play(ValueAnimator.ofFloat(0f, 1f).setDuration(offset)).before(animator);
		return set;
	}

}
