/*
 * Supplies the current friend duel. It returns the friend-mode duel held in duel storage, or
 * builds a new one from the given friend game's last match. The mapper turns the opponent's
 * per-round seconds and the match puzzles into the rounds.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FriendDuelLoader {

    private final DuelStorage storage;
    private final Mapper mapper;

    @Inject
    public FriendDuelLoader(DuelStorage storage, Mapper mapper) {
        this.storage = storage;
        this.mapper = mapper;
    }

    public Duel load(FriendGame game) {
        // A stored duel takes priority, and in that case the game argument is not read at all.
        Duel storedDuel = storage.loadCurrentDuel(Duel.Mode.FRIEND);
        if(storedDuel == null) {
            storedDuel = createDuel(game);
        }
        return storedDuel;
    }

    private Duel createDuel(FriendGame game) {
        final FriendGame.FriendMatch match = game.getLastMatch();
        // Only the opponent's id and name are carried over; the ranking always starts from the
        // initial ranking.
        Opponent opponent = new Opponent(game.getOpponent().getId(), game.getOpponent().getName(), Ranking.createInitialRanking());

        // The final argument is true only when the opponent has already sent solution seconds for
        // this match.
        return Duel.createFriendDuel(
                game.getId(),
                match.getDuelNr(),
                opponent,
                createRounds(match),
                match.getOpponentSolutionSeconds() != null);
    }

    private List<DuelRound> createRounds(FriendGame.FriendMatch match) {
        // The default list has five entries, so the mapper receives five opponent values even
        // before the opponent has played.
        List<Integer> opponentLetters = match.getOpponentSolutionSeconds() != null ? match.getOpponentSolutionSeconds()
                : Arrays.asList(0, 0, 0, 0, 0); // no opponent times yet

        return mapper.mapDuelRounds(opponentLetters, match.getPuzzles());
    }
}
