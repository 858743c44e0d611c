/*
 * MoPub custom native-ad event that fills a native placement with the CPS app of the day.
 * loadNativeAd loads that app into the CPS cache and takes the cached result for the current user.
 * It then removes the result from the repository and hands MoPub a CpsAotdStaticNativeAd, or
 * reports no fill. The nested ad class builds its click link, call to action and full-screen image
 * extra at construction. It hides the bordered image views while bound, restores them in clear,
 * and dismisses the dialog tagged startPlacement on click or destroy.
 */
package de.raltatia.whatsinthefoto.ads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seltarex.cps.CpsAppOfTheDay;
import com.seltarex.cps.CpsController;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.CpsRepository;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.request.CpsAppOfTheDayResult;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import java.util.Map;

public class CpsAotdAdapter extends CustomEventNative {

	/**
	 * Kept in a field so the success callback can read its custom feature handler.
	 */
	private CpsAppOfTheDay cpsAotd;

	@Override
	protected void loadNativeAd(@NonNull final Context context, @NonNull final CustomEventNative.CustomEventNativeListener customEventNativeListener, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
		// Check if adapter can be used.
		if (!(context instanceof Activity)) {
			// An Activity is needed to build the app-of-the-day loader and later to start the CPS
			// intent; other contexts are rejected as a configuration error.
			customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		final Activity activity = (Activity) context;
		this.cpsAotd = new CpsAppOfTheDay(activity);

		cpsAotd.loadIntoCache(new CpsAppOfTheDay.Listener() {
			@Override
			public void onSuccess() {
				final CpsController cpsController = CpsController.getInstance();
				final CpsAppOfTheDayResult appResult = CpsRepository.getAppOfTheDay(cpsController.getUserInfo());
				// A missing result and a result without an app are both reported as no fill.
				if (appResult == null || appResult.getApp() == null) {
					customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
				} else {
					// The result is removed before the handler check, so it is consumed even when
					// no ad is delivered.
					CpsRepository.removeAppOfTheDay(cpsController.getUserInfo());
					//Check for custom condition
					if (cpsAotd.getCustomFeatureHandler() == null || !cpsAotd.getCustomFeatureHandler().handle(appResult)) {
						// An ad is delivered only when there is no handler or the handler returns
						// false; a handler returning true turns the load into no fill.
						customEventNativeListener.onNativeAdLoaded(new CpsAotdStaticNativeAd(appResult.getApp(), activity));
					} else {
						//Error on custom condition.
						customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
					}
				}
			}
			@Override
			public void onFail() {
				// Any cache-load failure is reported as no fill.
				customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
			}
		});
	}

	static class CpsAotdStaticNativeAd extends StaticNativeAd {

		/**
		 * Read at construction, so CpsController must already be initialised when an ad is built.
		 */
		private final CpsController cpsController = CpsController.getInstance();
		private final String androidLink;
		private final int appId;
		private final Activity activity;

		public CpsAotdStaticNativeAd(AppDto appInfo, Activity activity) {
			this.activity = activity;

			// Without an Android link, androidLink stays null and is passed unchanged to
			// startCpsIntent on click.
			if (appInfo.hasAndroidLink()) {
				this.androidLink = appInfo.getAndroidLink(cpsController.getAdvertiserId());
			} else {
				this.androidLink = null;
			}
			this.appId = appInfo.getId();

			setCallToAction(appInfo.getSubmitButtonText());
			// The click URL is built without an advertiser id, unlike androidLink above.
			setClickDestinationUrl(appInfo.getAndroidLink(null));

			// Full screen image url as extra
			addExtra("fullscreenImg", appInfo.getFullScreenImageUrl(ImageSize.createInstance(activity)));
		}

		/**
		 * Acts only inside a WhatsInTheFotoActivity; elsewhere, or when no DialogFragment carries
		 * the startPlacement tag, it does nothing.
		 */
		private void dismissDialogFragment() {
			if (activity instanceof WhatsInTheFotoActivity) {
				final Fragment f = ((WhatsInTheFotoActivity) activity).getSupportFragmentManager().findFragmentByTag("startPlacement");
				if (f != null && f instanceof DialogFragment) {
					((DialogFragment) f).dismiss();
				}
			}
		}

		@Override
		public void prepare(@NonNull View view) {
			// The impression is reported as soon as the view is bound, not when it becomes
			// visible.
			notifyAdImpressed();

			// Searches from the root view, so the bordered images may sit outside the ad view;
			// either one may be absent.
			final View mainImageWithBorder = view.getRootView().findViewById(R.id.native_ad_main_image_with_border);
			if (mainImageWithBorder != null) {
				mainImageWithBorder.setVisibility(View.INVISIBLE);
			}
			final View iconWithBorder = view.getRootView().findViewById(R.id.native_ad_icon_image_with_border);
			if (iconWithBorder != null) {
				iconWithBorder.setVisibility(View.INVISIBLE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order on click: start the CPS intent, report the click, then close the
					// placement dialog.
					cpsController.startCpsIntent(activity, androidLink, appId);
					notifyAdClicked();
					dismissDialogFragment();
				}
			});
		}

		@Override
		public void clear(@NonNull View view) {
			// Undoes prepare: drops the click listener and shows the bordered images again.
			view.setOnClickListener(null);
			final View mainImageWithBorder = view.getRootView().findViewById(R.id.native_ad_main_image_with_border);
			if (mainImageWithBorder != null) {
				mainImageWithBorder.setVisibility(View.VISIBLE);
			}
			final View iconWithBorder = view.getRootView().findViewById(R.id.native_ad_icon_image_with_border);
			if (iconWithBorder != null) {
				iconWithBorder.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void destroy() {
			// Dismisses the placement dialog before the base class releases the ad.
			dismissDialogFragment();
			super.destroy();
		}
	}
}
