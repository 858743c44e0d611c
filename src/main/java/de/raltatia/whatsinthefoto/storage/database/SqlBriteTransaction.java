package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;

import com.squareup.sqlbrite.BriteDatabase;

import javax.inject.Inject;

/**
 * A transaction on the BriteDatabase. Every add* call runs at once inside the transaction and
 * returns its result; the queries of the touched tables are notified when end() commits.
 */
public class SqlBriteTransaction {
	private final BriteDatabase database;
	/**
	 * Stays null until begin(); markSuccessful() and end() need begin() first.
	 */
	private BriteDatabase.Transaction transaction;

	@Inject
	SqlBriteTransaction(BriteDatabase database) {
		this.database = database;
	}

	public void begin() {
		// Each begin() must be matched by an end() in a finally block, as
		// SinglePassJsonArrayImporter does.
		transaction = database.newTransaction();
	}

	public void markSuccessful() {
		transaction.markSuccessful();
	}

	/**
	 * Commits when markSuccessful() was called before, otherwise rolls back.
	 */
	public void end() {
		transaction.end();
	}

	/**
	 * @return the row id of the new row, or -1 when the conflict algorithm skipped it
	 */
	public long addInsert(String table, ContentValues values, int conflictAlgorithm) {
		return database.insert(table, values, conflictAlgorithm);
	}

	/**
	 * Returns the number of rows changed; 0 when the where clause matched nothing.
	 */
	public int addUpdate(String table, ContentValues values, String whereClause, String... whereArgs) {
		return database.update(table, values, whereClause, whereArgs);
	}

	public int addDelete(String table, String whereClause, String... whereArgs) {
		return database.delete(table, whereClause, whereArgs);
	}

	public void addExecute(String table, String sql, String... args) {
		// Runs raw SQL and then notifies the queries of the given table.
		database.executeAndTrigger(table, sql, (Object[]) args);
	}
}
