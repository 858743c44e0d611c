/*
 * Declares the game's tracking events as one method per event. It also combines them with the duel
 * interstitial, duel league, error and lifecycle contracts it extends, so a single implementation
 * receives all of them. The methods declared here return nothing and leave delivery entirely to
 * the implementation. The nested LeagueResult enum turns a duel outcome into the short name used
 * when such events are reported.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;

import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;

public interface Tracker extends DuelInterstitialTracker, DuelLeagueTracker, ErrorTracker, LifecycleComponent {

    void logCoinsRevenue(int coins);

    void logPlayThrough(String language);

    void logCpsLightImpression();

    void logCpsLightNegative();

    void logCpsLightPositive();

    void logCpsLightRequest();

    void logDidFacebookShare();

    void logDidFacebookMessengerShare();

    void logAdInterstitialNotReady();

    void logAdInterstitialFailedNoNetwork();

    void logAdInterstitialNoNetworkButReady();

    void logAdInterstitialImpression();

    void logAdInterstitialReadyButAborted();

    void logLevel100Completed();

    void logLevel10Completed();

    void logLevel200Completed();

    void logLevel20Completed();

    void logLevel50Completed();

    void levelCount(int levelNumber);

    void levelDecadeCount(int levelNumber);

    void levelPlayed();

    void logNewAdInterstitialSlot();

    void logPremiumRevenue(int dollar);

    void logPurchasePremiumInLevel(int levelId, int levelPosition, String language);

    void logPurchaseCoinsInLevel(int levelId, int levelPosition, String language);

    void logScreenDownload();

    void logScreenGuess();

    void logScreenHome();

    void logScreenImprint();

    void logScreenPremium();

    void logScreenSettings();

    void logScreenShop();

    void logScreenSuccess();

    void logShareConfig(String country, String value);

    void logTryAnyShare();

    void logTryCustomShare();

    void logTryFacebookShare();

    void logTryFacebookMessengerShare();

    void logTryLevel(int levelNumber);

    void logTryMmsShare();

    void logTryOdnoklassnikiShare();

    void logTryUseRemoveJoker(int levelId, int levelPosition);

    void logTryUseRemoveJokerInDaily(int levelId, int levelPosition);

    void logStartPlacementRequest();

    void logStartPlacementFill();

    void logStartPlacementNoInventory();

    void logStartPlacementImpression();

    void logStartPlacementClick();

    void logTryUseRevealJoker(int levelId, int levelPosition);

    void logTryUseRevealJokerInDaily(int levelId, int levelPosition);

    void logTryVkShare();

    void logTryWhatsAppShare();

    void callStartSession(Activity activity);

    void logAdInterstitialVideoDelay(String adNetwork, long milliseconds);

    void logEventStickerWon(int goalNr);

    void logAlarmRescheduling(NotificationAlarmScheduler.RescheduleOrigin rescheduleOrigin, boolean isRescheduled);

    void bonusLevelPlayed();

    /**
     * Names a duel outcome for tracking. The constant name used by name() and valueOf differs from
     * the tracking name returned by toString, so WIN_BY_SCORE prints as winByScore when
     * concatenated into a string.
     */
    enum LeagueResult {
        WIN_BY_SCORE("winByScore"),
        WIN_BY_TIME("winByTime"),
        LOSE_BY_SCORE("loseByScore"),
        LOSE_BY_TIME("loseByTime"),
        DRAW("draw");

        /**
         * Camel-case label returned by getTrackingName and toString, separate from the constant's
         * Enum.name().
         */
        private final String name;

        LeagueResult(String name) {
            this.name = name;
        }

        /**
         * Checks in a fixed order and takes the first match. It tries a score win, then any other
         * win (WIN_BY_TIME), then a score loss, then any other loss (LOSE_BY_TIME), and returns
         * DRAW when none hold. So a result reporting both isWonByScore and isWon maps to
         * WIN_BY_SCORE. A null result throws NullPointerException on the first call.
         */
        public static LeagueResult fromResult(Duel.Result result) {
            return result.isWonByScore() ? WIN_BY_SCORE :
                    result.isWon() ? WIN_BY_TIME :
                            result.isLostByScore() ? LOSE_BY_SCORE :
                                    result.isLost() ? LOSE_BY_TIME : DRAW;
        }

        public String getTrackingName() {
            return name;
        }

        @Override
        public String toString() {
            return getTrackingName();
        }
    }
}
