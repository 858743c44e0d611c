/*
 * Converts API DTOs into entity objects: opponents, users, rankings, season results, friend games,
 * and duel rounds. It holds no state, so one shared instance serves every caller. The ranking rule
 * sits at the centre: every mapping that includes a ranking goes through mapRanking and fails
 * along with it.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Mapper {

    @Inject
    public Mapper() {}

    public Opponent mapOpponent(PlayerDto dto) {
        return new Opponent(dto.getId(), dto.getName(), mapRanking(dto.getRanking()));
    }

    public Ranking mapRanking(RankingDto ranking) {
        final Ranking result;

        // Stars take precedence: a DTO with both stars and position set becomes a non-legend
        // ranking, and its position is ignored.
        if (ranking.getStars() != null) {
            result = Ranking.createNonLegendRanking(ranking.getLeague(), ranking.getStars());
        } else if (ranking.getPosition() != null) {
            result = Ranking.createLegendRanking(ranking.getPosition());
        } else {
            // Fires when both stars and position are null. The exception also aborts mapOpponent,
            // mapUser and mapSeasonResult for that DTO.
            throw new IllegalArgumentException("ranking dto must have either stars or position");
        }

        return result;
    }

    public SeasonResult mapSeasonResult(SeasonResultDto dto) {
        return new SeasonResult(new Season(dto.getSeasonId()), mapRanking(dto.getRanking()));
    }

    public List<SeasonResult> mapSeasonResults(@Nullable List<SeasonResultDto> seasonResults) {
        List<SeasonResult> list;
        if (seasonResults == null) {
            // A null input yields an immutable empty list, so callers cannot add to the result in
            // that case.
            list = Collections.emptyList();
        } else {
            // Entries are mapped one by one, keeping the input order.
            list = new ArrayList<>(seasonResults.size());
            for (final SeasonResultDto seasonResultDto : seasonResults) {
                list.add(mapSeasonResult(seasonResultDto));
            }
        }
        return list;
    }

    @Nullable
    public SeasonResult mapNullableSeasonResult(@Nullable SeasonResultDto dto) {
        return dto == null ? null : mapSeasonResult(dto);
    }

    public FriendGame.Friend mapFriend(FriendDto dto) {
        return new FriendGame.Friend(dto.getId(), dto.getScore(), dto.getName());
    }

    public FriendGame mapFriendGame(FriendGameDto dto) {
        return new FriendGame(dto.getId(), dto.getUserScore(), mapFriend(dto.getOpponent()), mapFriendMatches(dto.getMatches()));
    }

    private List<FriendGame.FriendMatch> mapFriendMatches(List<FriendGameDto.FriendMatchDto> dtos) {
        final List<FriendGame.FriendMatch> friendMatches = new ArrayList<>(dtos.size());
        for (FriendGameDto.FriendMatchDto dto : dtos) {
            friendMatches.add(mapFriendMatch(dto));
        }
        return friendMatches;
    }

    private FriendGame.FriendMatch mapFriendMatch(FriendGameDto.FriendMatchDto dto) {
        // The puzzles and both solve-time lists are passed through as the same objects, nulls
        // included.
        return new FriendGame.FriendMatch(
                dto.getDuelNr(),
                dto.getUserSolutionSeconds(),
                dto.getOpponentSolutionSeconds(),
                dto.getPuzzles(),
                dto.isEvaluated()
        );
    }

    public User mapUser(int seasonId, PlayerDto user) {
        return new User(user.getId(), user.getName(), mapRanking(user.getRanking()), new Season(seasonId));
    }

    /**
     * Builds one DuelRound per puzzle by pairing the puzzle at index i with the ghost duration at
     * index i. The ghost list needs at least as many entries as there are puzzles, or get(i)
     * throws IndexOutOfBoundsException. Any extra ghost entries are ignored.
     */
    public List<DuelRound> mapDuelRounds(List<Integer> ghost, List<PuzzleDto> puzzles) {
        int nPuzzles = puzzles.size();
        List<DuelRound> result = new ArrayList<>(nPuzzles);

        for (int i = 0; i < nPuzzles; i++) {
            int duration = ghost.get(i);
            int opponentDurationMillis;
            // a duration of 0 means the opponent did not solve the puzzle
            if (duration == 0) {
                // An unsolved puzzle is given 30000 ms as the opponent's time.
                opponentDurationMillis = 30000;
            } else {
                // A ghost entry counts as seconds: 7 becomes 7000 ms, and the round is marked
                // solved because 7 > 0.
                opponentDurationMillis = duration * 1000;
            }

            PuzzleDto p = puzzles.get(i);

            DuelRound round = new DuelRound(
                    p.getId(),
                    p.getImageOrder(),
                    p.getCharSequence(),
                    opponentDurationMillis,
                    duration > 0);

            result.add(round);
        }

        return result;
    }
}
