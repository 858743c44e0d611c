/*
 * Holds the season result list, which may be null. Mapper.mapSeasonResults turns a null list into
 * an empty one.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

import java.util.List;

public class RankingHistoryResponseDto {

    private List<SeasonResultDto> seasonResults;

    @Nullable
    public List<SeasonResultDto> getSeasonResults() {
        return seasonResults;
    }

}
