// Stand-in for the MoPub SDK's (com.mopub, not on the class path) native ad renderer.
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T extends StaticNativeAd> {

	@NonNull
	View createAdView(@NonNull Context context, @Nullable ViewGroup parent);

	void renderAdView(@NonNull View view, @NonNull T ad);
}
