/*
 * Declares the tokens a tracking configuration supplies: one app token and one string per game,
 * league, friend-duel or revenue event. Only the app token is marked non-null. The other getters
 * may return null, as the abstract base class does for each of them.
 */
package de.raltatia.whatsinthefoto.tracking.config;

import android.support.annotation.NonNull;

public interface AdjustConfig {
    @NonNull
    String getAppToken();

    String getLevelPlayedToken();
    String getBonusLevelPlayedToken();
    String getLevel10CompletedToken();
    String getLevel20CompletedToken();
    String getLevel50CompletedToken();
    String getLevel100CompletedToken();
    String getLevel200CompletedToken();

    String getCoinsRevenueToken();
    String getPremiumRevenueToken();

    /**
     * Which goalNr values are accepted is up to the implementation.
     */
    String getEventStickerWonToken(int goalNr);

    String getLeaguePuzzleCompletedToken();
    String getLeaguePuzzleTimeUpToken();

    String getLeagueUpToken();
    String getLeagueDownToken();
    String getLeagueRoundCompletedToken();
    String getLeagueDecisionByScoreToken();
    String getLeagueDecisionByTimeToken();

    String getFriendPuzzleCompletedToken();
    String getFriendPuzzleTimeUpToken();

    String getFriendRoundCompletedToken();
    String getFriendDecisionByScoreToken();
    String getFriendDecisionByTimeToken();
}
