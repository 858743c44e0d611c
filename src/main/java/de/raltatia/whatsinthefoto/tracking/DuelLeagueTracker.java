/*
 * Declares duel puzzle, duel outcome, league change and multiplayer session events. DefaultTracker
 * gives these methods empty bodies, and AdjustTracker sends Adjust events for the puzzle, outcome
 * and league ones.
 */
package de.raltatia.whatsinthefoto.tracking;

import de.raltatia.whatsinthefoto.entity.Duel;

public interface DuelLeagueTracker {

    void logDuelPuzzleCompleted(Duel.Mode mode);

    void logDuelPuzzleTimeUp(Duel.Mode mode);

    void logDuelCompleted(Duel.Mode mode, Duel.Result result);

    void logDuelSurrendered(Duel.Mode mode, int puzzleNumber, Duel.Result result);

    void logDuelExpired(Duel.Mode mode, int puzzleNumber, Duel.Result result);

    void logLeagueUp(int newLeague);

    void logLeagueDown(int newLeague);

    /**
     * The session counts have no argument; each count from one to five, plus more than five, has
     * its own method.
     */
    void logMultiplayerSessionSamePuzzle1();
    void logMultiplayerSessionSamePuzzle2();
    void logMultiplayerSessionSamePuzzle3();
    void logMultiplayerSessionSamePuzzle4();
    void logMultiplayerSessionSamePuzzle5();
    void logMultiplayerSessionSamePuzzleMoreThan5();
}
