// Stand-in for the MoPub SDK's (com.mopub, not on the class path) base of native mediation adapters.
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public abstract class CustomEventNative {

	protected abstract void loadNativeAd(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener,
			@NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras);

	public interface CustomEventNativeListener {
		void onNativeAdLoaded(StaticNativeAd nativeAd);

		void onNativeAdFailed(NativeErrorCode errorCode);
	}
}
