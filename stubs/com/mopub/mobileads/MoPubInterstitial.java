// Stand-in for the MoPub SDK's (com.mopub, not on the class path) interstitial: it loads nothing and reports no fill.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private final String adUnitId;
	private InterstitialAdListener interstitialAdListener;
	private boolean testing;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.interstitialAdListener = listener;
	}

	/**
	 * Always reports NETWORK_NO_FILL on the main thread after this call returns, unlike MoPub,
	 * which requests an ad and may report it loaded.
	 */
	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (interstitialAdListener != null) {
					interstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NETWORK_NO_FILL);
				}
			}
		});
	}

	/**
	 * Nothing is ever loaded, so nothing is shown.
	 */
	public boolean show() {
		return false;
	}

	/**
	 * Always false in this stub, unlike MoPub, which turns true once an interstitial has loaded.
	 */
	public boolean isReady() {
		return false;
	}

	public Activity getActivity() {
		return activity;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		interstitialAdListener = null;
	}

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}
}
