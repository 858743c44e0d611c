package de.raltatia.whatsinthefoto.tracking;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.User;

/**
 * Helper class that encapsulates the logic for tracking a {@link Duel} outcome.
 */
public final class DuelOutcomeTrackingHelper {

    private DuelOutcomeTrackingHelper() {
        // private constructor for static helper class
    }

    /**
     * Based on the state of the {@link User} before the duel and the outcome of the duel, this
     * method sends the corresponding events to the tracker, for example
     * {@link DuelLeagueTracker#logDuelCompleted(Duel.Mode, Duel.Result)} when the duel was not
     * aborted, {@link DuelLeagueTracker#logDuelSurrendered(Duel.Mode, int, Duel.Result)} when it
     * was aborted on purpose and {@link DuelLeagueTracker#logDuelExpired(Duel.Mode, int, Duel.Result)}
     * otherwise. For competition duels a league change is tracked as well.
     *
     * @param tracker the tracker that is used to log duel events
     * @param oldUser the user state before the duel
     * @param duel the duel whose outcome is tracked
     */
    public static void trackOutcome(DuelLeagueTracker tracker, User oldUser, Duel duel) {
        Duel.Result result = duel.getResult();
        int iAbort = duel.getAbortIndex();

        // An abort index of -1 is treated as "no puzzle to report", so such a duel is logged as
        // completed even if it is flagged aborted.
        if (duel.isAborted() && iAbort != -1) {
            if (duel.isAbortedOnPurpose()) {
                // The index is 0-based and the tracker takes a 1-based number, so an abort on the
                // first puzzle (index 0) is reported as puzzle 1.
                tracker.logDuelSurrendered(duel.getMode(), iAbort + 1, result);
            } else {
                tracker.logDuelExpired(duel.getMode(), iAbort + 1, result);
            }
        } else {
            tracker.logDuelCompleted(duel.getMode(), result);
        }

        // Only competition duels change the league; friend duels never report league up or down.
        if (duel.getMode() == Duel.Mode.COMPETITION) {
            // The new ranking comes from the duel's outcome and not from a fresh user record, so
            // oldUser must be the state from before the duel.
            Ranking newRanking = duel.getRankingResult(result.getOutcome());
            // The leagues are compared as numbers, so a higher number counts as a league up and a
            // lower one as a league down; equal leagues log nothing.
            if (oldUser.getRanking().getLeague() < newRanking.getLeague()) {
                tracker.logLeagueUp(newRanking.getLeague());
            } else if (oldUser.getRanking().getLeague() > newRanking.getLeague()) {
                tracker.logLeagueDown(newRanking.getLeague());
            }
        }
    }

}
