/*
 * Forwards the game's tracking hooks to the Flurry analytics SDK, turning most overridden
 * DefaultTracker calls into a Flurry event name, sometimes with a string-to-string parameter map.
 * The constructor initializes the agent with the injected application before this tracker sends
 * anything, and that application is kept for explicit session starts. Sessions are also opened and
 * closed per activity by the lifecycle callback, which starts one on START and ends it on STOP.
 * Duel events build their names through one helper that picks a competition or friend prefix by
 * mode. Level-related events add a bucket of fifty levels so reports can group coarse ranges.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Package-private with an injectable constructor, so it is obtained through injection or classes
 * of this package rather than constructed elsewhere.
 */
class FlurryTracker extends DefaultTracker {

	/**
	 * Held only so callStartSession can open a session against the application.
	 */
	private final WhatsInTheFoto app;

	@Inject
	public FlurryTracker(WhatsInTheFoto app) {
		this.app = app;
		// Initialization runs during construction, so every later logEvent from this instance
		// reaches an agent that has already been set up.
		FlurryAgent.init(app, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void logNewAdInterstitialSlot() {
		FlurryAgent.logEvent("newInterstitialSlot");
	}

	@Override
	public void logAdInterstitialFailedNoNetwork() {
		String event = "interstitialFailedNoNetwork";
		FlurryAgent.logEvent(event);
	}

	@Override
	public void logAdInterstitialNoNetworkButReady() {
		String event = "interstitialNoNetworkButReady";
		FlurryAgent.logEvent(event);
	}

	@Override
	public void logAdInterstitialReadyButAborted() {
		FlurryAgent.logEvent("adInterstitialViewAborted");
	}

	@Override
	public void logAdInterstitialImpression() {
		String event = "adInterstitialImpression";
		FlurryAgent.logEvent(event);
	}

	@Override
	public void logAdInterstitialNotReady() {
		String event = "interstitialAdNotReady";
		FlurryAgent.logEvent(event);
	}

	@Override
	public void logAdInterstitialVideoDelay(String adNetwork, long milliseconds) {
		// Flurry parameters are strings, so the delay travels as its decimal text: 1500 ms becomes
		// "1500", stored next to the ad network name.
		Map<String, String> params = new HashMap<>();
		params.put("adNetwork", adNetwork);
		params.put("milliseconds", String.valueOf(milliseconds));
		FlurryAgent.logEvent("videoInterstitialDelay", params);
	}

	@Override
	public void logDidFacebookShare() {
		FlurryAgent.logEvent("didFacebookShare");
	}

	@Override
	public void logTryFacebookShare() {
		FlurryAgent.logEvent("tryFacebookShare");
	}

	@Override
	public void logTryWhatsAppShare() {
		FlurryAgent.logEvent("tryWhatsAppShare");
	}

	@Override
	public void logTryVkShare() {
		FlurryAgent.logEvent("tryVkShare");
	}

	@Override
	public void logTryOdnoklassnikiShare() {
		FlurryAgent.logEvent("tryOdnoklassnikiShare");
	}

	@Override
	public void logTryFacebookMessengerShare() {
		FlurryAgent.logEvent("tryFbMessengerShare");
	}

	@Override
	public void logTryMmsShare() {
		FlurryAgent.logEvent("tryMmsShare");
	}

	@Override
	public void logTryCustomShare() {
		FlurryAgent.logEvent("tryCustomShare");
	}

	@Override
	public void logTryUseRemoveJoker(int levelId, int levelNumber) {
		Map<String, String> params = new HashMap<>();
		params.put("type", "remove");
		params.put("levelId", String.valueOf(levelId));
		params.put("levelNumber", String.valueOf(levelNumber));
		// Integer division buckets levels by fifty: level 137 gives "2", while levels 0 to 49 give
		// "0".
		params.put("levelNumber50", String.valueOf(levelNumber / 50));
		// Remove and reveal share this event name and differ only in the type parameter.
		FlurryAgent.logEvent("tryusejoker", params);
	}

	@Override
	public void logTryUseRevealJoker(int levelId, int levelNumber) {
		Map<String, String> params = new HashMap<>();
		params.put("type", "reveal");
		params.put("levelId", String.valueOf(levelId));
		params.put("levelNumber", String.valueOf(levelNumber));
		params.put("levelNumber50", String.valueOf(levelNumber / 50));
		FlurryAgent.logEvent("tryusejoker", params);
	}

	@Override
	public void logTryUseRevealJokerInDaily(int levelId, int levelNr) {
		Map<String, String> params = new HashMap<>();
		params.put("type", "reveal");
		params.put("levelId", String.valueOf(levelId));
		params.put("levelNumber", String.valueOf(levelNr));
		params.put("levelNumber50", String.valueOf(levelNr / 50));
		// Daily uses are logged twice with the same map, so they count in the general joker event
		// as well as the daily-only one.
		FlurryAgent.logEvent("tryusejoker", params);
		FlurryAgent.logEvent("tryusejokerdaily", params);
	}

	@Override
	public void logTryUseRemoveJokerInDaily(int levelId, int levelNr) {
		Map<String, String> params = new HashMap<>();
		params.put("type", "remove");
		params.put("levelId", String.valueOf(levelId));
		params.put("levelNumber", String.valueOf(levelNr));
		params.put("levelNumber50", String.valueOf(levelNr / 50));
		FlurryAgent.logEvent("tryusejoker", params);
		FlurryAgent.logEvent("tryusejokerdaily", params);
	}

	@Override
	public void bonusLevelPlayed() {
		FlurryAgent.logEvent("dailyPuzzleSolved");
	}

	@Override
	public void logTryLevel(int level) {
		Map<String, String> params = new HashMap<>();
		params.put("Level", String.valueOf(level));
		FlurryAgent.logEvent("trylevel", params);
	}

	@Override
	public void logPlayThrough(String language) {
		// The language becomes part of the event name, so each language is its own event; "de"
		// yields "completed-de".
		FlurryAgent.logEvent("completed-" + language);
	}

	@Override
	public void logShareConfig(String country, String shareConfig) {
		// Both values are joined with dashes into the name: country "DE" and config "A" give
		// "levelCompleted-shareConfig-DE-A"; an empty argument still leaves its dash.
		FlurryAgent.logEvent("levelCompleted-shareConfig-" + country + "-" + shareConfig);
	}

	@Override
	public void levelCount(int level) {
		Map<String, String> params = new HashMap<>();
		params.put("Level", String.valueOf(level));
		FlurryAgent.logEvent("Levelcount", params);
	}

	@Override
	public void levelDecadeCount(int level) {
		Map<String, String> params = new HashMap<>();
		params.put("Level", String.valueOf(level));
		// Same parameter as levelCount under another event name; no rounding happens here, so the
		// event carries whatever level value is passed in.
		FlurryAgent.logEvent("LevelDecadecount", params);
	}

	@Override
	public void logPurchasePremiumInLevel(int levelId, int levelNumber, String appLanguage) {
		Map<String, String> params = new HashMap<>();
		params.put("levelId", String.valueOf(levelId));
		params.put("levelNumber", String.valueOf(levelNumber));
		params.put("levelNumber50", String.valueOf(levelNumber / 50));
		// Suffixing the app language splits purchases into one event per language, with the same
		// level and fifty-level bucket parameters as the joker events.
		FlurryAgent.logEvent("purchasedPremiumInLevel-" + appLanguage, params);
	}

	@Override
	public void logPurchaseCoinsInLevel(int levelId, int levelNumber, String appLanguage) {
		Map<String, String> params = new HashMap<>();
		params.put("levelId", String.valueOf(levelId));
		params.put("levelNumber", String.valueOf(levelNumber));
		params.put("levelNumber50", String.valueOf(levelNumber / 50));
		FlurryAgent.logEvent("purchasedCoinsInLevel-" + appLanguage, params);
	}

	@Override
	public void logCpsLightNegative() {
		FlurryAgent.logEvent("cpsLightNegative");
	}

	@Override
	public void logCpsLightImpression() {
		FlurryAgent.logEvent("cpsLightImpression");
	}

	@Override
	public void logCpsLightPositive() {
		FlurryAgent.logEvent("cpsLightPositive");
	}

	@Override
	public void logCpsLightRequest() {
		Map<String, String> params = new HashMap<>();
		params.put("location", "light");
		// The location is sent as a parameter of a shared request event rather than being encoded
		// in the event name.
		FlurryAgent.logEvent("Cps_Request", params);
	}

	@Override
	public void logScreenHome() {
		FlurryAgent.logEvent("screenHome");
	}

	@Override
	public void logScreenGuess() {
		FlurryAgent.logEvent("screenGuess");
	}

	@Override
	public void logScreenSettings() {
		FlurryAgent.logEvent("screenSettings");
	}

	@Override
	public void logScreenImprint() {
		FlurryAgent.logEvent("screenImprint");
	}

	@Override
	public void logScreenPremium() {
		FlurryAgent.logEvent("screenPremium");
	}

	@Override
	public void logScreenShop() {
		FlurryAgent.logEvent("screenShop");
	}

	@Override
	public void logScreenSuccess() {
		FlurryAgent.logEvent("screenSuccess");
	}

	@Override
	public void logScreenDownload() {
		FlurryAgent.logEvent("screenDownload");
	}

	@Override
	public void logStartPlacementRequest() {
		FlurryAgent.logEvent("mopubStartPlacementRequest");
	}

	@Override
	public void logStartPlacementFill() {
		FlurryAgent.logEvent("mopubStartPlacementFill");
	}

	@Override
	public void logStartPlacementNoInventory() {
		FlurryAgent.logEvent("mopubStartPlacementNoInventory");
	}

	@Override
	public void logStartPlacementImpression() {
		FlurryAgent.logEvent("mopubStartPlacementImpression");
	}

	@Override
	public void logStartPlacementClick() {
		FlurryAgent.logEvent("mopubStartPlacementClick");
	}

	@Override
	public void callStartSession(Activity activity) {
		// The activity argument is not used; the session is started with the stored application.
		FlurryAgent.onStartSession(app);
	}

	@Override
	public void logEventStickerWon(int goalNr) {
		// The goal number is appended directly, so goal 3 produces "eventStickerWon3" and each
		// goal is a separate event.
		FlurryAgent.logEvent("eventStickerWon" + goalNr);
	}

	@Override
	public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {

		// START and STOP are paired per activity; every other state falls into the empty default
		// and sends nothing to Flurry.
		switch (newState) {

		case START:
			FlurryAgent.onStartSession(activity);
			break;
		case STOP:
			FlurryAgent.onEndSession(activity);
			break;
		default:
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false means this tracker never claims an activity result, leaving it for other
		// handlers.
		return false;
	}

	@Override
	public void logDuelPuzzleCompleted(Duel.Mode mode) {
		FlurryAgent.logEvent(key(mode, "multiplayer", "PuzzleCompleted"));
	}

	@Override
	public void logDuelPuzzleTimeUp(Duel.Mode mode) {
		FlurryAgent.logEvent(key(mode, "multiplayer", "PuzzleTimeUp"));
	}

	@Override
	public void logDuelCompleted(Duel.Mode mode, Duel.Result competitionResult) {
		Map<String, String> params = new HashMap<>();
		// The duel result is converted through LeagueResult, and its tracking name becomes the
		// "result" parameter value.
		params.put("result", Tracker.LeagueResult.fromResult(competitionResult).getTrackingName());
		FlurryAgent.logEvent(key(mode, "multiplayer", "RoundCompleted"), params);
	}

	@Override
	public void logDuelSurrendered(Duel.Mode mode, int duelPuzzleNumber, Duel.Result competitionResult) {
		Map<String, String> params = new HashMap<>();
		params.put("result", Tracker.LeagueResult.fromResult(competitionResult).getTrackingName());
		// Records the puzzle number at which the duel was given up, alongside the outcome.
		params.put("currentPuzzleNr", String.valueOf(duelPuzzleNumber));
		FlurryAgent.logEvent(key(mode, "multiplayer", "RoundGiveUp"), params);
	}

	@Override
	public void logDuelExpired(Duel.Mode mode, int puzzleNumber, Duel.Result competitionResult) {
		Map<String, String> params = new HashMap<>();
		params.put("result", Tracker.LeagueResult.fromResult(competitionResult).getTrackingName());
		params.put("currentPuzzleNr", String.valueOf(puzzleNumber));
		FlurryAgent.logEvent(key(mode, "multiplayer", "RoundExpired"), params);
	}

	@Override
	public void logLeagueUp(int newLeague) {
		Map<String, String> params = new HashMap<>();
		params.put("newLeagueId", String.valueOf(newLeague));
		FlurryAgent.logEvent("multiplayerLeagueUp", params);
	}

	@Override
	public void logLeagueDown(int newLeague) {
		Map<String, String> params = new HashMap<>();
		params.put("newLeagueId", String.valueOf(newLeague));
		FlurryAgent.logEvent("multiplayerLeagueDown", params);
	}

	/**
	 * Each count of repeated puzzles in a session has its own fixed event, with counts above five
	 * sharing one.
	 */
	@Override
	public void logMultiplayerSessionSamePuzzle1() {
		FlurryAgent.logEvent("multiplayerSessionSamePuzzle1");
	}

	@Override
	public void logMultiplayerSessionSamePuzzle2() {
		FlurryAgent.logEvent("multiplayerSessionSamePuzzle2");
	}

	@Override
	public void logMultiplayerSessionSamePuzzle3() {
		FlurryAgent.logEvent("multiplayerSessionSamePuzzle3");
	}

	@Override
	public void logMultiplayerSessionSamePuzzle4() {
		FlurryAgent.logEvent("multiplayerSessionSamePuzzle4");
	}

	@Override
	public void logMultiplayerSessionSamePuzzle5() {
		FlurryAgent.logEvent("multiplayerSessionSamePuzzle5");
	}

	@Override
	public void logMultiplayerSessionSamePuzzleMoreThan5() {
		FlurryAgent.logEvent("multiplayerSessionSamePuzzleMoreThan5");
	}

	@Override
	public void logDuelInterstitialImpression(Duel.Mode mode) {
		// Duel interstitial events use the "duel" prefix rather than "multiplayer", so COMPETITION
		// yields "duelInterstitialImpression" and any other mode yields
		// "friendInterstitialImpression".
		FlurryAgent.logEvent(key(mode, "duel", "InterstitialImpression"));
	}

	@Override
	public void logDuelInterstitialNotReady(Duel.Mode mode) {
		FlurryAgent.logEvent(key(mode, "duel", "InterstitialNotReady"));
	}

	@Override
	public void logDuelInterstitialReadyButAborted() {
		// Unlike the other duel interstitial events this name is fixed and takes no mode.
		FlurryAgent.logEvent("duelInterstitialViewAborted");
	}

	@Override
	public void logDuelInterstitialSlot(Duel.Mode mode) {
		FlurryAgent.logEvent(key(mode, "duel", "InterstitialSlot"));
	}

	@Override
	public void logAlarmRescheduling(NotificationAlarmScheduler.RescheduleOrigin rescheduleOrigin, boolean didSchedule) {
		Map<String, String> params = new HashMap<>();
		params.put("origin", rescheduleOrigin.getDescription());
		// The boolean is sent as the text "true" or "false".
		params.put("isRefreshed", String.valueOf(didSchedule));
		FlurryAgent.logEvent("localNotificationRefresh", params);
	}

	/**
	 * Builds a duel event name: COMPETITION with "multiplayer" and "PuzzleCompleted" gives
	 * "multiplayerPuzzleCompleted", while any other mode gives "friendPuzzleCompleted". The ==
	 * comparison means a null mode also takes the friend branch instead of throwing.
	 */
	private String key(Duel.Mode mode, String competitionPrefix, String postFix) {
		return (mode == Duel.Mode.COMPETITION ? competitionPrefix : "friend") + postFix;
	}
}
