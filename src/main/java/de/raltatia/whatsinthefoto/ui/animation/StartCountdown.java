/*
 * Plays a "3, 2, 1, GO" countdown in a TextView and then runs a callback. An Rx interval emits
 * four ticks 625 ms apart on the main thread. Each tick maps to 3, 2, 1 or 0 and pops the text in
 * with a scale and alpha animation, and the first tick also plays the countdown sound. The done
 * callback is posted separately on a Handler after a fixed 3000 ms, so it is not chained to the
 * last tick.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class StartCountdown {
	@NonNull private final SoundAdapter sound;
	@NonNull private final TextView countDownTextView;
	@NonNull private final String goTitle;
	@NonNull private final Handler handler;

	public StartCountdown(Context context, @NonNull SoundAdapter sound, @NonNull TextView countDownTextView) {
		this.sound = sound;
		this.countDownTextView = countDownTextView;
		// A Handler built with no arguments binds to the Looper of the constructing thread, so
		// this class must be created on a thread that has one, normally the main thread.
		this.handler = new Handler();
		goTitle = context.getResources().getString(R.string.duelIntroGo).toUpperCase();
	}

	/**
	 * Does the 3, 2, 1, GO!-thing scheduling the given runnable after we are done.
	 *
	 * @param done what to do after the countdown
	 */
	public void start(final Runnable done) {
		// The first interval tick arrives after 625 ms, so the ticks land at 625, 1250, 1875 and
		// 2500 ms.
		Observable.interval(625, TimeUnit.MILLISECONDS)
			.take(4)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Long>() {
				@Override public void call(Long intervalNr) {
					// Turns tick numbers 0..3 into the displayed values 3..0; for example, tick 2
					// shows "1".
					final int i = (int) (3 - intervalNr);
					if (i == 3) {
						sound.mpMatchCountDown();
					}
					setCountdown(i);
				}
			});
		// This delay is independent of the ticks: the last tick comes at 2500 ms, leaving its 500
		// ms animation time to finish before done runs.
		handler.postDelayed(done, 3000);
	}

	private void setCountdown(int i) {
		countDownTextView.setAlpha(1f);

		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(countDownTextView, "scaleX", 0.5f, 1f))
				.with(ObjectAnimator.ofFloat(countDownTextView, "scaleY", 0.5f, 1f))
				.with(ObjectAnimator.ofFloat(countDownTextView, "alpha", 0.06f, 1f));
		set.setDuration(500);
		set.setInterpolator(new OvershootInterpolator());
		set.start();

		// Value 0 shows the localized GO title, which is upper-cased in the constructor.
		countDownTextView.setText(i == 0 ? goTitle : String.valueOf(i));
	}
}
