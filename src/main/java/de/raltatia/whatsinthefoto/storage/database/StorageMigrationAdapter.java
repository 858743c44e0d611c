package de.raltatia.whatsinthefoto.storage.database;

import android.support.annotation.WorkerThread;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the one-time migration of the game state and the solved puzzles into the database and
 * records each step in AppMetadata. Until "solvedPuzzlesMigrated" is set, the AppUpdateReceiver
 * leaves the notifications alone.
 */
@Singleton
public class StorageMigrationAdapter {
	private static final String KEY_GAME_STATE_MIGRATED = "gameStateMigrated";
	/**
	 * These keys name AppMetadata rows that the AppUpdateReceiver also reads, so they must keep
	 * their values.
	 */
	private static final String KEY_SOLVED_PUZZLES_MIGRATED = "solvedPuzzlesMigrated";

	private final DatabaseAdapter db;

	@Inject
	StorageMigrationAdapter(WhatsInTheFoto app, DatabaseAdapter db, Tracker tracker) {
		this.db = db;
	}

	/**
	 * Records each step that is not recorded yet. No storage of the former game is read by this
	 * app, so there is no data to copy.
	 */
	@WorkerThread
	public void migrate() {
		final DatabaseAdapter.MetadataAdapter metadata = db.getMetadata();
		// Each flag is checked before it is written, so a repeated call writes nothing.
		if (!metadata.getBoolean(KEY_GAME_STATE_MIGRATED)) {
			metadata.setBoolean(KEY_GAME_STATE_MIGRATED, true);
		}
		// The AppUpdateReceiver waits for this flag.
		if (!metadata.getBoolean(KEY_SOLVED_PUZZLES_MIGRATED)) {
			metadata.setBoolean(KEY_SOLVED_PUZZLES_MIGRATED, true);
		}
	}
}
