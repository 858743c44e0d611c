/*
 * Converts a Duel and its rounds into a form of plain fields that Gson can write as JSON, and
 * converts it back. create copies values out of the entity and nests an OpponentDto, three
 * optional RankingDto and one DuelRoundDto per round. toDuel rebuilds the entity from the same
 * fields. Only competition duels carry ranking results, and toDuel reads whether those fields are
 * null to decide whether to rebuild the results.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.Ranking;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Gson uses field names as JSON keys, so renaming a field here stops JSON saved earlier from
 * mapping onto it.
 */
final class DuelDto {

    private final long matchId;
    private final OpponentDto opponent;
    private final List<DuelRoundDto> rounds;
    private final boolean aborted;
    private final boolean abortedOnPurpose;
    private final int abortIndex;
    /**
     * Either all three ranking fields are set (a competition duel) or all three are null, because
     * create fills them under the same mode test.
     */
    private final RankingDto rankingWon;
    private final RankingDto rankingLost;
    private final RankingDto rankingDrawn;
    private final boolean cheated;
    private final int duelNr;
    private final boolean opponentFinished;

    private DuelDto(long matchId, OpponentDto opponent, List<DuelRoundDto> rounds, RankingDto rankingWon, RankingDto rankingLost, RankingDto rankingDrawn, boolean aborted, boolean abortedOnPurpose, int abortIndex, boolean cheated, int duelNr, boolean opponentFinished) {
        this.matchId = matchId;
        this.opponent = opponent;
        this.rounds = rounds;
        this.aborted = aborted;
        this.abortedOnPurpose = abortedOnPurpose;
        this.abortIndex = abortIndex;
        this.rankingWon = rankingWon;
        this.rankingLost = rankingLost;
        this.rankingDrawn = rankingDrawn;
        this.cheated = cheated;
        this.duelNr = duelNr;
        this.opponentFinished = opponentFinished;
    }

    /**
     * The mode picks the rankings: a COMPETITION duel gets a RankingDto for each of WON, LOST and
     * DRAWN, and any other mode stores null in all three.
     */
    public static DuelDto create(Duel duel) {
        return new DuelDto(duel.getMatchId(),
                OpponentDto.create(duel.getOpponent()),
                DuelRoundDto.convertRounds(duel.getRounds()),
                duel.getMode() == Duel.Mode.COMPETITION ? RankingDto.create(duel.getRankingResult(Duel.Result.Outcome.WON)) : null,
                duel.getMode() == Duel.Mode.COMPETITION ? RankingDto.create(duel.getRankingResult(Duel.Result.Outcome.LOST)) : null,
                duel.getMode() == Duel.Mode.COMPETITION ? RankingDto.create(duel.getRankingResult(Duel.Result.Outcome.DRAWN)) : null,
                duel.isAborted(),
                duel.isAbortedOnPurpose(),
                duel.getAbortIndex(),
                duel.isCheated(),
                duel.getDuelNr(),
                duel.isFinishedByOpponent()
        );
    }

    public Duel toDuel() {
        // Stays null when no rankings were stored, and that null map is what the Duel constructor
        // receives for non-competition duels.
        EnumMap<Duel.Result.Outcome, Ranking> rankingResult = null;
        // Only rankingWon is tested; lost and drawn are taken to be present because create sets
        // all three together, and JSON missing just one of them would throw NullPointerException
        // in toRanking.
        if (rankingWon != null) {
            rankingResult = new EnumMap<Duel.Result.Outcome, Ranking>(Duel.Result.Outcome.class);
            rankingResult.put(Duel.Result.Outcome.WON, rankingWon.toRanking());
            rankingResult.put(Duel.Result.Outcome.LOST, rankingLost.toRanking());
            rankingResult.put(Duel.Result.Outcome.DRAWN, rankingDrawn.toRanking());
        }
        // The Duel constructor takes duelNr before the abort flags and opponentFinished before
        // cheated, an order unlike this class's constructor, so match these positional arguments
        // with care.
        return new Duel(
                matchId,
                opponent.toOpponent(),
                DuelRoundDto.convertToRounds(rounds),
                rankingResult,
                duelNr,
                aborted,
                abortedOnPurpose,
                abortIndex,
                opponentFinished,
                cheated
        );
    }

    /**
     * One stored puzzle round; each field mirrors one DuelRound getter and is passed back in the
     * same order.
     */
    private static final class DuelRoundDto {

        private final int puzzleId;
        private final List<Integer> imageOrder;
        private final int durationInMillis;
        private final boolean solved;
        private final int opponentDurationInMillis;
        private final boolean solvedOpponent;
        private final long startTimeMillis;
        private final char[] enteredLetters;
        private final String keyPermutation;
        private final boolean finished;
        private final boolean seenResult;

        private DuelRoundDto(int puzzleId, List<Integer> imageOrder, int durationInMillis, boolean solved, int opponentDurationInMillis, boolean solvedOpponent, long startTimeMillis, char[] enteredLetters, String keyPermutation, boolean finished, boolean seenResult) {
            this.puzzleId = puzzleId;
            this.imageOrder = imageOrder;
            this.durationInMillis = durationInMillis;
            this.solved = solved;
            this.opponentDurationInMillis = opponentDurationInMillis;
            this.solvedOpponent = solvedOpponent;
            this.startTimeMillis = startTimeMillis;
            this.enteredLetters = enteredLetters;
            this.keyPermutation = keyPermutation;
            this.finished = finished;
            this.seenResult = seenResult;
        }

        /**
         * Keeps list order, so round n is still round n after a save and load; an empty list gives
         * an empty list, and a null list throws NullPointerException at size().
         */
        static List<DuelRoundDto> convertRounds(List<DuelRound> rounds) {
            List<DuelRoundDto> result = new ArrayList<>(rounds.size());
            for (DuelRound round : rounds) {
                result.add(DuelRoundDto.create(round));
            }
            return result;
        }

        /**
         * Reverse of convertRounds, again keeping the order of the rounds.
         */
        static List<DuelRound> convertToRounds(List<DuelRoundDto> rounds) {
            List<DuelRound> result = new ArrayList<>(rounds.size());
            for (DuelRoundDto round : rounds) {
                result.add(round.toRound());
            }
            return result;
        }

        private static DuelRoundDto create(DuelRound round) {
            return new DuelRoundDto(
                    round.getPuzzleId(),
                    round.getImageOrder(),
                    round.getDurationInMillis(),
                    round.isSolved(),
                    round.getOpponentDurationInMillis(),
                    round.isSolvedByOpponent(),
                    round.getStartTimeMillis(),
                    round.getEnteredLetters(),
                    round.getKeyPermutation(),
                    round.isFinished(),
                    round.hasSeenResult()
            );
        }

        private DuelRound toRound() {
            return new DuelRound(
                    puzzleId,
                    imageOrder,
                    durationInMillis,
                    solved,
                    opponentDurationInMillis,
                    solvedOpponent,
                    startTimeMillis,
                    enteredLetters,
                    keyPermutation,
                    finished,
                    seenResult
            );
        }

    }

}
