/*
 * Stores an Opponent's id, name and ranking for JSON and rebuilds the Opponent from the fields it
 * inherits from PlayerDto.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Opponent;

final class OpponentDto extends PlayerDto {

    protected OpponentDto(String id, String name, RankingDto rankingDto) {
        super(id, name, rankingDto);
    }

    public static OpponentDto create(Opponent opponent) {
        return new OpponentDto(opponent.getId(), opponent.getName(), RankingDto.create(opponent.getRanking()));
    }

    public Opponent toOpponent() {
        // The ranking goes through RankingDto.toRanking, so its league picks the legend or
        // non-legend form.
        return new Opponent(id, name, rankingDto.toRanking());
    }

}
