/*
 * Coordinates interstitial ads for one activity through a swappable `InterstitialState`. Premium
 * users get the base state, which never loads and finishes at once. Others start in
 * `InitialState`. The activity's lifecycle drives it: creation sets up the handler and starts
 * `load`, resume lets the state finish, and destruction releases the MoPub ad. States and ad
 * listeners report the end of an ad through `callOnFinished`. That method may chain a premium
 * interstitial and notifies the `InterstitialListener`. The level counter and first-ad flag are
 * static and shared by all instances.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.ads.VideoInterstitialTrackingAdapter;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.config.RemoteConfig;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Inject;

public class InterstitialController {
    /**
     * Request code checked in `onActivityResult`; a result with this code ends the ad flow.
     */
    protected static final int REQUEST_INTERSTITIAL = 1001;

    static int countOfLevelsWithoutAds;
    static boolean isAfterFirstAd = false;

    @Inject
    DatabaseAdapter database;
    @Inject
    Tracker tracker;
    @Inject
    SettingsStorage settings;
    @Inject
    FlavorConfig flavorConfig;

    protected InterstitialState interstitialState;
    MoPubInterstitial mopubInterstitial;
    InterstitialAd admobInterstitial;
    /**
     * Created in `onCreateActivity`, so it is null until the activity has been created.
     */
    Handler loadInterstitialHandler;
    InterstitialListener interstitialListener;
    VideoInterstitialTrackingAdapter videoInterstitialTrackingAdapter;

    WhatsInTheFotoActivity activity;
    boolean hasPremiumInterstitial;
    private final FrameLayout flLoadingIndicator;

    final InterstitialStartTimeout timeout;

    public InterstitialController(WhatsInTheFotoActivity activity, FrameLayout flLoadingIndicator) {
        this.flLoadingIndicator = flLoadingIndicator;
        timeout = new InterstitialStartTimeout(activity);

        // Injection must come before `initInterstitialState`, because `isPremium` reads the
        // injected settings.
        Components.getApplicationComponent().inject(this);

        initInterstitialState();

        activity.bindComponentToLifecycle(new LifeCycleListener());
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void incCountOfLevelsWithoutAds() {
        countOfLevelsWithoutAds++;
    }

    public void load() {
        interstitialState.load();
    }

    public void tryShow() {
        // The abort runnable is handed to the state as the timeout action for a show that never
        // starts.
        interstitialState.tryShow(abortInterstitialViewRunnable);
    }

    final Runnable abortInterstitialViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs when the start timeout fires. The MoPub reference is dropped, so the next load
            // creates a new one, and the flow finishes as if the ad had been dismissed.
            tracker.logAdInterstitialReadyButAborted();
            if (mopubInterstitial != null) {
                mopubInterstitial = null;
            }

            callOnFinished(true);
        }
    };

    void setInterstitialState(InterstitialState interstitialState) {
        this.interstitialState = interstitialState;
    }

    void hideLoadingIndicator() {
        flLoadingIndicator.setVisibility(View.GONE);
    }

    void showLoadingIndicator() {
        flLoadingIndicator.setVisibility(View.VISIBLE);
    }

    protected void initInterstitialState() {
        interstitialState = isPremium() ? new InterstitialState(this) : new InitialState(this);
    }

    protected void destroy() {
        if (mopubInterstitial != null) {
            mopubInterstitial.destroy();
            mopubInterstitial = null;
        }

        loadInterstitialHandler.removeCallbacksAndMessages(null);
    }

    /**
     * `true` means an ad was dismissed or ended. Only then can a premium interstitial be chained
     * and the flow reset. For example, `true` with no AdMob ad and a state that shows a premium ad
     * resets the flow but skips `onFinished`, leaving the premium ad to finish later. `false` only
     * notifies the listener and keeps the current state.
     */
    protected final void callOnFinished(boolean isDismissFromMopub) {
        timeout.cancel();
        hideLoadingIndicator();
        boolean showsPremiumInterstitial = false;
        if (isDismissFromMopub) {
            if (admobInterstitial == null) {
                // Asked before `reset`, because `reset` replaces the state object that knows
                // whether to show it.
                showsPremiumInterstitial = interstitialState.showPremiumInterstitial();
            }
            reset();
        }

        if (interstitialListener != null && !showsPremiumInterstitial) {
            interstitialListener.onFinished();
        }
    }

    public static int getMinLevelForAds() {
        WhatsInTheFoto whatsInTheFoto = WhatsInTheFoto.getInstance();
        RemoteConfig.ConfigData remoteVariables = whatsInTheFoto.getConfig();
        return remoteVariables.getMinLevelForInterstitial();
    }

    protected boolean isPremium() {
        return settings.isPremium();
    }

    private void reset() {
        // After each completed ad, the static level count restarts at zero and the flow returns to
        // its starting state.
        countOfLevelsWithoutAds = 0;

        if (!isAfterFirstAd) {
            isAfterFirstAd = true;
        }

        initInterstitialState();
    }

    private class LifeCycleListener extends DefaultActivityLifecycleListener {

        @Override
        public void onCreateActivity(Activity activity) {
            InterstitialController.this.activity = (WhatsInTheFotoActivity) activity;
            loadInterstitialHandler = new Handler();
            videoInterstitialTrackingAdapter = VideoInterstitialTrackingAdapter.getInstance();
            hideLoadingIndicator();
            load();
        }

        @Override
        public void onPauseActivity(Activity activity) {
            hideLoadingIndicator();

            // Logs the video-ad delay when leaving the activity, as happens when a video
            // interstitial opens.
            if (videoInterstitialTrackingAdapter.isVideoInterstitial()) {
                tracker.logAdInterstitialVideoDelay(videoInterstitialTrackingAdapter.getAdNetwork(),
                                                videoInterstitialTrackingAdapter.getDelay());
            }
        }

        @Override
        public void onResumeActivity(Activity activity) {
            // Lets the current state decide whether returning to the activity ends the ad flow.
            interstitialState.finishOnResume();
        }

        @Override
        public void onDestroyActivity(Activity activity) {
            destroy();
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_INTERSTITIAL) {
                callOnFinished(false);
                return true;
            }

            return false;
        }
    }

    public interface InterstitialListener {
        public void onFinished();
    }

}
