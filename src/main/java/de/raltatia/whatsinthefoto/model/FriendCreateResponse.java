package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.FriendGame;

/**
 * The friend game the server created or found, and whether it is new.
 */
public class FriendCreateResponse {

    /**
     * isNew false means the server returned a game that was already running, not a newly created
     * one.
     */
    private final FriendGame friendGame;
    private final boolean isNew;

    public FriendCreateResponse(FriendGame friendGame, boolean isNew) {
        this.friendGame = friendGame;
        this.isNew = isNew;
    }

    public FriendGame getFriendGame() {
        return friendGame;
    }

    public boolean isNew() {
        return isNew;
    }
}
