// Stand-in for Google Mobile Ads' (com.google.android.gms.ads, not on the class path) ad listener.
package com.google.android.gms.ads;

/**
 * This stub lacks Google's onAdLoaded and onAdOpened callbacks.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
