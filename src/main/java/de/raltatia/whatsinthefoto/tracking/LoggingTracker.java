/*
 * Implements Tracker by writing each event to the Android log under one tag instead of sending it
 * anywhere. Each method builds a message from its event name and arguments and calls Log.d. The
 * exception is logException, which logs at error level with the throwable attached. Events with
 * parameters go through buildParamsString, which formats a map as the event name followed by
 * key/value pairs. The class keeps no state besides the constant tag, so its methods can be called
 * in any order.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;

import java.util.HashMap;
import java.util.Map;

class LoggingTracker implements Tracker {

    /**
     * Tag shared by every log call in this class, so filtering logcat on it shows the whole event
     * stream from this tracker.
     */
    private static final String TAG = "LoggingTracker";

    @Override
    public void logAdInterstitialImpression() {
        Log.d(TAG, "logAdInterstitialImpression");
    }

    @Override
    public void logAdInterstitialReadyButAborted() {
        Log.d(TAG, "logAdInterstitialReadyButAborted");
    }

    /**
     * Joins the event name with each map entry as " key: value," and then drops the final
     * character. That character is the trailing comma only when the map has at least one entry;
     * every caller here passes a non-empty map. HashMap iteration order is unspecified, so with
     * several entries the key order need not match insertion order. Example: levelCount with
     * Level=10 builds "levelCount Level: 10," and the delete leaves "levelCount Level: 10".
     */
    private String buildParamsString(String eventName, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(eventName);
        for (String key : params.keySet()) {
            // With %s, String.format writes a null value as the text null rather than throwing.
            sb.append(String.format(" %s: %s,", key, params.get(key)) );
        }
        // remove trailing comma
        sb.delete(sb.length()-1, sb.length());
        return sb.toString();
    }

    @Override
    public void logCoinsRevenue(int coins) {
        // Divides by ten in float arithmetic without any rounding. %f then prints six decimals
        // using the default locale, so 25 coins logs "logCoinsRevenue $2.500000", and the decimal
        // separator follows the device locale.
        float roundedDollar = coins / 10.0f;
        Log.d(TAG, "logCoinsRevenue $" + String.format("%f", roundedDollar));
    }

    @Override
    public void logPlayThrough(String language) {
        Log.d(TAG, "logPlayThrough-" + language);
    }

    @Override
    public void logCpsLightImpression() {
        Log.d(TAG, "logCpsLightImpression");
    }

    @Override
    public void logCpsLightNegative() {
        Log.d(TAG, "logCpsLightNegative");
    }

    @Override
    public void logCpsLightPositive() {
        Log.d(TAG, "logCpsLightPositive");
    }

    @Override
    public void logCpsLightRequest() {
        Log.d(TAG, "logCpsLightRequest");
    }

    @Override
    public void logDidFacebookShare() {
        Log.d(TAG, "logDidFacebookShare");
    }

    @Override
    public void logDidFacebookMessengerShare() {
        Log.d(TAG, "logDidFacebookMessengerShare");
    }

    @Override
    public void logAdInterstitialNotReady() {
        Log.d(TAG, "logAdInterstitialNotReady");
    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {
        Log.d(TAG, "logAdInterstitialFailedNoNetwork");
    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {
        Log.d(TAG, "logAdInterstitialNoNetworkButReady");
    }

    @Override
    public void logLevel100Completed() {
        Log.d(TAG, "logLevel100Completed");
    }

    @Override
    public void logLevel10Completed() {
        Log.d(TAG, "logLevel10Completed");
    }

    @Override
    public void logLevel200Completed() {
        Log.d(TAG, "logLevel200Completed");
    }

    @Override
    public void logLevel20Completed() {
        Log.d(TAG, "logLevel20Completed");
    }

    @Override
    public void logLevel50Completed() {
        Log.d(TAG, "logLevel50Completed");
    }

    @Override
    public void levelCount(int levelNumber) {
        // A one-entry map keeps this message in the same shape as the other parameter events:
        // level 7 logs "levelCount Level: 7".
        Map<String, String> params = new HashMap<>(1);
        params.put("Level", String.valueOf(levelNumber));
        Log.d(TAG, buildParamsString("levelCount", params));
    }

    @Override
    public void levelDecadeCount(int levelNumber) {
        // Nothing here checks that levelNumber is a multiple of ten; the number is logged exactly
        // as given.
        Map<String, String> params = new HashMap<>(1);
        params.put("Level", String.valueOf(levelNumber));
        Log.d(TAG, buildParamsString("levelDecadeCount", params));
    }

    @Override
    public void levelPlayed() {
        Log.d(TAG, "levelPlayed");
    }

    @Override
    public void logNewAdInterstitialSlot() {
        Log.d(TAG, "logNewAdInterstitialSlot");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and data and returns false on every call, whatever the result code.
        Log.d(TAG, "onActivityResult resultCode: " + resultCode);
        return false;
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
        // The message relies on the string form of LifecycleState; the activity argument is not
        // used.
        Log.d(TAG, "onActivityStateChanged " + state);
    }

    @Override
    public void logPremiumRevenue(int coins) {
        // Same conversion as logCoinsRevenue: the int is divided by ten as a float, so 100 logs
        // "logPremiumRevenue $10.000000".
        float roundedDollar = coins / 10.0f;
        Log.d(TAG, "logPremiumRevenue $" + String.format("%f", roundedDollar));
    }

    @Override
    public void logPurchasePremiumInLevel(int levelId, int levelNumber, String language) {
        Log.d(TAG, "logPurchasePremiumInLevel levelId: "+levelId+", levelNumber: "+levelNumber+", language: "+language);
    }

    @Override
    public void logPurchaseCoinsInLevel(int levelId, int levelNumber, String language) {
        Log.d(TAG, "logPurchaseCoinsInLevel levelId: "+levelId+", levelNumber: "+levelNumber+", language: "+language);
    }

    @Override
    public void logScreenDownload() {
        Log.d(TAG, "logScreenDownload");
    }

    @Override
    public void logScreenGuess() {
        Log.d(TAG, "logScreenGuess");
    }

    @Override
    public void logScreenHome() {
        Log.d(TAG, "logScreenHome");
    }

    @Override
    public void logScreenImprint() {
        Log.d(TAG, "logScreenImprint");
    }

    @Override
    public void logScreenPremium() {
        Log.d(TAG, "logScreenPremium");
    }

    @Override
    public void logScreenSettings() {
        Log.d(TAG, "logScreenSettings");
    }

    @Override
    public void logScreenShop() {
        Log.d(TAG, "logScreenShop");
    }

    @Override
    public void logScreenSuccess() {
        Log.d(TAG, "logScreenSuccess");
    }

    @Override
    public void logShareConfig(String country, String shareConfig) {
        // Unlike the other events, this message puts a levelCompleted prefix ahead of the method
        // name, then joins country and config with hyphens. Country DE with config A gives
        // "levelCompleted-logShareConfig-DE-A".
        Log.d(TAG, "levelCompleted-logShareConfig-" + country + "-" + shareConfig);
    }

    @Override
    public void logTryAnyShare() {
        Log.d(TAG, "logTryAnyShare");
    }

    @Override
    public void logTryCustomShare() {
        Log.d(TAG, "logTryCustomShare");
    }

    @Override
    public void logTryFacebookShare() {
        Log.d(TAG, "logTryFacebookShare");
    }

    @Override
    public void logTryFacebookMessengerShare() {
        Log.d(TAG, "logTryFacebookMessengerShare");
    }

    @Override
    public void logTryLevel(int levelNumber) {
        // Uses the same one-entry Level format as levelCount, under the event name logTryLevel.
        Map<String, String> params = new HashMap<>(1);
        params.put("Level", String.valueOf(levelNumber));
        Log.d(TAG, buildParamsString("logTryLevel", params));
    }

    @Override
    public void logTryMmsShare() {
        Log.d(TAG, "logTryMmsShare");
    }

    @Override
    public void logTryOdnoklassnikiShare() {
        Log.d(TAG, "logTryOdnoklassnikiShare");
    }

    @Override
    public void logTryUseRemoveJoker(int levelId, int levelNumber) {
        Map<String, String> params = new HashMap<>(4);
        params.put("type", "remove");
        params.put("levelId", String.valueOf(levelId));
        params.put("levelNumber", String.valueOf(levelNumber));
        // Integer division buckets levels into groups of fifty: 0 to 49 give 0, 50 to 99 give 1,
        // and 123 gives 2. Negative numbers round toward zero.
        params.put("levelNumber50", String.valueOf(levelNumber / 50));
        // Logged under the shared event name tryUseJoker; only the type entry tells it apart from
        // the reveal variant.
        Log.d(TAG, buildParamsString("tryUseJoker", params));
    }

    @Override
    public void logTryUseRemoveJokerInDaily(int levelId, int levelNumber) {
        Map<String, String> params = new HashMap<>(4);
        params.put("type", "remove");
        params.put("levelId", String.valueOf(levelId));
        params.put("levelNumber", String.valueOf(levelNumber));
        params.put("levelNumber50", String.valueOf(levelNumber / 50));
        // Logs the same parameter map twice, first as the generic tryUseJoker and then as
        // tryUseJokerDaily, so daily uses also show up among the general joker events.
        Log.d(TAG, buildParamsString("tryUseJoker", params));
        Log.d(TAG, buildParamsString("tryUseJokerDaily", params));
    }

    @Override
    public void logStartPlacementRequest() {
        Log.d(TAG, "mopubStartPlacementRequest");
    }

    @Override
    public void logStartPlacementFill() {
        Log.d(TAG, "mopubStartPlacementFill");
    }

    @Override
    public void logStartPlacementNoInventory() {
        Log.d(TAG, "mopubStartPlacementNoInventory ");
    }

    @Override
    public void logStartPlacementImpression() {
        Log.d(TAG, "mopubStartPlacementImpression");
    }

    @Override
    public void logStartPlacementClick() {
        Log.d(TAG, "mopubStartPlacementClick");
    }

    @Override
    public void logTryUseRevealJoker(int levelId, int levelNumber) {
        Map<String, String> params = new HashMap<>(4);
        params.put("type", "reveal");
        params.put("levelId", String.valueOf(levelId));
        params.put("levelNumber", String.valueOf(levelNumber));
        params.put("levelNumber50", String.valueOf(levelNumber / 50));
        Log.d(TAG, buildParamsString("tryUseJoker", params));
    }

    @Override
    public void logTryUseRevealJokerInDaily(int levelId, int levelNumber) {
        Map<String, String> params = new HashMap<>(4);
        params.put("type", "reveal");
        params.put("levelId", String.valueOf(levelId));
        params.put("levelNumber", String.valueOf(levelNumber));
        params.put("levelNumber50", String.valueOf(levelNumber / 50));
        // Same double logging as the remove variant, but with type reveal.
        Log.d(TAG, buildParamsString("tryUseJoker", params));
        Log.d(TAG, buildParamsString("tryUseJokerDaily", params));
    }

    @Override
    public void logTryVkShare() {
        Log.d(TAG, "logTryVkShare");
    }

    @Override
    public void logTryWhatsAppShare() {
        Log.d(TAG, "logTryWhatsAppShare");
    }

    @Override
    public void callStartSession(Activity activity) {
        // The activity argument is not used; only the event name is logged.
        Log.d(TAG, "callStartSession");
    }

    @Override
    public void logException(Throwable t) {
        // Logs at error level with the throwable passed through, so Log prints its stack trace as
        // well.
        Log.e(TAG, "logException", t);
    }

    @Override
    public void logAdInterstitialVideoDelay(String adNetwork, long milliseconds) {
        // A null adNetwork is written as null. Network X with 1500 ms logs both pairs after
        // logAdInterstitialVideoDelay, in HashMap order.
        Map<String, String> params = new HashMap<>(1);
        params.put("adNetwork", adNetwork);
        params.put("milliseconds", String.valueOf(milliseconds));
        Log.d(TAG, buildParamsString("logAdInterstitialVideoDelay", params));
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        Log.d(TAG, "logEventStickerWon " + goalNr);
    }

    @Override
    public void logAlarmRescheduling(NotificationAlarmScheduler.RescheduleOrigin rescheduleOrigin, boolean isRescheduled) {
        Log.d(TAG, "logAlarmRescheduling(rescheduleOrigin=" + rescheduleOrigin + ", isRescheduled=" + isRescheduled);
    }

    @Override
    public void bonusLevelPlayed() {
        Log.d(TAG, "bonusLevelPlayed");
    }

    @Override
    public void logDuelPuzzleCompleted(Duel.Mode mode) {
        Log.d(TAG, "logDuelPuzzleCompleted " + mode);
    }

    @Override
    public void logDuelPuzzleTimeUp(Duel.Mode mode) {
        Log.d(TAG, "logDuelPuzzleTimeUp " + mode);
    }

    @Override
    public void logDuelCompleted(Duel.Mode mode, Duel.Result result) {
        // LeagueResult.fromResult reduces the Duel.Result to one of five constants, and their
        // toString supplies the tracking name, so a win by score prints result=winByScore. A null
        // result throws NullPointerException inside fromResult.
        Log.d(TAG, "logDuelCompleted(mode=" + mode + ", result=" + LeagueResult.fromResult(result) + ")");
    }

    @Override
    public void logDuelSurrendered(Duel.Mode mode, int puzzleNumber, Duel.Result result) {
        // Uses the same result mapping as logDuelCompleted, plus the given puzzle number.
        Log.d(TAG, "logDuelSurrendered(mode=" + mode + ", puzzleNumber=" + puzzleNumber + ", result=" + LeagueResult.fromResult(result) + ")");
    }

    @Override
    public void logDuelExpired(Duel.Mode mode, int puzzleNumber, Duel.Result result) {
        Log.d(TAG, "logDuelExpired(mode=" + mode + ", puzzleNumber=" + puzzleNumber + ", result=" + LeagueResult.fromResult(result) + ")");
    }

    @Override
    public void logLeagueUp(int newLeague) {
        Log.d(TAG, "logLeagueUp(newLeague=" + newLeague + ")");
    }

    @Override
    public void logLeagueDown(int newLeague) {
        Log.d(TAG, "logLeagueDown(newLeague=" + newLeague + ")");
    }

    @Override
    public void logMultiplayerSessionSamePuzzle1() {
        Log.d(TAG, "logMultiplayerSessionSamePuzzle1");
    }

    @Override
    public void logMultiplayerSessionSamePuzzle2() {
        Log.d(TAG, "logMultiplayerSessionSamePuzzle2");
    }

    @Override
    public void logMultiplayerSessionSamePuzzle3() {
        Log.d(TAG, "logMultiplayerSessionSamePuzzle3");
    }

    @Override
    public void logMultiplayerSessionSamePuzzle4() {
        Log.d(TAG, "logMultiplayerSessionSamePuzzle4");
    }

    @Override
    public void logMultiplayerSessionSamePuzzle5() {
        Log.d(TAG, "logMultiplayerSessionSamePuzzle5");
    }

    @Override
    public void logMultiplayerSessionSamePuzzleMoreThan5() {
        Log.d(TAG, "logMultiplayerSessionSamePuzzleMoreThan5");
    }

    @Override
    public void logDuelInterstitialImpression(Duel.Mode mode) {
        Log.d(TAG, "logDuelInterstitialImpression " + mode);
    }

    @Override
    public void logDuelInterstitialNotReady(Duel.Mode mode) {
        Log.d(TAG, "logDuelInterstitialNotReady " + mode);
    }

    @Override
    public void logDuelInterstitialReadyButAborted() {
        Log.d(TAG, "logDuelInterstitialReadyButAborted");
    }

    @Override
    public void logDuelInterstitialSlot(Duel.Mode mode) {
        Log.d(TAG, "logDuelInterstitialSlot " + mode);
    }
}
