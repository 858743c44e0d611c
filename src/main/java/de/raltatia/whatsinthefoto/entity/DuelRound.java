/*
 * Holds the state of one duel round for both players: the puzzle and image order, each side's
 * duration and solved flag, the start time, the entered letters and key permutation, and the
 * finished and seen-result flags. Timing is derived from startTimeMillis and a fixed 30-second
 * limit, and durations are reported in whole seconds rounded up. Duel reads these rounds to find
 * the current round, score the match and close rounds on abort.
 */
package de.raltatia.whatsinthefoto.entity;

import android.support.annotation.Nullable;

import java.util.List;

public class DuelRound {
    private final int puzzleId;
    private final List<Integer> imageOrder;

    /**
     * Defaults to the full 30000 ms limit, so a round the user never solves counts as taking the
     * maximum time.
     */
    private int durationMillis = DuelRound.MAX_DURATION_MILLISECONDS;
    private boolean isSolved;
    /**
     * Taken from the constructor and replaced by solveByOpponent; Duel sums it into the opponent's
     * total time whether or not the opponent solved.
     */
    private int opponentDurationMillis;
    private boolean solvedOpponent;
    /**
     * 0 means the round has not started (see isStarted).
     */
    private long startTimeMillis;

    private boolean finished;
    private boolean seenResult;

    public static final int MAX_DURATION_MILLISECONDS = 30 * 1000;
    @Nullable
    private char[] enteredLetters;

    private String keyPermutation;

    public DuelRound(int puzzleId,
                     List<Integer> imageOrder,
                     String keyPermutation,
                     int opponentDurationMillis,
                     boolean solvedOpponent) {
        this.puzzleId = puzzleId;
        this.keyPermutation = keyPermutation;
        this.imageOrder = imageOrder;
        this.opponentDurationMillis = opponentDurationMillis;
        this.solvedOpponent = solvedOpponent;
    }

    public DuelRound(int puzzleId,
                     List<Integer> imageOrder,
                     int durationMillis,
                     boolean solved,
                     int opponentDurationMillis,
                     boolean solvedOpponent,
                     long startTimeMillis,
                     @Nullable char[] enteredLetters,
                     String keyPermutation, boolean finished, boolean seenResult) {
        this(puzzleId, imageOrder, keyPermutation, opponentDurationMillis, solvedOpponent);

        this.durationMillis = durationMillis;
        isSolved = solved;
        this.startTimeMillis = startTimeMillis;
        this.enteredLetters = enteredLetters;
        this.keyPermutation = keyPermutation;
        this.finished = finished;
        this.seenResult = seenResult;
    }

    public int getPuzzleId() {
        return puzzleId;
    }

    public List<Integer> getImageOrder() {
        return imageOrder;
    }

    public int getDurationInMillis() {
        return durationMillis;
    }

    public int getDurationInSeconds() {
        // Rounds up to whole seconds: 12001 ms gives 13, 12000 gives 12, 0 gives 0.
        return (durationMillis + 999) / 1000;
    }

    public boolean isSolved() {
        return isSolved;
    }

    public void solve(int durationMillis) {
        isSolved = true;
        this.durationMillis = durationMillis;
    }

    public void solveByOpponent(int opponentDurationMillis) {
        solvedOpponent = true;
        this.opponentDurationMillis = opponentDurationMillis;
    }

    public int getOpponentDurationInMillis() {
        return opponentDurationMillis;
    }

    public int getOpponentDurationInSeconds() {
        return (opponentDurationMillis + 999) / 1000;
    }

    public boolean isSolvedByOpponent() {
        return solvedOpponent;
    }

    public int getElapsedMillis(long nowMillis) {
        // The difference is cast to int; before setStartTimeMillis is called it is measured from
        // 0.
        return (int) (nowMillis - startTimeMillis);
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public boolean isStarted() {
        return startTimeMillis != 0;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public boolean isTimeUp(long nowMillis) {
        // True from exactly 30000 ms elapsed onward.
        return getElapsedMillis(nowMillis) >= MAX_DURATION_MILLISECONDS;
    }

    public int getTimeLeftMillis(long nowMillis) {
        // Goes negative once the limit has passed, e.g. 31500 ms elapsed gives -1500.
        return MAX_DURATION_MILLISECONDS - getElapsedMillis(nowMillis);
    }

    @Nullable
    public char[] getEnteredLetters() {
        return enteredLetters;
    }

    public void setEnteredLetters(@Nullable char[] enteredLetters) {
        this.enteredLetters = enteredLetters;
    }

    @Nullable
    public String getKeyPermutation() {
        return keyPermutation;
    }

    public void setKeyPermutation(@Nullable String keyPermutation) {
        this.keyPermutation = keyPermutation;
    }

    /**
     * Duel calls this on every round when aborting; nothing here reopens a round.
     */
    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean hasSeenResult() {
        return seenResult;
    }

    public void setHasSeenResult(boolean hasSeenResult) {
        seenResult = hasSeenResult;
    }

}
