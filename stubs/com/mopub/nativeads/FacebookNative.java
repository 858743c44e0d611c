// Stand-in for the Facebook Audience Network native adapter for MoPub (com.mopub.nativeads.FacebookNative, not served): it reports no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import java.util.Map;

import javax.inject.Inject;

public class FacebookNative extends CustomEventNative {

	@Inject FlavorConfig flavorConfig;
	@Inject SettingsStorage settingsStorage;

	/**
	 * There is no Audience Network here, so no ad is ever filled.
	 */
	@Override
	protected void loadNativeAd(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener,
			@NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
		customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
	}
}
