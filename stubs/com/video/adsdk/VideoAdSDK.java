// Stand-in for the video ad SDK (com.video.adsdk, not served): it has no ads and says so to the registered listener.
package com.video.adsdk;

import android.content.Context;

public final class VideoAdSDK {

	private static String publisherId;
	private static VideoAdSDKListener listener;

	private VideoAdSDK() {
	}

	public static void registerWithPublisherID(Context context, String publisherId, VideoAdSDKListener listener) {
		VideoAdSDK.publisherId = publisherId;
		VideoAdSDK.listener = listener;
	}

	public static void startPrefetching() {
		notAvailable();
	}

	public static void playAdvertising() {
		notAvailable();
	}

	public static void startAdvertising() {
		notAvailable();
	}

	/**
	 * Nothing is ever cached.
	 */
	public static void clearCache() {
	}

	private static void notAvailable() {
		if (listener != null) {
			listener.onAdvertisingNotAvailable();
		}
	}
}
