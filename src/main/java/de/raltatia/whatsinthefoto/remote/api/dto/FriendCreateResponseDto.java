package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendCreateResponseDto {

    /**
     * The new game, or the running one when isNew is false.
     */
    private FriendGameDto game;
    /**
     * False when a game against this friend was already running and is returned instead.
     */
    private boolean isNew;

    public FriendGameDto getGame() {
        return game;
    }

    public boolean isNew() {
        return isNew;
    }

}
