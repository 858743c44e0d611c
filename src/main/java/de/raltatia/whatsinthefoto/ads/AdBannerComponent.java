/*
 * Shows a MoPub banner inside an activity, driven by lifecycle states. The constructor inflates
 * the banner view from a ViewStub and injects settings and database. The first qualifying resume
 * loads an ad, and destroy releases the view. The banner loads at most once per component, and
 * only for non-premium, online players above the minimum ad level.
 */
package de.raltatia.whatsinthefoto.ads;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

import javax.inject.Inject;

public class AdBannerComponent implements LifecycleComponent {

    private final MoPubView moPubView;
    private boolean isInitialized;

    @Inject SettingsStorage settings;
    @Inject DatabaseAdapter db;

    /**
     * The view_banner layout's root must be a MoPubView, or the cast throws ClassCastException.
     * Inflating also replaces the stub, so a stub can back only one component.
     */
    public AdBannerComponent(ViewStub vsBanner) {
        vsBanner.setLayoutResource(R.layout.view_banner);
        moPubView = (MoPubView) vsBanner.inflate();

        Components.getApplicationComponent().inject(this);

        // All banner callbacks are empty, so loads, failures and clicks have no effect here.
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {

            @Override
            public void onBannerLoaded(MoPubView moPubView) {

            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {

            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {

            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {

            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

            }
        });
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
        // Only RESUME and DESTROY are acted on; other states pass through.
        switch (newState) {
            case RESUME:
                if (shouldInitBanner()) {
                    initAdBanner();
                }
                break;

            case DESTROY:
                destroyAdBanner();
                break;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void initAdBanner() {
        // Render the banner in software
        moPubView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        moPubView.setAdUnitId(MoPubAdsId.forBanner());
        moPubView.setTesting(false);
        // Set before loadAd, so a later resume will not load again even if this load fails.
        isInitialized = true;
        moPubView.loadAd();
    }
    
    private void destroyAdBanner() {
        if (moPubView != null) {
            moPubView.destroy();
        }
    }

    /**
     * The level must exceed the minimum strictly: with a minimum of 5, level 5 shows no banner and
     * level 6 does. isOnline goes through the application singleton, so it needs onCreate to have
     * run.
     */
    private boolean shouldInitBanner() {
        return !isInitialized
                && !settings.isPremium()
                && WhatsInTheFoto.getInstance().isOnline()
                && db.getLevel() > InterstitialController.getMinLevelForAds();
    }
}
