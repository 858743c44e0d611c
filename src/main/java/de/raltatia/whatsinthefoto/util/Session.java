/*
 * Counts how often each multiplayer puzzle has been played in the current session, leaving out
 * friend duels, and reports to the tracker how many repeat plays have built up. The counts are
 * discarded when tryKeepAlive finds more than 90 minutes since its previous call, so it has to be
 * called on user activity.
 */
package de.raltatia.whatsinthefoto.util;

import android.util.SparseIntArray;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Session {
    private static final int MAX_INACTIVE_MINUTES = 90;

    private final Tracker tracker;
    private Date lastAction = new Date();
    private SparseIntArray playedPuzzleCounts;

    @Inject
    public Session(Tracker tracker) {
        this.tracker = tracker;
        reset();
    }

    public void logPlayedMultiplayerPuzzle(Duel.Mode mode, int puzzleId) {
        if (mode != Duel.Mode.FRIEND) {
            int countOfThisPuzzle = playedPuzzleCounts.get(puzzleId, 0) + 1;
            playedPuzzleCounts.put(puzzleId, countOfThisPuzzle);

            // Totals the extra plays across all puzzles. For example, puzzle 7 played three times
            // and puzzle 9 twice give 2 + 1 = 3, which logs the second event. A total of 1 logs
            // nothing.
            if (countOfThisPuzzle > 1) {
                int totalDuplicatesCount = 0;
                for (int i = 0; i < playedPuzzleCounts.size(); i++) {
                    int count = playedPuzzleCounts.valueAt(i);
                    totalDuplicatesCount += count - 1;
                }
                if (totalDuplicatesCount == 2) {
                    tracker.logMultiplayerSessionSamePuzzle1();
                } else if (totalDuplicatesCount == 3) {
                    tracker.logMultiplayerSessionSamePuzzle2();
                } else if (totalDuplicatesCount == 4) {
                    tracker.logMultiplayerSessionSamePuzzle3();
                } else if (totalDuplicatesCount == 5) {
                    tracker.logMultiplayerSessionSamePuzzle4();
                } else if (totalDuplicatesCount == 6) {
                    tracker.logMultiplayerSessionSamePuzzle5();
                } else if (totalDuplicatesCount > 6) {
                    tracker.logMultiplayerSessionSamePuzzleMoreThan5();
                }
            }
        }
    }

    public void tryKeepAlive() {
        Date now = new Date();
        // 90 minutes is 5,400,000 ms, which fits in int before the value is widened to long.
        long maxElapsedTime = MAX_INACTIVE_MINUTES * 60 * 1000;
        long elapsedTime = now.getTime() - lastAction.getTime();
        if (elapsedTime > maxElapsedTime) {
            reset();
        }
        // The timestamp is updated on every call, so the timeout measures the gap between calls
        // and not the age of the session.
        lastAction = now;
    }

    private void reset() {
        playedPuzzleCounts = new SparseIntArray();
    }
}
