package de.raltatia.whatsinthefoto.storage.duel;

/**
 * Stored player data shared by users and opponents; the field names are the stored JSON keys.
 */
abstract class PlayerDto {

    /**
     * Renaming a field changes its stored key and stops data already saved from being read.
     */
    final String id;
    final String name;
    final RankingDto rankingDto;

    PlayerDto(String id, String name, RankingDto rankingDto) {
        this.id = id;
        this.name = name;
        this.rankingDto = rankingDto;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RankingDto getRankingDto() {
        return rankingDto;
    }

}
