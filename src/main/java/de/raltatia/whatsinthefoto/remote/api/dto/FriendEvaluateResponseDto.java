/*
 * Carries the friend game returned in an evaluate response, read through getGame.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendEvaluateResponseDto {

    private FriendGameDto game;

    public FriendGameDto getGame() {
        return game;
    }

}
