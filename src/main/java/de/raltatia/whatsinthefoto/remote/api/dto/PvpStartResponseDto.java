/*
 * Carries the data for a newly started PvP match: the match and season ids, the puzzles, the
 * opponent's ghost times, both players, the result rankings, an optional result for the last
 * season, and an optional maxPoolId. The fields have no setters and no constructor assigns them.
 * They keep 0 or null unless they are written directly, as a reflective JSON deserializer does.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * DTO for starting a new PvP match.
 */
public class PvpStartResponseDto {

    private long matchId;
    private int seasonId;
    private List<PuzzleDto> puzzles;
    /**
     * Indexed in parallel with puzzles: Mapper.mapDuelRounds reads entry i for puzzle i, with 0
     * meaning the puzzle was not solved.
     */
    private List<Integer> ghost;
    private PlayerDto user;
    private PlayerDto opponent;
    private ResultRankingsDto resultRankings;
    @Nullable
    private SeasonResultDto lastSeasonResult;
    @Nullable
    private Integer maxPoolId;

    public long getMatchId() {
        return matchId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public List<PuzzleDto> getPuzzles() {
        return puzzles;
    }

    public List<Integer> getGhost() {
        return ghost;
    }

    public PlayerDto getUser() {
        return user;
    }

    public PlayerDto getOpponent() {
        return opponent;
    }

    public ResultRankingsDto getResultRankings() {
        return resultRankings;
    }

    @Nullable
    public SeasonResultDto getLastSeasonResult() {
        return lastSeasonResult;
    }

    /**
     * True for any maxPoolId that is present, whatever its value.
     */
    public boolean isDownloadedContentRequired() {
        return maxPoolId != null;
    }
}
