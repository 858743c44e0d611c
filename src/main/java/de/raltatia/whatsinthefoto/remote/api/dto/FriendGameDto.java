/*
 * Holds one friend game as read from the API: its id, the user's score, the opponent, and a list
 * of matches. Each nested match holds its round number, its puzzles, an evaluated flag, and
 * solve-time lists for both players, which may be null. Mapper copies these values field by field
 * into the FriendGame entity. Lists are kept exactly as passed in, not copied.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

import java.util.List;

public class FriendGameDto {

    private final long id;
    private final int userScore;
    private final FriendDto opponent;
    private final List<FriendMatchDto> matches;

    public FriendGameDto(long id, int userScore, FriendDto opponent, List<FriendMatchDto> matches) {
        this.id = id;
        this.userScore = userScore;
        this.opponent = opponent;
        this.matches = matches;
    }

    public long getId() { return id; }

    public int getUserScore() {
        return userScore;
    }

    public FriendDto getOpponent() { return opponent; }

    public List<FriendMatchDto> getMatches() {
        return matches;
    }

    /**
     * One match within a friend game. Mapper reads all five getters and passes the values on to
     * FriendGame.FriendMatch unchanged.
     */
    public static final class FriendMatchDto {

        /**
         * Set from the constructor's duelNr argument and returned by getDuelNr, so round and duel
         * number are the same value.
         */
        private final int round;
        private final List<PuzzleDto> puzzles;
        /**
         * Either solve-time list may be null, and callers have to check for that before indexing
         * into it.
         */
        @Nullable private final List<Integer> userSolvedTimes;
        @Nullable private final List<Integer> opponentSolvedTimes;
        private final boolean evaluated;

        public FriendMatchDto(int duelNr,
                              @Nullable List<Integer> userSolvedTimes,
                              @Nullable List<Integer> opponentSolvedTimes,
                              List<PuzzleDto> puzzles,
                              boolean isEvaluated) {
            this.round = duelNr;
            this.puzzles = puzzles;
            this.userSolvedTimes = userSolvedTimes;
            this.opponentSolvedTimes = opponentSolvedTimes;
            this.evaluated = isEvaluated;
        }

        public boolean isEvaluated() {
            return evaluated;
        }

        public int getDuelNr() {
            return round;
        }

        public List<PuzzleDto> getPuzzles() {
            return puzzles;
        }

        /**
         * Returns the user's solve-time list under a seconds-named getter. Mapper passes it
         * through without converting its units.
         */
        @Nullable
        public List<Integer> getUserSolutionSeconds() {
            return userSolvedTimes;
        }

        @Nullable
        public List<Integer> getOpponentSolutionSeconds() {
            return opponentSolvedTimes;
        }
    }
}
