package de.raltatia.whatsinthefoto.remote.api.dto;

/**
 * The ranking the user will have after the duel, for each possible outcome.
 */
public class ResultRankingsDto {

    /**
     * One ranking per outcome. Any of them is null when it is missing from the response.
     */
    private RankingDto won;
    private RankingDto lost;
    private RankingDto drawn;

    public RankingDto getWon() {
        return won;
    }

    public RankingDto getLost() {
        return lost;
    }

    public RankingDto getDrawn() {
        return drawn;
    }

}
