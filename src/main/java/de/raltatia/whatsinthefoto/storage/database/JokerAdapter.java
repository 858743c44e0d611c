/*
 * Keeps per-puzzle joker state as comma-joined index strings in the showJokerIndices and
 * removeJokerIndices columns of the puzzle's own table, named by the puzzle manager. Every read
 * queries the row again, and every add is a read-modify-write of the joined string, so nothing is
 * cached between calls.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.text.TextUtils;

import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;

import java.util.ArrayList;
import java.util.List;

public class JokerAdapter {
	private final DatabaseAdapter database;

	private final int puzzleId;
	private final String tableName;
	private final String solution;

	static JokerAdapter fromPuzzle(DatabaseAdapter db, IPuzzleManager pm) {
		return new JokerAdapter(db, pm.getPuzzleId(), pm.getSolution(), pm.getTableName());
	}

	private JokerAdapter(DatabaseAdapter databaseAdapter, int puzzleId, String solution, String tableName) {
		this.database = databaseAdapter;
		this.puzzleId = puzzleId;
		this.tableName = tableName;
		this.solution = solution;
	}

	public List<Integer> getShowIndices() {
		return splitJoinedIndices(database.querySingleString("SELECT showJokerIndices FROM " + tableName + " WHERE id = ?", String.valueOf(puzzleId)));
	}

	public List<Integer> getRemoveIndices() {
		return splitJoinedIndices(database.querySingleString("SELECT removeJokerIndices FROM " + tableName + " WHERE id = ?", String.valueOf(puzzleId)));
	}

	public int getRemoveJokerUsedCount() {
		// Assumes a solution of at most 10 letters so the divisor stays above zero. A 6-letter
		// solution gives (12-6)/2 = 3 keys per joker, and 6 stored indices then mean 2 jokers
		// used.
		int nWrongKeysPerJoker = (12 - solution.length()) / 2;

		return getRemoveIndices().size() / nWrongKeysPerJoker;
	}

	private List<Integer> splitJoinedIndices(String joinedIndices) {
		List<Integer> indicesList = new ArrayList<Integer>();

		// An empty string means no joker has been used yet and yields an empty list; "3,7" yields
		// [3, 7].
		if( ! joinedIndices.isEmpty()) {
			for (String i : joinedIndices.split(",")) {
				indicesList.add(Integer.parseInt(i));
			}
		}

		return indicesList;
	}

	public void addShowIndices(Integer... indices) {
		final ArrayList<Integer> existingIndices = new ArrayList<>(getShowIndices());

		// New indices are appended without checking for duplicates.
		for(int i : indices) {
			existingIndices.add(i);
		}

		final ContentValues values = new ContentValues();
		values.put("showJokerIndices", TextUtils.join(",", existingIndices));
		database.update(tableName, values, "id=?", String.valueOf(puzzleId));
	}

	public void addRemoveIndices(int... indices) {
		final ArrayList<Integer> existingIndices = new ArrayList<>(getRemoveIndices());

		for(int i : indices) {
			existingIndices.add(i);
		}

		final ContentValues values = new ContentValues();
		values.put("removeJokerIndices", TextUtils.join(",", existingIndices));
		database.update(tableName, values, "id=?", String.valueOf(puzzleId));
	}

	public void clear() {
		// Resets both joker columns of this row to the empty string, which splitJoinedIndices
		// reads as no indices.
		final ContentValues values = new ContentValues();
		values.put("removeJokerIndices", "");
		values.put("showJokerIndices", "");
		database.update(tableName, values, "id=?", String.valueOf(puzzleId));
	}
}
