/*
 * Implements every tracker method as a no-op: each void method has an empty body, and
 * onActivityResult returns false. It can serve as a tracker that records nothing. Subclasses such
 * as AdjustTracker override only the events they report, so any event they leave out is silently
 * dropped. No state is kept, so the methods can be called in any order.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;

public class DefaultTracker implements Tracker {

    /**
     * The language argument is ignored here, as are the arguments of every method in this class.
     */
    @Override
    public void logPlayThrough(String appLanguage) {

    }

    /**
     * Does not touch the activity; a tracker that needs a session start must override this.
     */
    @Override
    public void callStartSession(Activity activity) {
    }

    @Override
    public void levelCount(int levelNr) {
    }

    @Override
    public void levelDecadeCount(int levelNr) {
    }

    @Override
    public void logLevel10Completed() {
    }

    @Override
    public void logDidFacebookShare() {
    }

    @Override
    public void logDidFacebookMessengerShare() {
    }

    /**
     * The throwable is neither logged nor rethrown, so errors reported here vanish unless a
     * subclass overrides this.
     */
    @Override
    public void logException(Throwable throwable) {
    }

    @Override
    public void logAdInterstitialVideoDelay(String network, long delayMillis) {
    }

    @Override
    public void logAlarmRescheduling(NotificationAlarmScheduler.RescheduleOrigin rescheduleOrigin,
            boolean isRescheduled) {
    }

    @Override
    public void logShareConfig(String country, String shareConfig) {
    }

    /**
     * AdjustTracker overrides none of the share-attempt events, so they are dropped there too.
     */
    @Override
    public void logTryCustomShare() {
    }

    @Override
    public void logTryWhatsAppShare() {
    }

    @Override
    public void logTryFacebookShare() {
    }

    @Override
    public void logTryFacebookMessengerShare() {
    }

    @Override
    public void logTryOdnoklassnikiShare() {
    }

    @Override
    public void logTryVkShare() {
    }

    @Override
    public void logTryMmsShare() {
    }

    @Override
    public void logTryAnyShare() {
    }

    /**
     * AdjustTracker also leaves these four CpsLight events empty.
     */
    @Override
    public void logCpsLightImpression() {
    }

    @Override
    public void logCpsLightNegative() {
    }

    @Override
    public void logCpsLightPositive() {
    }

    @Override
    public void logCpsLightRequest() {
    }

    @Override
    public void logTryLevel(int levelId) {
    }

    @Override
    public void logScreenSettings() {
    }

    /**
     * AdjustTracker does not override the screen events either.
     */
    @Override
    public void logScreenImprint() {
    }

    @Override
    public void logScreenPremium() {
    }

    @Override
    public void logScreenShop() {
    }

    @Override
    public void logScreenDownload() {
    }

    /**
     * Level id and level number are ignored; AdjustTracker leaves the joker events empty.
     */
    @Override
    public void logTryUseRevealJoker(int levelId, int levelNr) {
    }

    @Override
    public void logTryUseRevealJokerInDaily(int levelId, int levelNr) {
    }

    @Override
    public void logTryUseRemoveJoker(int levelId, int levelNr) {
    }

    @Override
    public void logTryUseRemoveJokerInDaily(int levelId, int levelNr) {
    }

    /**
     * Purchase events ignore all three arguments, and AdjustTracker does not override them.
     */
    @Override
    public void logPurchasePremiumInLevel(int levelId, int levelNr, String appLanguage) {
    }

    @Override
    public void logPurchaseCoinsInLevel(int levelId, int levelNr, String appLanguage) {
    }

    @Override
    public void logScreenHome() {
    }

    @Override
    public void logScreenGuess() {
    }

    @Override
    public void logScreenSuccess() {
    }

    /**
     * AdjustTracker overrides the level-played, level-completed, revenue and sticker methods to
     * send Adjust events.
     */
    @Override
    public void levelPlayed() {
    }

    @Override
    public void bonusLevelPlayed() {
    }

    @Override
    public void logLevel20Completed() {
    }

    @Override
    public void logLevel50Completed() {
    }

    @Override
    public void logLevel100Completed() {
    }

    @Override
    public void logLevel200Completed() {
    }

    /**
     * The cents value is ignored here; AdjustTracker converts it to dollars.
     */
    @Override
    public void logCoinsRevenue(int dollarCents) {
    }

    @Override
    public void logPremiumRevenue(int dollarCents) {
    }

    @Override
    public void logEventStickerWon(int goalNr) {
    }

    /**
     * AdjustTracker overrides none of the interstitial ad events.
     */
    @Override
    public void logAdInterstitialImpression() {
    }

    @Override
    public void logNewAdInterstitialSlot() {
    }

    @Override
    public void logAdInterstitialNotReady() {
    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {
    }

    @Override
    public void logAdInterstitialReadyButAborted() {
    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {
    }

    /**
     * AdjustTracker overrides this to forward resume and pause to the Adjust SDK.
     */
    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
    }

    /**
     * Always returns false without reading its arguments.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }


    /**
     * Duel interstitial events stay empty in AdjustTracker as well.
     */
    @Override
    public void logDuelInterstitialImpression(Duel.Mode mode) {
    }

    @Override
    public void logDuelInterstitialNotReady(Duel.Mode mode) {
    }

    @Override
    public void logDuelInterstitialSlot(Duel.Mode mode) {
    }

    @Override
    public void logDuelInterstitialReadyButAborted() {
    }

    /**
     * AdjustTracker overrides the duel and league methods from here through logLeagueDown.
     */
    @Override
    public void logDuelPuzzleCompleted(Duel.Mode mode) {
    }

    @Override
    public void logDuelPuzzleTimeUp(Duel.Mode mode) {
    }

    @Override
    public void logDuelCompleted(Duel.Mode mode, Duel.Result result) {
    }

    @Override
    public void logDuelSurrendered(Duel.Mode mode, int puzzleNumber, Duel.Result result) {
    }

    @Override
    public void logDuelExpired(Duel.Mode mode, int puzzleNumber, Duel.Result result) {
    }

    @Override
    public void logLeagueUp(int newLeague) {
    }

    @Override
    public void logLeagueDown(int newLeague) {
    }

    /**
     * AdjustTracker does not override the multiplayer session or start placement events.
     */
    @Override
    public void logMultiplayerSessionSamePuzzle1() {
    }

    @Override
    public void logMultiplayerSessionSamePuzzle2() {
    }

    @Override
    public void logMultiplayerSessionSamePuzzle3() {
    }

    @Override
    public void logMultiplayerSessionSamePuzzle4() {
    }

    @Override
    public void logMultiplayerSessionSamePuzzle5() {
    }

    @Override
    public void logMultiplayerSessionSamePuzzleMoreThan5() {
    }

    @Override
    public void logStartPlacementRequest() {
    }

    @Override
    public void logStartPlacementFill() {
    }

    @Override
    public void logStartPlacementNoInventory() {
    }

    @Override
    public void logStartPlacementImpression() {
    }

    @Override
    public void logStartPlacementClick() {
    }
}
