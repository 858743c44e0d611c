package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

/**
 * A player as the server sends it: the user himself or an opponent.
 */
public class PlayerDto {

    /**
     * These fields have no setters and are filled by reflection, so the names must match the
     * response keys.
     */
    private String id;
    /**
     * Null while the player has not chosen a name.
     */
    @Nullable
    private String name;
    private RankingDto ranking;

    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public RankingDto getRanking() {
        return ranking;
    }

}
