/*
 * Gives every event token a null default, so a concrete configuration overrides only the events it
 * has tokens for. getAppToken is left abstract, so each subclass must supply it, and the interface
 * declares that value non-null.
 */
package de.raltatia.whatsinthefoto.tracking.config;

/**
 * Abstract so it cannot be used on its own: no instance can exist without a getAppToken
 * implementation.
 */
public abstract class DefaultAdjustConfig implements AdjustConfig {

    @Override
    public String getLevelPlayedToken() {
        // A null result stands for "no token configured for this event", and every getter in this
        // class returns it with no side effects.
        return null;
    }

    @Override
    public String getBonusLevelPlayedToken() {
        return null;
    }

    @Override
    public String getLevel10CompletedToken() {
        return null;
    }

    @Override
    public String getLevel20CompletedToken() {
        return null;
    }

    @Override
    public String getLevel50CompletedToken() {
        return null;
    }

    @Override
    public String getLevel100CompletedToken() {
        return null;
    }

    @Override
    public String getLevel200CompletedToken() {
        return null;
    }

    @Override
    public String getCoinsRevenueToken() {
        return null;
    }

    @Override
    public String getPremiumRevenueToken() {
        return null;
    }

    /**
     * Returns null for any goalNr, including values such as 0 or negative numbers that a subclass
     * may reject by throwing.
     */
    @Override
    public String getEventStickerWonToken(int goalNr) {
        return null;
    }

    @Override
    public String getLeaguePuzzleCompletedToken() {
        return null;
    }

    @Override
    public String getLeaguePuzzleTimeUpToken() {
        return null;
    }

    @Override
    public String getLeagueUpToken() {
        return null;
    }

    @Override
    public String getLeagueDownToken() {
        return null;
    }

    @Override
    public String getLeagueRoundCompletedToken() {
        return null;
    }

    @Override
    public String getLeagueDecisionByScoreToken() {
        return null;
    }

    @Override
    public String getLeagueDecisionByTimeToken() {
        return null;
    }

    @Override
    public String getFriendPuzzleCompletedToken() {
        return null;
    }

    @Override
    public String getFriendPuzzleTimeUpToken() {
        return null;
    }

    @Override
    public String getFriendRoundCompletedToken() {
        return null;
    }

    @Override
    public String getFriendDecisionByScoreToken() {
        return null;
    }

    @Override
    public String getFriendDecisionByTimeToken() {
        return null;
    }

}
