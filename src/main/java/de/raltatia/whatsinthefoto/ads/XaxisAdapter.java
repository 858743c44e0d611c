/*
 * Bridges a video ad SDK into MoPub as a custom interstitial. loadInterstitial registers the SDK
 * with a publisher id from the server extras and starts prefetching. The SDK's callbacks are
 * relayed to the MoPub listener on the main thread. showInterstitial marks the shared video
 * tracking state, asks the SDK to play and starts a 4-second timer. If the SDK does not report
 * ready-to-play before the timer fires, the ad fails to MoPub and an aborted event is logged. The
 * StartTimeout built in loadInterstitial is the state that loadInterstitial and showInterstitial
 * share.
 */
package de.raltatia.whatsinthefoto.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.video.adsdk.VideoAdSDK;
import com.video.adsdk.VideoAdSDKListener;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;

import java.util.Map;

public class XaxisAdapter extends CustomEventInterstitial {
	private static final String TAG = "XaxisAdapter";
	private static final String SERVER_PARAM = "publisherId";

	/**
	 * Bound to the main looper, so every MoPub listener call posted through it runs on the UI
	 * thread, whatever thread the SDK calls back on.
	 */
	private final Handler handler;

	/**
	 * A new instance is made on each load with a valid publisher id. showInterstitial and the
	 * ready-to-play callback both use it.
	 */
	private StartTimeout timeout;

	public XaxisAdapter() {
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void loadInterstitial(
			final Context context,
			final CustomEventInterstitialListener mopubListener,
			Map<String, Object> localExtras,
			Map<String, String> serverExtras) {

		Log.d(TAG, "requesting Xaxis interstitial");

		String publisherId = serverExtras.get(SERVER_PARAM);
		// A missing or empty publisher id stops the load at once with a configuration error, and
		// nothing is registered with the SDK.
		if (publisherId != null && !"".equals(publisherId)) {

			timeout = new StartTimeout(context, handler, mopubListener);

			VideoAdSDKListener videoAdSDKListener = new VideoAdSDKListener() {
				@Override
				public void onAdvertisingIsReadyToPlay() {
					Log.d(TAG, "onAdvertisingIsReadyToPlay");

					// This fires after showInterstitial has called playAdvertising. If the 4000 ms
					// timer has not fired yet, it is cancelled and the ad starts. Once it has
					// fired, MoPub has already been told the ad failed, so starting playback now
					// would show an ad MoPub has given up on.
					if (!timeout.isTimedOut()) {
						timeout.cancel();
						VideoAdSDK.startAdvertising();
					}
					else {
						/*
						 * the ad has loaded, but we've already timed out.
						 * so we'll just try again the next time.
						 */
						VideoAdSDK.clearCache();
					}
				}

				@Override
				public void onAdvertisingClicked() {
					Log.d(TAG, "onAdvertisingClicked");
					handler.post(new Runnable() {
						@Override
						public void run() {
							mopubListener.onInterstitialClicked();
						}
					});
				}

				@Override
				public void onAdvertisingEventTracked(String action) {
					Log.d(TAG, "onAdvertisingEventTracked " + action);
				}

				@Override
				public void onAdvertisingFailedToLoad(Exception exception) {
					Log.d(TAG, "onAdvertisingFailedToLoad");
					// Uses the single-argument FailRunnable, which reports NETWORK_NO_FILL.
					handler.post(new FailRunnable(mopubListener));
				}

				@Override
				public void onAdvertisingNotAvailable() {
					Log.d(TAG, "onAdvertisingNotAvailable");
					handler.post(new FailRunnable(mopubListener));
				}

				@Override
				public void onAdvertisingPrefetchingDidComplete() {
					// Prefetch completion is what MoPub treats as "loaded". Only after this should
					// showInterstitial be invoked.
					Log.d(TAG, "onAdvertisingPrefetchingDidComplete");
					handler.post(new Runnable() {
						@Override
						public void run() {
							mopubListener.onInterstitialLoaded();
						}
					});
				}

				@Override
				public void onPrefetcherProgress(double progress) {
					Log.d(TAG, "onPrefetcherProgress: " + progress);
				}

				@Override
				public void onAdvertisingWillShow() {
					Log.d(TAG, "onAdvertisingWillShow");
					handler.post(new Runnable() {
						@Override
						public void run() {
							mopubListener.onInterstitialShown();
						}
					});
				}

				@Override
				public void onAdvertisingDidHide() {
					Log.d(TAG, "onAdvertisingDidHide");
					handler.post(new Runnable() {
						@Override
						public void run() {
							mopubListener.onInterstitialDismissed();
						}
					});
				}

				@Override
				public void onAdvertisingTimedOut() {
					Log.d(TAG, "onAdvertisingTimedOut");
					// Unlike the other failures, an SDK-side timeout is reported as
					// NETWORK_TIMEOUT rather than no fill.
					handler.post(new FailRunnable(mopubListener, MoPubErrorCode.NETWORK_TIMEOUT));
				}
			};

			// Registration uses the application context, so the SDK does not hold the activity.
			// Prefetching starts right after registration, and its outcome arrives through the
			// listener above.
			VideoAdSDK.registerWithPublisherID(context.getApplicationContext(), publisherId, videoAdSDKListener);
			VideoAdSDK.startPrefetching();
		}
		else {
			mopubListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	public void showInterstitial() {
		// The network name and start time are stored in the shared tracker before playback, so
		// getDelay can later measure from this point.
		VideoInterstitialTrackingAdapter videoTracking = VideoInterstitialTrackingAdapter.getInstance();
		videoTracking.setAdNetwork("Smartstream");
		videoTracking.setVideoInterstitial(true);

		VideoAdSDK.playAdvertising();
		// Armed after playAdvertising. If onAdvertisingIsReadyToPlay does not arrive within
		// START_TIMEOUT_MILLIS, the timeout runnable fails the interstitial.
		timeout.start();
	}

	@Override
	public void onInvalidate() {
	}

	/**
	 * Posts a failure to MoPub with a chosen error code, or with NETWORK_NO_FILL when none is
	 * given.
	 */
	private static class FailRunnable implements Runnable {
		private final CustomEventInterstitialListener mopubListener;
		private final MoPubErrorCode errorCode;

		public FailRunnable(CustomEventInterstitialListener mopubListener) {
			this.mopubListener = mopubListener;
			this.errorCode = MoPubErrorCode.NETWORK_NO_FILL;
		}

		public FailRunnable(CustomEventInterstitialListener mopubListener, MoPubErrorCode errorCode) {
			this.mopubListener = mopubListener;
			this.errorCode = errorCode;
		}

		@Override
		public void run() {
			mopubListener.onInterstitialFailed(errorCode);
		}
	}

	/**
	 * One-shot guard between asking the SDK to play and the SDK reporting that it is ready. It
	 * records whether it fired, so the ready callback can tell a late start from an on-time one.
	 */
	private static class StartTimeout {

		private static final long START_TIMEOUT_MILLIS = 4000L;

		private final Handler handler;
		private final CustomEventInterstitialListener mopubListener;
		private final Tracker tracker;
		private final boolean multiPlayer;
		private boolean timedOut;

		public StartTimeout(Context context, Handler handler, CustomEventInterstitialListener listener) {
			this.handler = handler;
			this.mopubListener = listener;
			this.tracker = obtainTracker(context);
			// Whether the ad was requested from the QuizDuel screen. This picks which
			// aborted-interstitial event is logged.
			this.multiPlayer = context instanceof QuizDuel;
		}

		private Tracker obtainTracker(Context context) {
			// Assumes the application object is WhatsInTheFoto, which supplies the Tracker.
			return ((WhatsInTheFoto) (context.getApplicationContext())).getTracker();
		}

		public void start() {
			handler.postDelayed(startTimeoutRunnable, START_TIMEOUT_MILLIS);
		}

		private final Runnable startTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				// The flag is set before MoPub is told, so a ready callback that arrives later
				// takes the clear-cache branch instead of starting playback.
				timedOut = true;
				mopubListener.onInterstitialFailed(MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
				if (multiPlayer) {
					tracker.logDuelInterstitialReadyButAborted();
				}
				else {
					tracker.logAdInterstitialReadyButAborted();
				}
			}
		};

		public boolean isTimedOut() {
			return timedOut;
		}

		/**
		 * Removes the pending timeout runnable. After this, timedOut stays false and no failure is
		 * reported.
		 */
		private void cancel() {
			handler.removeCallbacks(startTimeoutRunnable);
		}
	}

}
