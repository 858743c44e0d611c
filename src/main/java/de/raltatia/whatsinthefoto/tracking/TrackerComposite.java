/*
 * Fans out each tracking call to every Tracker held in one list, so a caller reports an event once
 * and all registered trackers see it. Trackers come in through the varargs constructor or
 * addTracker and are called in the order they were added. The injectable no-argument constructor
 * starts with an empty list. Apart from addTracker and onActivityResult, each method is a plain
 * loop that forwards its arguments unchanged and returns nothing. The composite keeps no state
 * beyond the list, so a tracker only receives events sent after it was added.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Package-private, so code outside this package reaches it only as a Tracker obtained through its
 * factory or from another class in the package.
 */
class TrackerComposite implements Tracker {

    /**
     * Holds the trackers in dispatch order and keeps duplicates, so a tracker added twice receives
     * every event twice. If addTracker runs while one of the loops is iterating, for example from
     * inside a tracker's own callback, the ArrayList iterator throws
     * ConcurrentModificationException.
     */
    private final List<Tracker> list;

    /**
     * Injection entry point. Until addTracker is called, every log method does nothing and
     * onActivityResult returns false.
     */
    @Inject
    public TrackerComposite() {
        this.list = new ArrayList<>();
    }

    /**
     * Copies the varargs array into a new ArrayList because the list from Arrays.asList alone is
     * fixed-size, and addTracker would then throw UnsupportedOperationException. Calling this with
     * no arguments gives the same empty state as the injected constructor.
     */
    public TrackerComposite(Tracker... tracker) {
        this.list = new ArrayList<>(Arrays.asList(tracker));
    }

    @Override
    public void logAdInterstitialImpression() {
        // Each forwarding loop stops at the first tracker that throws. The exception propagates to
        // the caller, and the trackers after that one miss the event.
        for (Tracker t : list)
            t.logAdInterstitialImpression();
    }

    @Override
    public void logAdInterstitialReadyButAborted() {
        for (Tracker t : list)
            t.logAdInterstitialReadyButAborted();
    }

    /**
     * Appends to the end of the dispatch order. A null is accepted here and only fails with a
     * NullPointerException on the next forwarded call, after the trackers before it have already
     * run.
     */
    public void addTracker(Tracker tracker) {
        list.add(tracker);
    }

    /**
     * The amount is an int count of cents, e.g. 199 for 1.99 dollars, and reaches each tracker
     * unconverted.
     */
    @Override
    public void logCoinsRevenue(int dollarCents) {
        for (Tracker t : list)
            t.logCoinsRevenue(dollarCents);
    }

    @Override
    public void logPlayThrough(String language) {
        for (Tracker t : list)
            t.logPlayThrough(language);
    }

    @Override
    public void logCpsLightImpression() {
        for (Tracker t : list)
            t.logCpsLightImpression();
    }

    @Override
    public void logCpsLightNegative() {
        for (Tracker t : list)
            t.logCpsLightNegative();
    }

    @Override
    public void logCpsLightPositive() {
        for (Tracker t : list)
            t.logCpsLightPositive();
    }

    @Override
    public void logCpsLightRequest() {
        for (Tracker t : list)
            t.logCpsLightRequest();
    }

    @Override
    public void logDidFacebookShare() {
        for (Tracker t : list)
            t.logDidFacebookShare();
    }

    @Override
    public void logDidFacebookMessengerShare() {
        for (Tracker t : list)
            t.logDidFacebookMessengerShare();
    }

    @Override
    public void logAdInterstitialNotReady() {
        for (Tracker t : list)
            t.logAdInterstitialNotReady();
    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {
        for (Tracker t : list)
            t.logAdInterstitialFailedNoNetwork();
    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {
        for (Tracker t : list)
            t.logAdInterstitialNoNetworkButReady();
    }


    @Override
    public void logLevel100Completed() {
        for (Tracker t : list)
            t.logLevel100Completed();
    }

    @Override
    public void logLevel10Completed() {
        for (Tracker t : list)
            t.logLevel10Completed();
    }

    @Override
    public void logLevel200Completed() {
        for (Tracker t : list)
            t.logLevel200Completed();
    }

    @Override
    public void logLevel20Completed() {
        for (Tracker t : list)
            t.logLevel20Completed();
    }

    @Override
    public void logLevel50Completed() {
        for (Tracker t : list)
            t.logLevel50Completed();
    }
    
    /**
     * The composite does no grouping of its own and hands the same raw level value, e.g. 37, to
     * every tracker. levelCount and levelDecadeCount therefore differ only in what each tracker
     * does with it.
     */
    @Override
    public void levelCount(int level) {
        for (Tracker t : list)
            t.levelCount(level);
    }

    @Override
    public void levelDecadeCount(int level) {
        for (Tracker t : list)
            t.levelDecadeCount(level);
    }

    @Override
    public void levelPlayed() {
        for (Tracker t : list)
            t.levelPlayed();
    }

    @Override
    public void bonusLevelPlayed() {
        for (Tracker t : list)
            t.bonusLevelPlayed();
    }

    @Override
    public void logNewAdInterstitialSlot() {
        for (Tracker t : list)
            t.logNewAdInterstitialSlot();
    }

    /**
     * Offers the activity result to every tracker and reports whether any of them handled it.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean processed = false;
        // The non-short-circuit |= still calls the later trackers after one has returned true;
        // with || they would be skipped. If three trackers return false, true and false, processed
        // goes false, true, true.
        for (Tracker t : list)
            processed |= t.onActivityResult(requestCode, resultCode, data);
        // False when the list is empty or no tracker claimed the request code.
        return processed;
    }

    /**
     * The composite does not replay earlier states, so a tracker added later only sees the
     * activity's lifecycle from its next change onward.
     */
    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
        for (Tracker t : list)
            t.onActivityStateChanged(activity, newState);
    }

    @Override
    public void logPremiumRevenue(int dollarCents) {
        for (Tracker t : list)
            t.logPremiumRevenue(dollarCents);
    }

    @Override
    public void logPurchasePremiumInLevel(int levelId, int levelNumber, String appLanguage) {
        for (Tracker t : list)
            t.logPurchasePremiumInLevel(levelId, levelNumber, appLanguage);
    }

    @Override
    public void logPurchaseCoinsInLevel(int levelId, int levelNumber, String appLanguage) {
        for (Tracker t : list)
            t.logPurchaseCoinsInLevel(levelId, levelNumber, appLanguage);
    }

    @Override
    public void logScreenDownload() {
        for (Tracker t : list)
            t.logScreenDownload();
    }

    @Override
    public void logScreenGuess() {
        for (Tracker t : list)
            t.logScreenGuess();
    }

    @Override
    public void logScreenHome() {
        for (Tracker t : list)
            t.logScreenHome();
    }

    @Override
    public void logScreenImprint() {
        for (Tracker t : list)
            t.logScreenImprint();
    }

    @Override
    public void logScreenPremium() {
        for (Tracker t : list)
            t.logScreenPremium();
    }

    @Override
    public void logScreenSettings() {
        for (Tracker t : list)
            t.logScreenSettings();
    }

    @Override
    public void logScreenShop() {
        for (Tracker t : list)
            t.logScreenShop();
    }

    @Override
    public void logScreenSuccess() {
        for (Tracker t : list)
            t.logScreenSuccess();
    }

    @Override
    public void logShareConfig(String country, String shareConfig) {
        for (Tracker t : list)
            t.logShareConfig(country, shareConfig);
    }

    @Override
    public void logTryAnyShare() {
        for (Tracker t : list)
            t.logTryAnyShare();
    }

    @Override
    public void logTryCustomShare() {
        for (Tracker t : list)
            t.logTryCustomShare();
    }

    @Override
    public void logTryFacebookShare() {
        for (Tracker t : list)
            t.logTryFacebookShare();
    }

    @Override
    public void logTryFacebookMessengerShare() {
        for (Tracker t : list)
            t.logTryFacebookMessengerShare();
    }

    @Override
    public void logTryLevel(int levelId) {
        for (Tracker t : list)
            t.logTryLevel(levelId);
    }

    @Override
    public void logTryMmsShare() {
        for (Tracker t : list)
            t.logTryMmsShare();
    }

    @Override
    public void logTryOdnoklassnikiShare() {
        for (Tracker t : list)
            t.logTryOdnoklassnikiShare();
    }

    @Override
    public void logTryUseRemoveJoker(int levelId, int levelNumber) {
        for (Tracker t : list)
            t.logTryUseRemoveJoker(levelId, levelNumber);
    }

    @Override
    public void logTryUseRevealJoker(int levelId, int levelNumber) {
        for (Tracker t : list)
            t.logTryUseRevealJoker(levelId, levelNumber);
    }

    @Override
    public void logTryVkShare() {
        for (Tracker t : list)
            t.logTryVkShare();
    }

    @Override
    public void logTryWhatsAppShare() {
        for (Tracker t : list)
            t.logTryWhatsAppShare();
    }

    /**
     * Passes the Activity straight through so each tracker can start its own session; the
     * composite keeps no reference to it.
     */
    @Override
    public void callStartSession(Activity activity) {
        for (Tracker t : list)
            t.callStartSession(activity);
    }

    /**
     * The Throwable is passed on without being wrapped, so every tracker gets the same object and
     * stack trace.
     */
    @Override
    public void logException(Throwable exception) {
        for (Tracker t : list)
            t.logException(exception);
    }

    /**
     * The delay is a long count of milliseconds and is forwarded alongside the network name
     * without conversion.
     */
    @Override
    public void logAdInterstitialVideoDelay(String adNetwork, long videoDelayMillis) {
        for (Tracker t : list)
            t.logAdInterstitialVideoDelay(adNetwork, videoDelayMillis);
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        for (Tracker t : list)
            t.logEventStickerWon(goalNr);
    }

    /**
     * The origin enum and the rescheduled flag travel together in one call, so each tracker sees
     * both for the same event.
     */
    @Override
    public void logAlarmRescheduling(NotificationAlarmScheduler.RescheduleOrigin rescheduleOrigin, boolean isRescheduled) {
        for (Tracker t : list)
            t.logAlarmRescheduling(rescheduleOrigin, isRescheduled);
    }

    @Override
    public void logTryUseRevealJokerInDaily(int levelId, int levelNr) {
        for (Tracker t : list)
            t.logTryUseRevealJokerInDaily(levelId, levelNr);
    }

    @Override
    public void logTryUseRemoveJokerInDaily(int levelId, int levelNr) {
        for (Tracker t : list)
            t.logTryUseRemoveJokerInDaily(levelId, levelNr);
    }

    @Override
    public void logStartPlacementRequest() {
        for (Tracker t : list)
            t.logStartPlacementRequest();
    }

    @Override
    public void logStartPlacementFill() {
        for (Tracker t : list)
            t.logStartPlacementFill();
    }

    @Override
    public void logStartPlacementNoInventory() {
        for (Tracker t : list)
            t.logStartPlacementNoInventory();
    }

    @Override
    public void logStartPlacementImpression() {
        for (Tracker t : list)
            t.logStartPlacementImpression();
    }

    @Override
    public void logStartPlacementClick() {
        for (Tracker t : list)
            t.logStartPlacementClick();
    }

    @Override
    public void logDuelPuzzleCompleted(Duel.Mode gameMode) {
        for (Tracker t : list)
            t.logDuelPuzzleCompleted(gameMode);
    }

    @Override
    public void logDuelPuzzleTimeUp(Duel.Mode gameMode) {
        for (Tracker t : list)
            t.logDuelPuzzleTimeUp(gameMode);
    }

    @Override
    public void logDuelCompleted(Duel.Mode gameMode, Duel.Result gameResult) {
        for (Tracker t : list)
            t.logDuelCompleted(gameMode, gameResult);
    }

    @Override
    public void logDuelSurrendered(Duel.Mode mode, int levelId, Duel.Result result) {
        for (Tracker t : list)
            t.logDuelSurrendered(mode, levelId, result);
    }

    @Override
    public void logDuelExpired(Duel.Mode mode, int levelId, Duel.Result result) {
        for (Tracker t : list)
            t.logDuelExpired(mode, levelId, result);
    }

    @Override
    public void logLeagueUp(int newLeague) {
        for (Tracker t : list)
            t.logLeagueUp(newLeague);
    }

    @Override
    public void logLeagueDown(int newLeague) {
        for (Tracker t : list)
            t.logLeagueDown(newLeague);
    }

    /**
     * Six separate methods cover counts one to five and more than five. The composite forwards
     * each one without any count of its own, so the caller must pick the right method.
     */
    @Override
    public void logMultiplayerSessionSamePuzzle1() {
        for (Tracker t : list)
            t.logMultiplayerSessionSamePuzzle1();
    }

    @Override
    public void logMultiplayerSessionSamePuzzle2() {
        for (Tracker t : list)
            t.logMultiplayerSessionSamePuzzle2();
    }

    @Override
    public void logMultiplayerSessionSamePuzzle3() {
        for (Tracker t : list)
            t.logMultiplayerSessionSamePuzzle3();
    }

    @Override
    public void logMultiplayerSessionSamePuzzle4() {
        for (Tracker t : list)
            t.logMultiplayerSessionSamePuzzle4();
    }

    @Override
    public void logMultiplayerSessionSamePuzzle5() {
        for (Tracker t : list)
            t.logMultiplayerSessionSamePuzzle5();
    }

    @Override
    public void logMultiplayerSessionSamePuzzleMoreThan5() {
        for (Tracker t : list)
            t.logMultiplayerSessionSamePuzzleMoreThan5();
    }

    @Override
    public void logDuelInterstitialImpression(Duel.Mode gameMode) {
        for (Tracker t : list)
            t.logDuelInterstitialImpression(gameMode);
    }

    @Override
    public void logDuelInterstitialNotReady(Duel.Mode gameMode) {
        for (Tracker t : list)
            t.logDuelInterstitialNotReady(gameMode);
    }

    @Override
    public void logDuelInterstitialReadyButAborted() {
        for (Tracker t : list)
            t.logDuelInterstitialReadyButAborted();
    }

    /**
     * Like the impression and not-ready events, this forwards the duel mode unchanged.
     * logDuelInterstitialReadyButAborted is the only one of these four duel interstitial methods
     * without a mode.
     */
    @Override
    public void logDuelInterstitialSlot(Duel.Mode gameMode) {
        for (Tracker t : list)
            t.logDuelInterstitialSlot(gameMode);
    }

}
