/*
 * Works out which content pools still lack local puzzle pictures. A stored flag short-circuits the
 * check once everything has been found locally.
 */
package de.raltatia.whatsinthefoto.entity.manager

import android.content.Context
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Named

class DownloadManager @Inject
constructor(@Named("ApplicationContext") private val context: Context,
            private val db: DatabaseAdapter,
            private val duelStorage: DuelStorage) {

    fun findMissingPools(): Set<Int> {
        // Once the flag is set, an empty set is returned without touching the database.
        if (duelStorage.loadHasDownloadedContent()) return setOf()

        val missingPools = HashSet<Int>()
        // Each puzzle without local pictures adds its pool id, and the set drops duplicates, so a
        // pool with several missing puzzles appears once.
        db.iterateThroughPuzzleAndPoolIds(object : DatabaseAdapter.OnFoundPuzzleAndPoolIdListener {
            override fun onFoundPuzzleAndPoolId(puzzleId: Int, poolId: Int) {
                val imageInfo = PuzzleImageInfo(puzzleId)
                if (!imageInfo.hasLocalPictures(context)) {
                    missingPools.add(poolId)
                }
            }
        })

        // The flag is saved only when every puzzle had its pictures, so later calls skip the scan.
        if (missingPools.isEmpty()) {
            duelStorage.saveHasDownloadedContent()
        }

        return missingPools

    }
}
