/*
 * Retrofit description of the game backend's endpoints. Every argument is sent as a query
 * parameter, even on POST, and each method returns a Call that the caller executes, for example
 * through ApiCallExecutor. With the ApiModule client, each request also carries the version, os,
 * language and token parameters.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.remote.api.dto.FriendCreateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendEvaluateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendSolveResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.LobbyResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.remote.api.dto.PvpStartResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingHistoryResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingSetResponseDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Starts a friend match against the given opponent id.
     */
    @POST("pvp/friend/create")
    Call<FriendCreateResponseDto> pvpFriendCreate(
        @Query("opponentId") String opponentId);

    /**
     * The game id and round number identify which round to evaluate.
     */
    @POST("pvp/friend/evaluate")
    Call<FriendEvaluateResponseDto> pvpFriendEvaluate(
        @Query("gameId") long gameId,
        @Query("round") int round);

    /**
     * GhostDto and other non-primitive query values are converted to strings by Retrofit, which
     * uses toString() when no string converter is registered.
     */
    @POST("pvp/friend/solve")
    Call<FriendSolveResponseDto> pvpFriendSolve(
        @Query("name") String name,
        @Query("gameId") long gameId,
        @Query("round") int round,
        @Query("solvedTimes") GhostDto solvedTimes,
        @Query("evaluated") boolean evaluated);

    @POST("pvp/lobby")
    Call<LobbyResponseDto> pvpLobby(
        @Query("name") @Nullable String name,
        @Query("matchId") @Nullable Long matchId,
        @Query("outcome") @Nullable OutcomeDto outcome,
        @Query("ghost") @Nullable GhostDto ghostDto,
        @Query("lastSeenSeasonId") @Nullable Integer lastSeenSeasonId);

    /**
     * This is the only GET endpoint, and it takes no parameters of its own.
     */
    @GET("pvp/ranking/history")
    Call<RankingHistoryResponseDto> pvpRankingHistory();

    /**
     * The Java parameter perfectStreakUsed is sent under the query name "winningStreak".
     */
    @POST("pvp/ranking/set")
    Call<RankingSetResponseDto> pvpRankingSet(
        @Query("league") int league,
        @Query("stars") int stars,
        @Query("winningStreak") boolean perfectStreakUsed);

    /**
     * Takes the same optional parameters as pvpLobby, with null arguments omitted from the query.
     */
    @POST("pvp/start")
    Call<PvpStartResponseDto> pvpStart(
        @Query("name") @Nullable String name,
        @Query("matchId") @Nullable Long matchId,
        @Query("outcome") @Nullable OutcomeDto outcome,
        @Query("ghost") @Nullable GhostDto ghostDto,
        @Query("lastSeenSeasonId") @Nullable Integer lastSeenSeasonId);

    /**
     * The opponent id is sent as "userId"; Void means only the status matters.
     */
    @POST("user/name/report")
    Call<Void> reportOpponent(@Query("userId") String opponentId);

    /**
     * Sends the device push token; the response body is ignored.
     */
    @POST("user/pushtoken")
    Call<Void> setPushToken(@Query("pushToken") String pushToken);

    /**
     * Sets the user's name; only the status code matters.
     */
    @POST("user/name")
    Call<Void> setUsername(@Query("name") String name);

}
