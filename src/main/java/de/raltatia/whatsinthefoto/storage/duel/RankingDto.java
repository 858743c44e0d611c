/*
 * Reduces a Ranking to two integers, league and position, for storage, and rebuilds it with the
 * factory that matches the league.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Ranking;

final class RankingDto {

    /**
     * These field names are the JSON keys, so renaming them breaks reading rankings saved earlier.
     */
    private final int league;
    private final int position;

    private RankingDto(int league, int position) {
        this.league = league;
        this.position = position;
    }

    public static RankingDto create(Ranking ranking) {
        return new RankingDto(ranking.getLeague(), ranking.getPosition());
    }

    public Ranking toRanking() {
        // league 13 is restored as a legend ranking
        return league == 13 ? Ranking.createLegendRanking(position) : Ranking.createNonLegendRanking(league, position);
    }

}
