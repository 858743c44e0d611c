/*
 * Models one duel: an opponent, an ordered list of rounds, and either per-outcome ranking results
 * (competition) or none (friend), with the mode derived solely from whether that map is null.
 * Rounds advance in order, so finished rounds normally form a prefix and the current round is the
 * first unfinished one. abort() finishes every round and records where play stopped. getResult()
 * and getSolutionSeconds() summarise the rounds for scoring and reporting, and the whole object
 * crosses Parcel boundaries as a single Gson JSON string.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.raltatia.whatsinthefoto.storage.EnumMapInstanceCreator;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

public class Duel implements Parcelable {
    private final long matchId;
    private final Opponent opponent;
    private final List<DuelRound> rounds;
    /**
     * Null means friend mode and non-null means competition mode (see getMode); getRankingResult
     * reads it directly, so call that only on competition duels.
     */
    @Nullable
    private final EnumMap<Result.Outcome, Ranking> rankingResults;
    private final int duelNr;
    /**
     * Only consulted in friend mode; isFinishedByOpponent reports competition duels as finished
     * regardless.
     */
    private boolean opponentFinished;

    private boolean aborted;
    private boolean abortedOnPurpose;
    /**
     * Index of the first unfinished round when abort() ran, or -1 if every round was already
     * finished; 0 for a duel that was never aborted.
     */
    private int abortIndex;

    /**
     * When set on a competition duel, getSolutionSeconds returns null instead of per-round times.
     */
    private boolean cheated;

    public static final Creator<Duel> CREATOR = new Creator<Duel>() {
        // The EnumMap adapter lets Gson rebuild rankingResults with its Outcome key type when
        // reading; writeToParcel uses a plain Gson for writing.
        private final Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<EnumMap<Result.Outcome, Ranking>>() {}.getType(), new EnumMapInstanceCreator<>(Result.Outcome.class))
                .create();

        @Override
        public Duel createFromParcel(Parcel source) {
            // Expects exactly the one JSON string that writeToParcel puts in the parcel.
            return gson.fromJson(source.readString(), Duel.class);
        }

        @Override
        public Duel[] newArray(int size) {
            return new Duel[size];
        }
    };

    public Duel(long matchId,
                Opponent opponent,
                List<DuelRound> rounds,
                EnumMap<Result.Outcome, Ranking> rankingResults,
                int duelNr,
                boolean opponentFinished) {
        // A fresh duel is not aborted, not cheated and has abortIndex 0.
        this(matchId, opponent, rounds, rankingResults, duelNr, false, false, 0, opponentFinished, false);
    }

    public static Duel createFriendDuel(long matchId,
                                        int duelNr,
                                        Opponent opponentId,
                                        List<DuelRound> rounds,
                                        boolean opponentFinished) {
        // Passing null ranking results is what makes this duel report Mode.FRIEND.
        return new Duel(matchId, opponentId, rounds, null, duelNr, opponentFinished);
    }

    public Duel(long matchId,
                Opponent opponent,
                List<DuelRound> rounds,
                EnumMap<Result.Outcome, Ranking> rankingResults,
                int duelNr,
                boolean aborted,
                boolean abortedOnPurpose,
                int abortIndex,
                boolean opponentFinished,
                boolean cheated) {
        this.matchId = matchId;
        this.opponent = opponent;
        this.rounds = rounds;
        this.rankingResults = rankingResults;
        this.duelNr = duelNr;
        this.opponentFinished = opponentFinished;
        this.aborted = aborted;
        this.abortedOnPurpose = abortedOnPurpose;
        this.abortIndex = abortIndex;
        this.cheated = cheated;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Mode getMode() {
        return rankingResults != null ? Mode.COMPETITION : Mode.FRIEND;
    }

    public long getMatchId() {
        return matchId;
    }

    public Opponent getOpponent() {
        return opponent;
    }

    public List<DuelRound> getRounds() {
        return rounds;
    }

    /**
     * When aborted this returns the live rounds list itself, since abort() finished all of them;
     * otherwise it copies only the leading run of finished rounds. Example: finished, finished,
     * unfinished, finished yields the first two.
     */
    public List<DuelRound> getFinishedRounds() {
        final List<DuelRound> result;
        if (aborted) {
            result = rounds;
        } else {
            result = new ArrayList<>(rounds.size());
            for (DuelRound round : rounds) {
                if (round.isFinished()) {
                    result.add(round);
                } else {
                    break;
                }
            }
        }

        return result;
    }

    public boolean isStarted() {
        // Looks only at the first round and throws on an empty round list.
        return rounds.get(0).isStarted();
    }

    @Nullable
    public DuelRound getLastFinishedRound() {
        // Scans from the end, so it returns the highest-index finished round even if an unfinished
        // round lies before it.
        for (int i = rounds.size() - 1; i >= 0; i--) {
            DuelRound round = rounds.get(i);
            if (round.isFinished()) {
                return round;
            }
        }

        return null;
    }

    @Nullable
    public DuelRound getCurrentRound() {
        for (DuelRound round : rounds) {
            if (!round.isFinished()) {
                return round;
            }
        }

        return null;
    }

    /**
     * Returns -1 when every round is finished.
     */
    public int getCurrentRoundIndex() {
        for (int i = 0; i < rounds.size(); i++) {
            if (!rounds.get(i).isFinished()) {
                return i;
            }
        }
        return -1;
    }

    public void adjustOpponentSolvedTimes() {
        if (isAborted()) {
            // When abortIndex is 0, 1 or 2, the three rounds starting there are marked solved by
            // the opponent in 1 ms; abortIndex 1 touches rounds 1 to 3, so the list needs at least
            // abortIndex + 3 rounds. abortIndex -1 changes nothing.
            if (abortIndex <= 2 && abortIndex != -1) {
                for (int i = 0; i < 3; i++) {
                    rounds.get(abortIndex + i).solveByOpponent(1);
                }
            }
        } else {
            final int currentRoundIndex = getCurrentRoundIndex();

            // Skips index 0 (the first round) and -1 (all rounds finished).
            if (currentRoundIndex > 0) {
                final DuelRound currentRound = getCurrentRound();
                final Random random = new Random();
                if (currentRound != null && currentRound.isSolved()) {
                    // With 80% chance the opponent gets a solve: nextInt(5) yields 0 to 4, so the
                    // time runs from (0+25)*1000 = 25000 ms to (4+25)*1000 = 29000 ms.
                    if (random.nextFloat() < 0.8) {
                        currentRound.solveByOpponent((random.nextInt(5) + 25) * 1000);
                    }
                }
            }
        }
    }

    /**
     * Relies on getFinishedRounds: true for every aborted duel, otherwise true only once the
     * finished prefix covers all rounds.
     */
    public boolean isCompleted() {
        return getFinishedRounds().size() == rounds.size();
    }

    public boolean isFinishedByOpponent() {
        return getMode() == Mode.COMPETITION || opponentFinished;
    }

    public void abort(boolean isOnPurpose) {
        aborted = true;
        abortedOnPurpose = isOnPurpose;
        // Read before the loop below finishes the rounds, since afterwards getCurrentRoundIndex
        // would return -1.
        abortIndex = getCurrentRoundIndex();

        for (DuelRound r : rounds) {
            r.finish();
        }
    }

    public boolean isAborted() {
        return aborted;
    }

    public boolean isAbortedOnPurpose() {
        return abortedOnPurpose;
    }

    public int getAbortIndex() {
        return abortIndex;
    }

    @Nullable
    public Ranking getRankingResult(Result.Outcome outcome) {
        return rankingResults.get(outcome);
    }

    /**
     * Scores count solved rounds, while times add every round's rounded-up seconds, solved or not.
     * An unsolved user round keeps its default of 30000 ms and so adds 30 s; the opponent's
     * unsolved rounds add whatever duration they were built with.
     */
    public Result getResult() {
        int myScore = 0;
        int oppScore = 0;
        int myTime = 0;
        int oppTime = 0;

        for (DuelRound round : rounds) {
            if (round.isSolved()) {
                myScore++;
            }
            if (round.isSolvedByOpponent()) {
                oppScore++;
            }

            myTime += round.getDurationInSeconds();
            oppTime += round.getOpponentDurationInSeconds();
        }

        return new Result(myScore, oppScore, myTime, oppTime);
    }

    public boolean isCheated() {
        return cheated;
    }

    public void setCheated(boolean cheated) {
        this.cheated = cheated;
    }

    @Nullable
    public List<Integer> getSolutionSeconds() {
        List<Integer> result;
        // Competition duels that were aborted or cheated report null; otherwise each round yields
        // its rounded-up seconds if solved and 0 if not, e.g. 12400 ms becomes 13.
        if (getMode() == Mode.COMPETITION && (isAborted() || isCheated())) {
            result = null;
        } else {
            result = new ArrayList<>(rounds.size());
            for (DuelRound round : rounds) {
                result.add(round.isSolved() ? round.getDurationInSeconds() : 0);
            }
        }
        return result;
    }

    public int getDuelNr() {
        return duelNr;
    }

    public List<Boolean> getUserWins(int maxRound) {
        return getWins(maxRound, false);
    }

    public List<Boolean> getOpponentWins(int maxRound) {
        return getWins(maxRound, true);
    }

    private List<Boolean> getWins(int maxRound, boolean opponent) {
        List<Boolean> result = new ArrayList<>(maxRound);
        // Result length is min(maxRound, finished count); getFinishedRounds is rebuilt on each
        // loop test and each access.
        for (int i = 0; i < Math.min(maxRound, getFinishedRounds().size()); i++) {
            DuelRound duelRound = getFinishedRounds().get(i);
            result.add(opponent ? duelRound.isSolvedByOpponent() : duelRound.isSolved());
        }
        return result;
    }

    /**
     * Score decides first; equal scores fall back to total time, where fewer seconds win.
     */
    public static final class Result {
        private final int userScore;
        private final int opponentScore;
        private final int userTime;
        private final int opponentTime;
        private final Outcome outcome;

        public Result(int userScore, int opponentScore, int userSeconds, int opponentSeconds) {
            this.userScore = userScore;
            this.opponentScore = opponentScore;
            this.userTime = userSeconds;
            this.opponentTime = opponentSeconds;

            if (userScore < opponentScore) {
                outcome = Outcome.LOST;
            } else if (userScore > opponentScore) {
                outcome = Outcome.WON;
            } else {
                // Tie-break example: 3 to 3 with 70 s against 75 s gives WON; equal scores and
                // equal times give DRAWN.
                if (userSeconds < opponentSeconds) {
                    outcome = Outcome.WON;
                } else if (userSeconds > opponentSeconds) {
                    outcome = Outcome.LOST;
                } else {
                    outcome = Outcome.DRAWN;
                }
            }
        }

        public static Result createEmptyResult() {
            // Times of -1 mark the result as empty for isEmpty; with 0 to 0 and -1 to -1 its
            // outcome is DRAWN.
            return new Result(0, 0, -1, -1);
        }

        public boolean isEmpty() {
            return userTime < 0 || opponentTime < 0;
        }

        public boolean isDraw() {
            return outcome == Outcome.DRAWN;
        }

        public boolean isWon() {
            return outcome == Outcome.WON;
        }

        public boolean isSameScore() {
            return userScore == opponentScore;
        }

        public int getOpponentTime() {
            return opponentTime;
        }

        public int getUserTime() {
            return userTime;
        }

        public int getUserScore() {
            return userScore;
        }

        public int getOpponentScore() {
            return opponentScore;
        }

        /**
         * True only for wins by more solved rounds, false for wins decided by the time tie-break.
         */
        public boolean isWonByScore() {
            return isWon() && userScore > opponentScore;
        }

        public boolean isLost() {
            return outcome == Outcome.LOST;
        }

        public boolean isLostByScore() {
            return isLost() && userScore < opponentScore;
        }

        public Outcome getOutcome() {
            return outcome;
        }

        /**
         * The ids are 1 for WON, -1 for LOST and 0 for DRAWN; fromId maps them back and throws
         * IllegalArgumentException for any other value.
         */
        public enum Outcome {
            WON(1),
            LOST(-1),
            DRAWN(0);

            private final int id;

            Outcome(int id) {
                this.id = id;
            }

            public static Outcome fromId(int outcome) {
                for (Outcome o : values()) {
                    if (o.id == outcome) {
                        return o;
                    }
                }
                throw new IllegalArgumentException("unknown outcome id " + outcome);
            }

            public int getId() {
                return id;
            }
        }
    }

    public enum Mode {COMPETITION, FRIEND}

}
