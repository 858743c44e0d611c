/*
 * Starts a new competitive duel by calling the PvP start endpoint, which also carries the last
 * finished duel. The reply is turned into a DuelResponse holding the user, the duel, an optional
 * previous-season result and the download flag. Request sending and clearing come from the
 * inherited load(). This class only builds the call and maps the reply, leaving field conversion
 * to the injected Mapper.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.remote.api.dto.PvpStartResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.ResultRankingsDto;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import java.util.EnumMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;

@Singleton
final class DuelApiLoader extends ApiLoader<PvpStartResponseDto, DuelResponse> {

    private final ApiService api;
    private final Mapper mapper;

    @Inject
    public DuelApiLoader(ApiService api,
                         Mapper mapper,
                         FinishedDuelStorage finishedDuelInfoStore,
                         UserStorage userStorage) {
        super(finishedDuelInfoStore, userStorage);
        this.api = api;
        this.mapper = mapper;
    }

    @Override
    DuelResponse map(PvpStartResponseDto result) {
        return new DuelResponse(
                mapper.mapUser(result.getSeasonId(), result.getUser()),
                convertResponse(result),
                mapper.mapNullableSeasonResult(result.getLastSeasonResult()),
                result.isDownloadedContentRequired());
    }

    @Override
    Call<PvpStartResponseDto> createApiCall(@Nullable String username,
                                            @Nullable Long finishedMatchId,
                                            @Nullable OutcomeDto outcome,
                                            @Nullable GhostDto ghost,
                                            @Nullable Integer lastSeenSeasonId) {
        return api.pvpStart(username, finishedMatchId, outcome, ghost, lastSeenSeasonId);
    }

    /**
     * The duel is built from the server's match id, the mapped opponent, rounds built from the
     * ghost and the puzzles together, and the per-outcome rankings. Every duel built here gets the
     * fixed values 0 and true for its last two arguments.
     */
    private Duel convertResponse(PvpStartResponseDto response) {
        return new Duel(response.getMatchId(),
                mapper.mapOpponent(response.getOpponent()),
                mapper.mapDuelRounds(response.getGhost(), response.getPuzzles()),
                convertRankingResult(response.getResultRankings()),
                0,
                true);
    }

    /**
     * Builds an EnumMap with exactly three entries, WON, LOST and DRAWN, each mapped from the
     * matching DTO field. A null resultRankings throws NullPointerException.
     */
    private EnumMap<Duel.Result.Outcome, Ranking> convertRankingResult(ResultRankingsDto resultRankings) {
        final EnumMap<Duel.Result.Outcome, Ranking> result = new EnumMap<>(Duel.Result.Outcome.class);
        result.put(Duel.Result.Outcome.WON, mapper.mapRanking(resultRankings.getWon()));
        result.put(Duel.Result.Outcome.LOST, mapper.mapRanking(resultRankings.getLost()));
        result.put(Duel.Result.Outcome.DRAWN, mapper.mapRanking(resultRankings.getDrawn()));
        return result;
    }
}
