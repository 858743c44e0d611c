/*
 * Describes a ranking as a league plus either a position or a star count. Mapper treats stars
 * first, falls back to position, and rejects a DTO that has neither.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

public class RankingDto {

    /**
     * Mapper uses league only in the star-based branch.
     */
    private final int league;
    @Nullable
    private final Integer position;
    @Nullable
    private final Integer stars;

    public RankingDto(final int league, @Nullable final Integer position, @Nullable final Integer stars) {
        this.league = league;
        this.position = position;
        this.stars = stars;
    }

    public int getLeague() {
        return league;
    }

    @Nullable
    public Integer getPosition() {
        return position;
    }

    @Nullable
    public Integer getStars() {
        return stars;
    }

}
