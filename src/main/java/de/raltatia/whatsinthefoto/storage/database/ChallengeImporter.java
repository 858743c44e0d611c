package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Challenge;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Fills the Challenge table from the bundled asset. The stored revision is read from and written
 * to the same AppMetadata key.
 */
public class ChallengeImporter extends SinglePassJsonArrayImporter<Challenge> {
	private final WhatsInTheFoto app;

	@Inject
	ChallengeImporter(WhatsInTheFoto app, DatabaseAdapter db) {
		super(db, Challenge.class);
		this.app = app;
	}

	@Override
	protected int getCurrentRevision() {
		// Must read the same key that getRevisionMetadataKey returns, or importIfOutdated would
		// compare against a revision it never writes.
		return db.getMetadata().getInt("challengesRevision");
	}

	@Override
	protected String getRevisionMetadataKey() {
		return "challengesRevision";
	}

	/**
	 * A JSON array of challenges with the keys id, type (the ChallengeType name), goal,
	 * description (a format taking the goal) and progressFormat (a format taking the progress).
	 */
	@Override
	protected InputStream getJsonInputStream() throws IOException {
		return app.getAssets().open("challengedata.txt");
	}

	@Override
	protected void onBeginTransaction(SqlBriteTransaction transaction) {
		// Challenges hold no player state (progress comes from the puzzles and the level), so the
		// whole table is replaced.
		transaction.addDelete("Challenge", null);
	}

	@Override
	protected void onNextItem(SqlBriteTransaction transaction, Challenge item) {
		final ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("type", item.getType().getId());
		values.put("goal", item.getGoal());
		values.put("description", item.getDescription());
		// The column is named progress but holds the progressFormat string, not a progress value.
		values.put("progress", item.getProgressFormatString());
		// With CONFLICT_REPLACE, a duplicate id in the asset does not fail the transaction; the
		// later entry wins.
		transaction.addInsert("Challenge", values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
