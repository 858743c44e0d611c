/*
 * Holds a game series against one friend: the user's score, the friend, and an ordered list of
 * matches whose last entry drives the game's state. A match side with a null solution list has not
 * finished; once both lists are present and the match is not yet evaluated, it needs evaluation.
 * FriendMatch.getResult turns per-puzzle seconds into a Duel.Result, treating 0 as unsolved, the
 * same encoding Duel.getSolutionSeconds produces. The whole object crosses Parcel boundaries as
 * one Gson JSON string.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.remote.api.dto.PuzzleDto;

import java.util.List;

public class FriendGame implements Parcelable {
    private final long id;
    private final int userScore;
    private final Friend opponent;
    private final List<FriendMatch> matches;

    public static final Parcelable.Creator<FriendGame> CREATOR = new Parcelable.Creator<FriendGame>() {
        @Override
        public FriendGame createFromParcel(Parcel source) {
            // Reads the single JSON string written by writeToParcel.
            return new Gson().fromJson(source.readString(), FriendGame.class);
        }

        @Override
        public FriendGame[] newArray(int size) {
            return new FriendGame[size];
        }
    };

    public FriendGame(long id, int score, Friend opponent, List<FriendMatch> matches) {
        this.id = id;
        this.userScore = score;
        this.opponent = opponent;
        this.matches = matches;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public int getUserScore() {
        return userScore;
    }

    public Friend getOpponent() {
        return opponent;
    }

    public List<FriendMatch> getMatches() {
        return matches;
    }

    public FriendMatch getLastMatch() {
        // Throws on an empty match list; isPlayable checks for that first, but needsEvaluation and
        // isLastMatch do not.
        return matches.get(matches.size() - 1);
    }

    public boolean needsEvaluation() {
        return getLastMatch().isFinishedByBoth() && !getLastMatch().isEvaluated();
    }

    public boolean isPlayable() {
        // False for a game with no matches, and false once the user has submitted times for the
        // last match.
        return !matches.isEmpty() && !getLastMatch().isFinishedByUser();
    }

    public boolean isLastMatch(FriendMatch match) {
        // Matches are compared by duelNr alone, not by identity.
        return match.getDuelNr() == getLastMatch().getDuelNr();
    }

    public static final class FriendMatch {
        private final int duelNr;
        private final List<PuzzleDto> puzzles;
        /**
         * Null until the user finishes this match; each entry is seconds for one puzzle, 0 for
         * unsolved.
         */
        private final List<Integer> userSolutionSeconds;
        private final List<Integer> opponentSolutionSeconds;
        private final boolean isEvaluated;

        public FriendMatch(
                int duelNr,
                @Nullable List<Integer> userSolutionSeconds,
                @Nullable List<Integer> opponentSolutionSeconds,
                List<PuzzleDto> puzzles,
                boolean isEvaluated) {
            this.duelNr = duelNr;
            this.userSolutionSeconds = userSolutionSeconds;
            this.opponentSolutionSeconds = opponentSolutionSeconds;
            this.isEvaluated = isEvaluated;
            this.puzzles = puzzles;
        }

        public Duel.Result getResult() {
            final Duel.Result result;

            // Either side missing gives the empty result, whose negative times make isEmpty true.
            if (userSolutionSeconds == null || opponentSolutionSeconds == null) {
                result = Duel.Result.createEmptyResult();
            } else {
                int userScore = 0;
                int opponentScore = 0;
                int userTime = 0;
                int opponentTime = 0;

                final int nPuzzles = puzzles.size();
                // Iterates over puzzles.size(), so both lists need at least that many entries.
                // Example: user [10, 0, 25] and opponent [0, 0, 30] give scores 2 and 1 with 35 s
                // and 30 s, so the user wins on score.
                for (int iPuzzle = 0; iPuzzle < nPuzzles; iPuzzle++) {
                    if (userSolutionSeconds.get(iPuzzle) > 0) {
                        userScore++;
                    }
                    if (opponentSolutionSeconds.get(iPuzzle) > 0) {
                        opponentScore++;
                    }

                    userTime += userSolutionSeconds.get(iPuzzle);
                    opponentTime += opponentSolutionSeconds.get(iPuzzle);
                }

                result = new Duel.Result(userScore, opponentScore, userTime, opponentTime);
            }

            return result;
        }

        public boolean isEvaluated() {
            return isEvaluated;
        }

        public int getDuelNr() {
            return duelNr;
        }

        public List<PuzzleDto> getPuzzles() {
            return puzzles;
        }

        public boolean isFinishedByUser() {
            return userSolutionSeconds != null;
        }

        public boolean isFinishedByOpponent() {
            return opponentSolutionSeconds != null;
        }

        public boolean isFinishedByBoth() {
            return userSolutionSeconds != null && opponentSolutionSeconds != null;
        }

        @Nullable
        public List<Integer> getUserSolutionSeconds() {
            return userSolutionSeconds;
        }

        @Nullable
        public List<Integer> getOpponentSolutionSeconds() {
            return opponentSolutionSeconds;
        }

        public boolean needsEvaluation() {
            return isFinishedByBoth() && !isEvaluated();
        }
    }

    public static class Friend {
        private final String id;
        private final int score;
        @Nullable
        private final String name;

        public Friend(String id, int score, @Nullable String name) {
            this.id = id;
            this.score = score;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        @Nullable
        public String getName() {
            return name;
        }

        public String getDisplayName(Context context) {
            // Falls back to the default opponent name string resource when no name is known.
            return name != null ? name : context.getString(R.string.duelDefaultOpponentName);
        }
    }
}
