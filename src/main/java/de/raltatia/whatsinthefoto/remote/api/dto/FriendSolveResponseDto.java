/*
 * Carries the friend game returned in a solve response, read through getGame.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendSolveResponseDto {

    private FriendGameDto game;

    public FriendGameDto getGame() {
        return game;
    }

}
