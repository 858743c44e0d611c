// Stand-in for the MoPub SDK's (com.mopub, not on the class path) loaded native ad with its renderer.
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

	private final StaticNativeAd ad;
	private final MoPubAdRenderer<StaticNativeAd> renderer;

	NativeAd(StaticNativeAd ad, MoPubAdRenderer<StaticNativeAd> renderer) {
		this.ad = ad;
		this.renderer = renderer;
	}

	@NonNull
	public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
		return renderer.createAdView(context, parent);
	}

	public void renderAdView(View view) {
		renderer.renderAdView(view, ad);
	}

	public void prepare(@NonNull View view) {
		ad.prepare(view);
	}

	public void destroy() {
		ad.destroy();
	}
}
