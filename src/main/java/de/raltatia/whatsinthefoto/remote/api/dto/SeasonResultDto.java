package de.raltatia.whatsinthefoto.remote.api.dto;

/**
 * The ranking a player ended a season with.
 */
public class SeasonResultDto {

    /**
     * An int, so it is 0 when the response has no season id.
     */
    private int seasonId;
    private RankingDto ranking;

    public int getSeasonId() {
        return seasonId;
    }

    public RankingDto getRanking() {
        return ranking;
    }

}
