/*
 * Reports game events to the Adjust SDK. The injected constructor configures and starts the SDK,
 * and each overridden tracker method takes an event token from the config and sends it. Activity
 * resume and pause are forwarded so the SDK can follow sessions. A null token means the event is
 * not sent, and methods not overridden here keep DefaultTracker's empty behaviour.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;

import javax.inject.Inject;

class AdjustTracker extends DefaultTracker {
    /**
     * Source of every event token; a getter that returns null switches that event off.
     */
    private final AdjustConfig config;

    @Inject
    public AdjustTracker(WhatsInTheFoto app, AdjustConfig config) {
        this.config = config;
        // The SDK config class is written in full because the imported project AdjustConfig has
        // the same simple name; the environment is fixed to production.
        com.adjust.sdk.AdjustConfig adjustConfig = new com.adjust.sdk.AdjustConfig(app, config.getAppToken(), "production");
        // Listeners are set before Adjust.onCreate receives the config.
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                // Only whether an attribution arrived is logged; none of its fields are read.
                Log.d("AdjustTracker", "attribution is null: " + String.valueOf(adjustAttribution == null));
            }
        });
        adjustConfig.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            // Always returns true, so the SDK launches each received deep link itself.
            @Override
            public boolean launchReceivedDeeplink(Uri uri) {
                // If false is returned, SDK won't try to launch the deep link; it can be processed here outside the SDK
                return true;
            }
        });
        Adjust.onCreate(adjustConfig);
    }


    @Override
    public void levelPlayed() {
        track(config.getLevelPlayedToken());
    }

    @Override
    public void bonusLevelPlayed() {
        track(config.getBonusLevelPlayedToken());
    }

    @Override
    public void logLevel10Completed() {
        track(config.getLevel10CompletedToken());
    }

    @Override
    public void logLevel20Completed() {
        track(config.getLevel20CompletedToken());
    }

    @Override
    public void logLevel50Completed() {
        track(config.getLevel50CompletedToken());
    }

    @Override
    public void logLevel100Completed() {
        track(config.getLevel100CompletedToken());
    }

    @Override
    public void logLevel200Completed() {
        track(config.getLevel200CompletedToken());
    }

    @Override
    public void logCoinsRevenue(int dollarCents) {
        // Revenue is sent in dollars: 499 cents becomes 4.99f, and the float divisor avoids
        // integer division, which would give 4. A null token sends nothing.
        String eventToken = config.getCoinsRevenueToken();
        if (eventToken != null) {
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(dollarCents / 100f, "USD");
            Adjust.trackEvent(event);
        }
    }

    @Override
    public void logPremiumRevenue(int dollarCents) {
        // Uses the same cents-to-dollars conversion as coins revenue, under the premium token.
        String eventToken = config.getPremiumRevenueToken();
        if (eventToken != null) {
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(dollarCents / 100f, "USD");
            Adjust.trackEvent(event);
        }
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        // The config picks a token for each goal number, and track drops a null result.
        track(config.getEventStickerWonToken(goalNr));
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
        // Only resume and pause reach the SDK; every other state is ignored.
        switch (newState) {
            case RESUME:
                Adjust.onResume();
                break;
            case PAUSE:
                Adjust.onPause();
                break;
        }
    }

    @Override
    public void logDuelPuzzleCompleted(Duel.Mode mode) {
        // COMPETITION maps to league tokens; any other mode maps to friend tokens.
        track(mode == Duel.Mode.COMPETITION ? config.getLeaguePuzzleCompletedToken() : config.getFriendPuzzleCompletedToken());
    }

    @Override
    public void logDuelPuzzleTimeUp(Duel.Mode mode) {
        track(mode == Duel.Mode.COMPETITION ? config.getLeaguePuzzleTimeUpToken() : config.getFriendPuzzleTimeUpToken());
    }

    @Override
    public void logDuelCompleted(Duel.Mode mode, Duel.Result result) {
        track(mode == Duel.Mode.COMPETITION ? config.getLeagueRoundCompletedToken() : config.getFriendRoundCompletedToken());
        // After the round event, a second event records how the duel was decided.
        trackDecision(mode, result);
    }

    @Override
    public void logDuelSurrendered(Duel.Mode mode, int puzzleNumber, Duel.Result result) {
        // The puzzle number is not sent; only the decision event is tracked.
        trackDecision(mode, result);
    }

    @Override
    public void logDuelExpired(Duel.Mode mode, int puzzleNumber, Duel.Result result) {
        trackDecision(mode, result);
    }

    /**
     * A result won or lost by score gives the decision-by-score token for the mode; any other
     * result gives the decision-by-time token.
     */
    private void trackDecision(Duel.Mode mode, Duel.Result result) {
        track(
                result.isLostByScore() || result.isWonByScore() ?
                        (mode == Duel.Mode.COMPETITION ? config.getLeagueDecisionByScoreToken() : config.getFriendDecisionByScoreToken()) :
                        (mode == Duel.Mode.COMPETITION ? config.getLeagueDecisionByTimeToken() : config.getFriendDecisionByTimeToken())
        );
    }

    @Override
    public void logLeagueUp(int newLeague) {
        // Only the direction is tracked; the new league number is not sent.
        track(config.getLeagueUpToken());
    }

    @Override
    public void logLeagueDown(int newLeague) {
        track(config.getLeagueDownToken());
    }

    private void track(@Nullable String eventToken) {
        // Shared null guard, so an event with no configured token is skipped.
        if (eventToken != null) {
            Adjust.trackEvent(new AdjustEvent(eventToken));
        }
    }
}
