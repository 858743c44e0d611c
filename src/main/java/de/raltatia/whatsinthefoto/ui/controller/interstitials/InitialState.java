/*
 * Holds the first state of the non-premium interstitial flow. `load` switches the controller to
 * `PreparingState` and then posts the actual loading to the controller's handler. Callbacks from
 * the MoPub ad are forwarded to whichever state is current at that moment. Loading rolls the
 * chance of a premium interstitial, sets up an AdMob interstitial when the level allows it, and
 * recreates the MoPub interstitial. A MoPub failure hides the loading indicator and schedules a
 * retry after 5000 ms.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.MoPubAdsId;
import de.raltatia.whatsinthefoto.config.RemoteConfig;

public class InitialState extends InterstitialState {

	private static final int RETRY_LOAD_TIMESPAN = 5000;
	/**
	 * Percentage in the range 0–100, read from remote config on each `load`.
	 */
	private int premiumInterstitialPercent;

	public InitialState(InterstitialController interstitialController) {
		super(interstitialController);
	}

	@Override
	public void load()
    {
		WhatsInTheFoto whatsInTheFoto = WhatsInTheFoto.getInstance();
		RemoteConfig.ConfigData remoteVariables = whatsInTheFoto.getConfig();

        // The state is switched before the load runs. The ad callbacks below then reach
        // `PreparingState` through `interstitialController.interstitialState`, not this object.
        switchToPreparingState();

		interstitialController.videoInterstitialTrackingAdapter.setVideoInterstitial(false);
		premiumInterstitialPercent = remoteVariables.getPremiumInterstitialPercent();
		// Posted instead of called directly, so loading runs after `load` returns and the state
		// switch is complete.
		interstitialController.loadInterstitialHandler.post(interstitialLoadRunnable);
	}

    protected void switchToPreparingState() {
        interstitialController.setInterstitialState(new PreparingState(interstitialController));
    }

    @Override
	public void finishOnResume() {
		interstitialController.callOnFinished(false);
	}

	private void loadInterstitials() {
		// `Math.random()*100` lies in [0,100). With a percent of 30, about 30% of loads set the
		// flag, and with 0 none do. The flag is never cleared here.
		if (Math.random() * 100 < premiumInterstitialPercent) {
            interstitialController.hasPremiumInterstitial = true;
		}

		loadAds();
	}

    protected void loadAds() {
        loadAdmob();
        loadMopub();
    }

    private void loadAdmob()
	{
		int minLevel = InterstitialController.getMinLevelForAds();

		// If the stored level is above the remote minimum, the AdMob slot is cleared and nothing
		// is loaded. A null AdMob interstitial also lets `callOnFinished` offer the premium
		// interstitial.
		if (interstitialController.database.getLevel() > minLevel) {
			interstitialController.admobInterstitial = null;
			return;
		}

		interstitialController.admobInterstitial = new InterstitialAd(interstitialController.activity);
		// Held in a final local so the listener and load refer to this instance even if the field
		// is replaced later.
		final InterstitialAd tempInterstitialAd = interstitialController.admobInterstitial;
		tempInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

		tempInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed()
			{
				interstitialController.callOnFinished(true);
			}
		});

		AdRequest.Builder builder = new AdRequest.Builder();
		tempInterstitialAd.loadAd(builder.build());
	}

	private void loadMopub() {
		Activity activity = interstitialController.activity;
		MoPubInterstitial oldMopubInterstitial = interstitialController.mopubInterstitial;
		if (oldMopubInterstitial != null) {
			// Destroys the previous MoPub instance before replacing it, so its listener stops
			// receiving callbacks.
			oldMopubInterstitial.destroy();
		}
		MoPubInterstitial mopubInterstitial = interstitialController.mopubInterstitial = new MoPubInterstitial(activity, MoPubAdsId.forInterstitial());
		mopubInterstitial.setTesting(false);
		mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialShown( MoPubInterstitial interstitial )
            {
                interstitialController.tracker.callStartSession( interstitial.getActivity() );
            }

            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                Log.d("Interstitial", "onInterstitialLoaded");
                interstitialController.interstitialState.onInterstitialLoaded();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.d("Interstitial", "onInterstitialFailed");
                onFailed();
                interstitialController.interstitialState.onInterstitialFailed();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                interstitialController.callOnFinished(true);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                // Sets the static flag that the base `finishOnResume` consumes once the user
                // returns from the click.
                isInterstitialClicked = true;
            }
        });

		mopubInterstitial.load();
		Log.d("Interstitial", "mopubInterstitial.load()");
	}

    protected void onFailed() {
        interstitialController.hideLoadingIndicator();
        // Removes any pending load or retry first, so repeated failures keep exactly one retry
        // queued.
        interstitialController.loadInterstitialHandler.removeCallbacks(interstitialLoadRunnable);
        interstitialController.loadInterstitialHandler.removeCallbacks(interstitialRetryLoadRunnable);
        interstitialController.loadInterstitialHandler.postDelayed(interstitialRetryLoadRunnable, RETRY_LOAD_TIMESPAN);
    }

    private final Runnable interstitialLoadRunnable = new Runnable() {
		@Override
		public void run() {
			loadInterstitials();
		}
	};

	private final Runnable interstitialRetryLoadRunnable = new Runnable() {
		@Override
		public void run() {
			// Reuses the existing MoPub instance and its listener. A full load, including the
			// premium roll, runs only when the instance has been cleared.
			if (interstitialController.mopubInterstitial != null) {
				interstitialController.mopubInterstitial.load();
				Log.d("Interstitial", "mopubInterstitial.load()");
			}
			else {
				loadInterstitials();
			}
		}
	};
}
