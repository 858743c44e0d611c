/*
 * Offers an offer wall through the Fyber SDK as a way to earn coins. refresh starts the SDK for an
 * activity, requests an offer wall intent that it caches in a field, and asks for newly earned
 * currency, crediting positive amounts to the database. Availability combines that cached intent
 * with player state. The info dialog is shown only while a stored seen flag is unset, and showing
 * it sets that flag.
 */
package de.raltatia.whatsinthefoto.incentivising;

import android.app.Activity;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.IncentivizeInfoFragment;

public class FyberIncentiviser implements Incentiviser {

    private final FyberConfig config;
    private final SettingsStorage settings;
    private final DatabaseAdapter database;
    /**
     * This stays null until an offer wall request succeeds, and it is reset to null when no offer
     * is available or the request fails, so it reflects the latest refresh.
     */
    private Intent offerWallIntent;

    public FyberIncentiviser(FyberConfig config, DatabaseAdapter database, SettingsStorage settings) {
        this.config = config;
        this.settings = settings;
        this.database = database;
    }

    /**
     * Starts Fyber with manual precaching, the configured app id and the security token, then
     * replaces the SDK's dialog and loading texts with the app's localized strings.
     */
    private Fyber.Settings init(Activity activity) {
        Fyber.Settings settings = Fyber.with(config.getAppId(), activity).withManualPrecaching().withSecurityToken(config.getAppToken())
                .start();

        // Change error messages
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.ERROR_DIALOG_TITLE, activity.getString(R.string.ERROR_DIALOG_TITLE));
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION, activity.getString(R.string.ERROR_NO_INTERNET_CONNECTION));
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.ERROR_LOADING_OFFERWALL, activity.getString(R.string.ERROR_LOADING_OFFERWALL));
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.GENERIC_ERROR, activity.getString(R.string.GENERIC_ERROR));
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.DISMISS_ERROR_DIALOG, activity.getString(R.string.DISMISS_ERROR_DIALOG));

        // Change waiting page messages
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.LOADING_INTERSTITIAL, activity.getString(R.string.LOADING_INTERSTITIAL));
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.LOADING_OFFERWALL, activity.getString(R.string.LOADING_OFFERWALL));
        // The currency name is lowercased using the device's default locale.
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.VCS_DEFAULT_CURRENCY, activity.getString(R.string.coins).toLowerCase());
        settings.setCustomUIString(Fyber.Settings.UIStringIdentifier.VCS_COINS_NOTIFICATION, activity.getString(R.string.CONGRATS_OFFERWALL));
        return settings;
    }

    @Override
    public Intent getOfferwallIntent() {
        return offerWallIntent;
    }

    @Override
    public boolean isIncentivisingAvailable() {
        // All four conditions must hold: a cached intent, no coin purchase, a level of 51 or
        // higher, and no premium. A fresh instance returns false until refresh has delivered an
        // intent.
        return offerWallIntent != null && !settings.hasBoughtCoins() && database.getLevel() > 50 && !settings.isPremium();
    }

    @Override
    public void refresh(WhatsInTheFotoActivity activity) {
        init(activity);
        // The result arrives through callbacks, so right after refresh returns the field may still
        // hold the previous value.
        OfferWallRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                offerWallIntent = intent;
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                offerWallIntent = null;
            }

            @Override
            public void onRequestError(RequestError requestError) {
                offerWallIntent = null;
            }
        }).request(activity);

        VirtualCurrencyRequester.create(new VirtualCurrencyCallback() {
            // Currency errors are ignored, and no coins are credited on this refresh.
            @Override
            public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
            }

            @Override
            public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
                // The reported coin delta is truncated to int, and a zero or negative delta leaves
                // the balance unchanged.
                int delta = (int) virtualCurrencyResponse.getDeltaOfCoins();
                if (delta > 0) {
                    database.addCoins(delta);
                }
            }

            @Override
            public void onRequestError(RequestError requestError) {
            }
        }).request(activity);
    }

    @Override
    public void showIncentivisingUserInfo(WhatsInTheFotoActivity activity) {
	    if (shallShowIncentivisionUserInfo()) {
		    IncentivizeInfoFragment.newInstance().show(activity.getSupportFragmentManager(), null);
		    // The flag is set right after the dialog is shown, so the dialog does not reappear
		    // while the stored flag persists.
		    settings.setSeenSponsorPayInfo(true);
	    }
    }

    private boolean shallShowIncentivisionUserInfo() {
	    return isIncentivisingAvailable() && !settings.hasSeenSponsorPayInfo();
    }
}
