/*
 * Feeds puzzles from the photodata.txt asset into the Puzzle table through
 * SinglePassJsonArrayImporter, tracked under the puzzlesRevision metadata key. Each transaction
 * first deletes untouched puzzles, then inserts each item or, if its row survived, updates it in
 * place.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Puzzle;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class PuzzleImporter extends SinglePassJsonArrayImporter<Puzzle> {
	private final WhatsInTheFoto app;

	@Inject
	PuzzleImporter(WhatsInTheFoto app, DatabaseAdapter db) {
		super(db, Puzzle.class);
		this.app = app;
	}

	@Override
	protected int getCurrentRevision() {
		return db.getMetadata().getInt("puzzlesRevision");
	}

	@Override
	protected String getRevisionMetadataKey() {
		return "puzzlesRevision";
	}

	@Override
	protected InputStream getJsonInputStream() throws IOException {
		return app.getAssets().open("photodata.txt");
	}

	@Override
	protected void onBeginTransaction(SqlBriteTransaction transaction) {
		// Only unsolved puzzles with no joker indices are removed; rows holding player progress
		// stay.
		transaction.addDelete("Puzzle",
				"isSolved = 0 AND removeJokerIndices = '' AND showJokerIndices = ''");
	}

	@Override
	protected void onNextItem(SqlBriteTransaction transaction, Puzzle item) {
		final ContentValues values = DatabaseAdapter.createPuzzleContentValues(item);

		// A -1 from the ignored insert is taken to mean the row exists. The update then drops id,
		// isSolved and keyPermutation, so the player's solved state and key order are kept.
		if(transaction.addInsert("Puzzle", values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
			values.remove("id");
			values.remove("isSolved");
			values.remove("keyPermutation");
			transaction.addUpdate("Puzzle", values, "id = ?", String.valueOf(item.getId()));
		}
	}
}
