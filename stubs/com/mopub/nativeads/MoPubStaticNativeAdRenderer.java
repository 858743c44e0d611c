// Stand-in for the MoPub SDK's (com.mopub, not on the class path) renderer of static native ads.
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Inflates the binder's layout and writes the ad's call to action and its text extras into it.
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

	private final ViewBinder viewBinder;

	public MoPubStaticNativeAdRenderer(@NonNull ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	@NonNull
	@Override
	public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
		return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
	}

	@Override
	public void renderAdView(@NonNull View view, @NonNull StaticNativeAd ad) {
		// Title, text and image views stay untouched here, unlike MoPub's renderer, which fills
		// them too.
		setText(view.findViewById(viewBinder.callToActionId), ad.getCallToAction());
		for (Map.Entry<String, Integer> extra : viewBinder.extras.entrySet()) {
			Object value = ad.getExtras().get(extra.getKey());
			if (value instanceof String) {
				setText(view.findViewById(extra.getValue()), (String) value);
			}
		}
	}

	private static void setText(View view, String text) {
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}
}
