/*
 * Decides, each time tryShow is called, whether an interstitial ad or a premium upsell may appear
 * after a level, and either shows an ad or reports completion through callOnFinished(false). The
 * decision reads the current level from the database, the session start level and remote config,
 * plus the static isAfterFirstAd and countOfLevelsWithoutAds counters on InterstitialController.
 * Once an ad is shown the showing flag stays set, so the later loaded or failed callbacks finish
 * with true. The controller's timeout is armed with the caller's Runnable at the moment an ad is
 * shown.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.content.Intent;

import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.config.RemoteConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Premium;

public class PreparingState extends InterstitialState {

    private final DatabaseAdapter database;

    /**
     * Result of the last isAdTime check in tryShow; showPremiumInterstitial reads it, so it only
     * reflects a tryShow that has already run.
     */
    private boolean shouldShowInterstitial;
    /**
     * Set when an ad's show() is called and never cleared in this class; it gates the loaded and
     * failed callbacks below.
     */
    private boolean showing;


    public PreparingState(InterstitialController interstitialController) {
        super(interstitialController);
        this.database = interstitialController.database;
    }

    @Override
    public void tryShow(Runnable onTimeout) {
        // Premium users skip every ad check and finish at once with false.
        if (interstitialController.isPremium()) {
            interstitialController.callOnFinished(false);
        } else {
            shouldShowInterstitial = isAdTime();
            boolean isAdOnTime = isAdOnTime();

            if (isAdOnTime) {
                interstitialController.tracker.logNewAdInterstitialSlot();
            }

            if (shouldShowInterstitial) {
                WhatsInTheFoto app = WhatsInTheFoto.getInstance();

                // Being offline only ends the attempt when no MoPub ad is already cached; a ready
                // ad can still be shown without network.
                if (!app.isOnline()) {
                    if (!hasInterstitial()) {
                        if (isAdOnTime) {
                            interstitialController.tracker.logAdInterstitialFailedNoNetwork();
                        }

                        interstitialController.callOnFinished(false);
                        return;
                    }

                    interstitialController.tracker.logAdInterstitialNoNetworkButReady();
                }

                // The show path is entered only when the MoPub interstitial is ready; inside it,
                // an AdMob ad that is loaded takes precedence.
                if (hasInterstitial()) {
                    interstitialController.showLoadingIndicator();
                    showInterstitialIfReady();
                    interstitialController.timeout.onWillStart(onTimeout);
                } else {
                    if (isAdOnTime) {
                        interstitialController.tracker.logAdInterstitialNotReady();
                    }

                    interstitialController.callOnFinished(false);
                }
            } else {
                interstitialController.callOnFinished(false);
            }
        }
    }

    @Override
    public boolean showPremiumInterstitial() {
        // Clearing hasPremiumInterstitial makes this one-shot: a second call returns false until
        // the controller sets the flag again. Request code 1001 identifies the Premium result in
        // the activity.
        boolean show = !interstitialController.isPremium() && shouldShowInterstitial &&
                interstitialController.hasPremiumInterstitial;

        if (show) {
            interstitialController.hasPremiumInterstitial = false;

            Activity activity = interstitialController.activity;
            Intent intent = new Intent(activity, Premium.class);
            activity.startActivityForResult(intent, 1001);
        }

        return show;
    }

    protected boolean hasInterstitial() {
        MoPubInterstitial moPubInterstitial = interstitialController.mopubInterstitial;
        return moPubInterstitial != null && moPubInterstitial.isReady();
    }

    private boolean hasAdmobInterstitial() {
        return interstitialController.admobInterstitial != null &&
                interstitialController.admobInterstitial.isLoaded();
    }

    private boolean isAdTime() {
        WhatsInTheFoto app = WhatsInTheFoto.getInstance();
        RemoteConfig.ConfigData config = app.getConfig();

        // All four conditions must hold. Example: start level 10, current level 12 and offset 3
        // give 12 - 10 + 1 = 3 levels this session, which is enough; after the first ad, an
        // interval of 4 needs at least 4 levels without ads.
        return config.isAdInterstitialEnabled() &&
                database.getLevel() > InterstitialController.getMinLevelForAds() &&
                (database.getLevel() - app.getStartLevel() + 1) >= config.getAdInterstitialSessionLevelOffset() &&
                (!InterstitialController.isAfterFirstAd ||
                        InterstitialController.countOfLevelsWithoutAds - config.getAdInterstitialInterval() >= 0);
    }

    private boolean isAdOnTime() {
        WhatsInTheFoto app = WhatsInTheFoto.getInstance();
        RemoteConfig.ConfigData config = app.getConfig();

        // Used only for tracking: the slot and failure logs fire when this holds, either at an
        // eligible session level or when the ad-free count equals the interval exactly.
        boolean isAdTime = isAdTime();
        boolean isAdTimeFirst = (database.getLevel() - app.getStartLevel() + 1) >= config.getAdInterstitialSessionLevelOffset();
        boolean isAdTimeOther = InterstitialController.countOfLevelsWithoutAds - config.getAdInterstitialInterval() == 0;

        return isAdTime && (isAdTimeFirst || isAdTimeOther);
    }

    protected void showInterstitialIfReady() {
        // At most one ad is shown per call, and nothing happens if neither network has one ready.
        if (hasAdmobInterstitial()) {
            showing = true;
            interstitialController.admobInterstitial.show();
            interstitialController.tracker.logAdInterstitialImpression();
        } else if (hasInterstitial()) {
            showing = true;
            interstitialController.mopubInterstitial.show();
            interstitialController.tracker.logAdInterstitialImpression();
        }
    }

    @Override
    protected void onInterstitialFailed() {
        // Ignores callbacks from preloading that arrive before any ad was shown.
        if (showing) {
            interstitialController.callOnFinished(true);
        }
    }

    @Override
    public void onInterstitialLoaded() {
        if (showing) {
            interstitialController.callOnFinished(true);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
