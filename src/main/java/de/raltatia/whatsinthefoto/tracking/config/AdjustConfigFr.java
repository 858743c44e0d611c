/*
 * A fixed token table for one configuration. Every getter of the interface is overridden with a
 * constant string, so none of them inherits the base class's null. The sticker getter is the only
 * one that takes input and can fail.
 */
package de.raltatia.whatsinthefoto.tracking.config;

import android.support.annotation.NonNull;

/**
 * Extends the null-returning base rather than implementing the interface directly. Any getter the
 * base gives a default is therefore covered even if it is not overridden here.
 */
public class AdjustConfigFr extends DefaultAdjustConfig {

    @Override
    @NonNull
    public String getAppToken() {
        return "YOUR_ADJUST_APP_TOKEN";
    }

    @Override
    public String getLevelPlayedToken() {
        return "2pd84q";
    }

    @Override
    public String getBonusLevelPlayedToken() {
        return "og5o8d";
    }

    @Override
    public String getLevel10CompletedToken() {
        return "s0sx4p";
    }

    @Override
    public String getLevel20CompletedToken() {
        return "jl4lxa";
    }

    @Override
    public String getLevel50CompletedToken() {
        return "5w4no7";
    }

    @Override
    public String getLevel100CompletedToken() {
        return "yrutgk";
    }

    @Override
    public String getLevel200CompletedToken() {
        return "w1saqw";
    }

    @Override
    public String getCoinsRevenueToken() {
        return "389n6w";
    }

    @Override
    public String getPremiumRevenueToken() {
        return "o8s0c7";
    }

    /**
     * Maps each goal number from 1 to 4 to its own token.
     */
    @Override
    public String getEventStickerWonToken(int goalNr) {
        switch (goalNr) {
            case 1:
                return "nnjoox";
            case 2:
                return "c26nue";
            case 3:
                return "l3aax7";
            case 4:
                return "1df2y1";
            // Any other goalNr, such as 0 or 5, throws IllegalArgumentException naming the value.
            // The base class returns null for the same call, so a caller may see either outcome
            // depending on which configuration is in use.
            default:
                throw new IllegalArgumentException("invalid goalNr " + goalNr);
        }
    }

    @Override
    public String getLeaguePuzzleCompletedToken() {
        return "gtnrkd";
    }

    @Override
    public String getLeaguePuzzleTimeUpToken() {
        return "l1wrao";
    }

    @Override
    public String getLeagueUpToken() {
        return "rqthoy";
    }

    @Override
    public String getLeagueDownToken() {
        return "tds9g7";
    }

    @Override
    public String getLeagueRoundCompletedToken() {
        return "8s35hd";
    }

    @Override
    public String getLeagueDecisionByScoreToken() {
        return "12wbzh";
    }

    @Override
    public String getLeagueDecisionByTimeToken() {
        return "bvshfv";
    }

    @Override
    public String getFriendPuzzleCompletedToken() {
        return "xo7a27";
    }

    @Override
    public String getFriendPuzzleTimeUpToken() {
        return "3ncgye";
    }

    @Override
    public String getFriendRoundCompletedToken() {
        return "ey8zoq";
    }

    @Override
    public String getFriendDecisionByScoreToken() {
        return "xbdyon";
    }

    @Override
    public String getFriendDecisionByTimeToken() {
        return "xis8db";
    }

}
