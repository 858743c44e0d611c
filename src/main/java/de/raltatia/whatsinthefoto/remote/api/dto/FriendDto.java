package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

/**
 * The opponent of a friend game, with his score in that game.
 */
public class FriendDto {

    private String id;
    private int score;
    /**
     * May be null, so callers need their own display text for that case.
     */
    @Nullable
    private String name;

    public String getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    @Nullable
    public String getName() {
        return name;
    }

}
