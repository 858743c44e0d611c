/*
 * Loads the PvP lobby through the inherited ApiLoader flow, sending the last finished duel to the
 * lobby endpoint. The reply becomes a LobbyResponse with the next season start time, the friend
 * games, the user, an optional previous-season result and the download flag. Each piece is
 * converted by the injected Mapper.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.LobbyResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

final class LobbyApiLoader extends ApiLoader<LobbyResponseDto, LobbyResponse> {

    private final ApiService api;
    private final Mapper mapper;

    @Inject
    public LobbyApiLoader(ApiService api, Mapper mapper, FinishedDuelStorage finishedDuelInfoStore, UserStorage userStorage) {
        super(finishedDuelInfoStore, userStorage);
        this.api = api;
        this.mapper = mapper;
    }

    @Override
    Call<LobbyResponseDto> createApiCall(@Nullable String username,
                                         @Nullable Long finishedMatchId,
                                         @Nullable OutcomeDto outcome,
                                         @Nullable GhostDto ghost,
                                         @Nullable Integer lastSeenSeasonId) {
        return api.pvpLobby(username, finishedMatchId, outcome, ghost, lastSeenSeasonId);
    }

    @Override
    @NonNull
    public LobbyResponse map(@NonNull LobbyResponseDto result) {
        // Sized to the DTO list, and filled in the server's order, one mapped game per DTO.
        final List<FriendGame> games = new ArrayList<>(result.getFriendGames().size());
        for (FriendGameDto friendGameDto : result.getFriendGames()) {
            games.add(mapper.mapFriendGame(friendGameDto));
        }

        // The user is mapped with the response's season id, and the previous-season result goes
        // through the nullable mapper because it may be absent.
        return new LobbyResponse(result.getNextSeasonStartTime(),
                games,
                mapper.mapUser(result.getSeasonId(), result.getUser()),
                mapper.mapNullableSeasonResult(result.getLastSeasonResult()),
                result.isDownloadedContentRequired());
    }
}
