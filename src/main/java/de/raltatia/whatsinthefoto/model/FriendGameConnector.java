/*
 * Wraps the three friend-game server calls: solve, evaluate and create. Each method builds the
 * request through ApiService, runs it synchronously with ApiCallExecutor.execute, takes the game
 * DTO from the response body and converts it to a FriendGame with the mapper. create also passes
 * on the response's isNew flag. All three declare ApiException, so callers must handle a failed
 * call.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendCreateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendEvaluateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendSolveResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class FriendGameConnector {

    private final ApiService api;
    private final Mapper mapper;

    @Inject
    public FriendGameConnector(ApiService api, Mapper mapper) {
        this.api = api;
        this.mapper = mapper;
    }

    public FriendGame solve(String name, long gameId, int round, List<Integer> solvedTimes, boolean hasSeenEvaluation)
            throws ApiException {
        // The solved times go to the server wrapped in a GhostDto as the request payload.
        final GhostDto ghost = new GhostDto(solvedTimes);
        final Response<FriendSolveResponseDto> response =
                ApiCallExecutor.execute(api.pvpFriendSolve(name, gameId, round, ghost, hasSeenEvaluation));
        // Only the game part of the solve response is used; the rest of the body is dropped.
        final FriendGameDto friendGameDto = response.body().getGame();

        return mapper.mapFriendGame(friendGameDto);
    }

    public FriendGame evaluate(long gameId, int round) throws ApiException {
        final Response<FriendEvaluateResponseDto> response =
                ApiCallExecutor.execute(api.pvpFriendEvaluate(gameId, round));
        // Same path as solve: the body's game is the only data taken from the evaluate response.
        final FriendGameDto friendGameDto = response.body().getGame();

        return mapper.mapFriendGame(friendGameDto);
    }

    public FriendCreateResponse create(String opponentId) throws ApiException {
        Response<FriendCreateResponseDto> response = ApiCallExecutor.execute(api.pvpFriendCreate(opponentId));
        FriendCreateResponseDto responseDto = response.body();
        FriendGameDto friendGameDto = responseDto.getGame();

        // The mapped game and the isNew flag reach the caller together in one
        // FriendCreateResponse.
        return new FriendCreateResponse(mapper.mapFriendGame(friendGameDto), responseDto.isNew());
    }
}
