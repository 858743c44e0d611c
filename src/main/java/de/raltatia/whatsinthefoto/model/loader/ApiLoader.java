/*
 * Base for loaders that report the last finished duel with every request and then map the server's
 * reply. load() reads the current user and the stored finished-duel info, asks the subclass for a
 * Retrofit call, executes it, clears the stored info, and passes the body to the subclass's map().
 * Subclasses supply only createApiCall and map.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import retrofit2.Call;
import retrofit2.Response;

abstract class ApiLoader<DtoT, ResultT> {

    private final FinishedDuelStorage finishedDuelInfoStore;
    private final UserStorage userStorage;

    ApiLoader(FinishedDuelStorage finishedDuelInfoStore, UserStorage userStorage) {
        this.finishedDuelInfoStore = finishedDuelInfoStore;
        this.userStorage = userStorage;
    }

    @NonNull
    private Response<DtoT> getApiResponseAndSendLastGame() throws ApiException {
        final User user = userStorage.getUser();
        final String username = user.getName();
        final FinishedDuelStorage.FinishedDuelInfo info = finishedDuelInfoStore.load();
        final OutcomeDto outcome;
        if (info.getOutcome() != null) {
            outcome = new OutcomeDto(info.getOutcome());
        } else {
            outcome = null;
        }

        final GhostDto ghost;
        if (info.getGhost() != null) {
            ghost = new GhostDto(info.getGhost());
        } else {
            ghost = null;
        }

        // The user's current season id is sent as the last-seen season.
        final Call<DtoT> apiCall = createApiCall(username, info.getMatchId(), outcome, ghost, user.getSeason().getId());
        final Response<DtoT> response = ApiCallExecutor.execute(apiCall);
        // Clearing comes only after execute returns. If execute throws ApiException, the
        // finished-duel info stays stored and is sent again on the next load.
        finishedDuelInfoStore.clear();
        return response;
    }

    /**
     * Converts the response body into the loader's result type.
     */
    abstract ResultT map(DtoT result);

    /**
     * Builds the endpoint call from the user's name, the last finished match and its outcome and
     * ghost, and the season id; every argument may be null.
     */
    abstract Call<DtoT> createApiCall(@Nullable String username,
                                      @Nullable Long finishedMatchId,
                                      @Nullable OutcomeDto outcome,
                                      @Nullable GhostDto ghost,
                                      @Nullable Integer lastSeenSeasonId);

    public final ResultT load() throws ApiException {
        final Response<DtoT> response = getApiResponseAndSendLastGame();
        final DtoT body = response.body();
        // The body is handed to map unchanged.
        return map(body);
    }
}
