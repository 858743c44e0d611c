// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) "app of the day": it never has one.
package com.seltarex.cps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.seltarex.cps.internal.request.CpsAppOfTheDayResult;

public class CpsAppOfTheDay {

	private final Activity activity;

	public CpsAppOfTheDay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing can be loaded into the cache, so the listener is told of the failure, after this
	 * call returns.
	 */
	public void loadIntoCache(final Listener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFail();
			}
		});
	}

	/**
	 * No custom feature handler is set in this stand-in.
	 */
	@Nullable
	public CustomFeatureHandler getCustomFeatureHandler() {
		return null;
	}

	public interface Listener {
		void onSuccess();

		void onFail();
	}

	public interface CustomFeatureHandler {
		/**
		 * Returns true when the handler takes the result itself, so it is not shown as an ad.
		 */
		boolean handle(CpsAppOfTheDayResult result);
	}
}
