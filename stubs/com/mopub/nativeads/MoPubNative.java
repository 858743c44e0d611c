// Stand-in for the MoPub SDK's (com.mopub, not on the class path) native ad loader: it loads nothing and reports no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MoPubNative {

	private static final String TAG = "MoPubNative";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String adUnitId;
	private MoPubNativeNetworkListener listener;
	private MoPubAdRenderer renderer;
	private Map<String, Object> localExtras = new HashMap<>();

	public MoPubNative(@NonNull Context context, @NonNull String adUnitId, @NonNull MoPubNativeNetworkListener listener) {
		this.adUnitId = adUnitId;
		this.listener = listener;
	}

	/**
	 * Kept here but never used, since no ad loads; MoPub renders each loaded ad with it.
	 */
	public void registerAdRenderer(MoPubAdRenderer renderer) {
		this.renderer = renderer;
	}

	public void setLocalExtras(@Nullable Map<String, Object> localExtras) {
		this.localExtras = localExtras == null ? new HashMap<String, Object>() : new HashMap<>(localExtras);
	}

	/**
	 * There is no ad server here, so every request ends with no fill, on the main thread.
	 */
	public void makeRequest() {
		Log.d(TAG, "request " + adUnitId + " " + localExtras);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
				}
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	public interface MoPubNativeNetworkListener {
		void onNativeLoad(NativeAd nativeAd);

		void onNativeFail(NativeErrorCode errorCode);
	}
}
