// Stand-in for the MoPub SDK's (com.mopub, not on the class path) banner view: it loads nothing and reports no fill.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BannerAdListener bannerAdListener;
	private String adUnitId;
	private boolean testing;

	public MoPubView(Context context) {
		super(context);
	}

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.bannerAdListener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	/**
	 * Always posts onBannerFailed with NETWORK_NO_FILL, unlike MoPub, which requests a banner and
	 * may report it loaded.
	 */
	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bannerAdListener != null) {
					bannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NETWORK_NO_FILL);
				}
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		bannerAdListener = null;
	}

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}
}
