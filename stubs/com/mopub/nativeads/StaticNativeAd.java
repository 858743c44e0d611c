// Stand-in for the MoPub SDK's (com.mopub, not on the class path) native ad made of static assets.
package com.mopub.nativeads;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad's assets. There is no ad server in this stand-in, so impressions and clicks are
 * only logged.
 */
public abstract class StaticNativeAd {

	private static final String TAG = "StaticNativeAd";

	private String callToAction;
	private String clickDestinationUrl;
	private final Map<String, Object> extras = new HashMap<>();

	public final void setCallToAction(String callToAction) {
		this.callToAction = callToAction;
	}

	final String getCallToAction() {
		return callToAction;
	}

	public final void setClickDestinationUrl(String clickDestinationUrl) {
		this.clickDestinationUrl = clickDestinationUrl;
	}

	public final void addExtra(String key, Object value) {
		extras.put(key, value);
	}

	final Map<String, Object> getExtras() {
		return extras;
	}

	protected final void notifyAdImpressed() {
		Log.d(TAG, "impression");
	}

	protected final void notifyAdClicked() {
		Log.d(TAG, "click: " + clickDestinationUrl);
	}

	public void prepare(@NonNull View view) {
	}

	public void clear(@NonNull View view) {
	}

	public void destroy() {
	}
}
