/*
 * Builds a tutorial duel from randomly chosen local puzzles against an opponent whose name comes
 * from string resources. Each round's solution is run through a KeyPermutator created from the
 * injected KeyConfig. Every ranking in the duel is a fixed value set here.
 */
package de.raltatia.whatsinthefoto.model

import android.text.format.DateUtils
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.DuelRound
import de.raltatia.whatsinthefoto.entity.Opponent
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.storage.config.KeyConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DuelTutorialLoader @Inject
constructor(private val databaseAdapter: DatabaseAdapter,
            private val userStorage: UserStorage,
            alphabet: KeyConfig,
            private val app: WhatsInTheFoto) {
    // Created once from the injected alphabet and reused for every round's solution.
    private val keyPermutator: KeyPermutator

    init {
        this.keyPermutator = KeyPermutator(alphabet)
    }

    fun load(): Duel {
        // Only WON gets a ranking with first argument 1; LOST and DRAWN share the same (0, 1)
        // ranking.
        val rankingResults = EnumMap(mapOf<Duel.Result.Outcome, Ranking>(
                Duel.Result.Outcome.LOST to Ranking.createNonLegendRanking(0, 1),
                Duel.Result.Outcome.DRAWN to Ranking.createNonLegendRanking(0, 1),
                Duel.Result.Outcome.WON to Ranking.createNonLegendRanking(1, 1)
        ))

        val rounds = ArrayList<DuelRound>()
        // One round is added per returned puzzle, so the round count follows whatever
        // get5RandomLocalPuzzles returns. Each round has the fixed option list 0 to 3 and a limit
        // of 30 * 1000 = 30000 ms.
        databaseAdapter.get5RandomLocalPuzzles().forEach { puzzle ->
            rounds.add(DuelRound(
                    puzzle.id,
                    listOf(0, 1, 2, 3),
                    keyPermutator.permutate(puzzle.solution, true),
                    30 * DateUtils.SECOND_IN_MILLIS.toInt(),
                    false
            ))
        }

        // The duel gets the fixed id -1, and the opponent is created with null as its first value
        // plus a (0, 1) ranking.
        return Duel(
                -1,
                Opponent(
                        null,
                        app.getString(R.string.duelTutorialOpponentName),
                        Ranking.createNonLegendRanking(0, 1)

                ),
                rounds,
                rankingResults,
                0,
                true
        )
    }
}
