/*
 * Base listener that calls onEnd only when the animation ended without being canceled; Android
 * calls onAnimationEnd after onAnimationCancel, and the flag suppresses that second call.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class CancelableAnimatorListener extends AnimatorListenerAdapter
{

	/**
	 * Once set, this stays true for the life of the listener; it is never cleared.
	 */
	private boolean canceled;

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		if (!canceled)
		{
			onEnd(animation);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		super.onAnimationCancel(animation);
		canceled = true;
		onCancel(animation);
	}

	protected abstract void onEnd(Animator animation);

	protected void onCancel(Animator animation)
	{
		//do nothing
	}

}
