/*
 * Ties a SoundAdapter to animations, so a raw sound resource plays each time an animation starts,
 * or plays a sound directly on request.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.RawRes;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

public class AnimationSounds
{
	private final SoundAdapter sound;

	public AnimationSounds(SoundAdapter sound)
	{
		this.sound = sound;
	}

	/**
	 * The listener is added to the given animator and that same object is returned, so the sound
	 * plays again on every restart.
	 */
	public Animator withStartSound(Animator animator, @RawRes final int soundId)
	{
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				sound.play(soundId);
			}
		});
		return animator;
	}

	public void play(@RawRes int soundId)
	{
		sound.play(soundId);
	}
}
