/*
 * Builds and migrates the app's SQLite schema and seeds its starting rows. onCreate builds every
 * table in its current shape directly, while onUpgrade runs cumulative steps keyed on the old
 * version, so a database at version 1 passes through each step in turn. Table rebuilds follow one
 * pattern: rename the old table, create the new one, copy the shared columns, then drop the old
 * one. Both paths end by inserting the tutorial bonus puzzle from a JSON asset and copying its
 * pictures out of the assets.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.util.IoHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Locale;

import javax.inject.Inject;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
	/**
	 * Schema version handed to SQLiteOpenHelper. Raising it makes onUpgrade run with the stored
	 * version as oldVersion, so each new value needs a matching step there.
	 */
	private static final int VERSION = 5;

	/**
	 * Kept after construction to reach the app's assets.
	 */
	private final Context context;

	@Inject
	DatabaseOpenHelper(WhatsInTheFoto app) {
		super(app, "4Pics1Word.db", null, VERSION);
		context = app;
	}

	/**
	 * Lets the caller choose the file name, cursor factory and version instead of the fixed file
	 * and VERSION.
	 */
	DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A fresh database gets the newest schema here, so none of the upgrade steps run for it.
		DatabaseOpenHelper.createTableAppMetadata(db);
		DatabaseOpenHelper.createTableGameState(db);
		DatabaseOpenHelper.createTableChallenge(db);
		DatabaseOpenHelper.createTablePuzzle(db);
		DatabaseOpenHelper.createTableBonusPuzzle(db);
		DatabaseOpenHelper.createTableDailyEvents(db);
		insertBonusPuzzleTutorial(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The checks are independent ifs, not else-ifs. From version 1 all three steps run, and
		// from 3 or 4 only the tutorial insert runs. Order matters, since upgradeFromVersion2
		// renames the DailyEvent table that upgradeFromVersion1 creates.
		if(oldVersion < 2) {
			upgradeFromVersion1(db);
		}
		if(oldVersion < 3) {
			upgradeFromVersion2(db);
		}
		if(oldVersion < 5) {
			insertBonusPuzzleTutorial(db);
		}
	}

	private void insertBonusPuzzleTutorial(SQLiteDatabase db) {
		Gson gson = new Gson();

		try {
			// The tutorial puzzle is read with Gson from an asset JSON file. An IOException here
			// or while copying pictures is caught below, so creation or upgrade still completes,
			// possibly without the row or some pictures.
			final BonusPuzzle bonusPuzzleTutorial = gson.fromJson(new InputStreamReader(context.getAssets().open("daily_tutorial.json")), BonusPuzzle.class);
			final ContentValues bonusPuzzleValues = DatabaseAdapter.createBonusPuzzleContentValues(bonusPuzzleTutorial);
			// CONFLICT_IGNORE leaves an existing row with the same key untouched, so running this
			// again on upgrade does not overwrite it.
			db.insertWithOnConflict("BonusPuzzle", null, bonusPuzzleValues, SQLiteDatabase.CONFLICT_IGNORE);
			copyBonusPuzzleTutorialImagesToBonusPuzzlePath(bonusPuzzleTutorial);
		}
		catch(IOException e) {
			// ignore
		}
	}

	private void copyBonusPuzzleTutorialImagesToBonusPuzzlePath(BonusPuzzle bonusPuzzleTutorial) throws IOException {
		// BonusPuzzleManager supplies one destination path per picture, and iImage counts them
		// from 1 to name the matching asset.
		final BonusPuzzleManager bonusPuzzleManager = new BonusPuzzleManager(bonusPuzzleTutorial);
		final String[] paths = bonusPuzzleManager.getPicturePaths(context);
		int iImage = 0;

		for (String path : paths) {
			iImage++;
			// Paths are parsed as URIs, so File(URI) needs absolute file: URIs. Pictures already
			// on disk are not copied again.
			if( ! new File(URI.create(path)).exists()) {
				// Asset names use the puzzle id and the 1-based picture position, e.g. id 7 gives
				// _7_1.jpg, _7_2.jpg and so on. Locale.US keeps the digits ASCII.
				IoHelper.writeToFile(context.getAssets().open(String.format(Locale.US, "_%d_%d.jpg", bonusPuzzleTutorial.getId(), iImage)), path);
			}
		}
	}

	private static void upgradeFromVersion1(SQLiteDatabase db) {
		addChallenges(db);
		addDailyEvents(db);
	}

	private static void upgradeFromVersion2(SQLiteDatabase db) {
		addEventNotifications(db);
	}

	private static void createTableAppMetadata(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE AppMetadata (" +
				"id INTEGER NOT NULL," +
				"key TEXT NOT NULL," +
				"value TEXT NOT NULL," +
				"PRIMARY KEY(id))");
		db.execSQL("CREATE INDEX idxKey ON AppMetadata (key)");

		// The same ContentValues is reused, so keys that are not overwritten carry over:
		// gameStateMigrated and solvedPuzzlesMigrated are also stored with value "0". No id is
		// put, so SQLite assigns each row's INTEGER PRIMARY KEY.
		ContentValues values = new ContentValues();
		values.put("key", "puzzlesRevision");
		values.put("value", "0");
		db.insert("AppMetadata", null, values);
		values.put("key", "challengesRevision");
		values.put("value", "0");
		db.insert("AppMetadata", null, values);
		values.put("key", "gameStateMigrated");
		db.insert("AppMetadata", null, values);
		values.put("key", "solvedPuzzlesMigrated");
		db.insert("AppMetadata", null, values);
	}

	private static void createTableGameState(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GameState (" +
				"id INTEGER NOT NULL," +
				"coins INTEGER NOT NULL," +
				"puzzleId INTEGER NOT NULL," +
				"PRIMARY KEY(id))");
		ContentValues values = new ContentValues();
		// GameState holds one row with id 1, 400 starting coins and puzzleId -1.
		values.put("id", 1);
		values.put("coins", 400);
		values.put("puzzleId", -1);
		db.insert("GameState", null, values);
	}

	private static void createTableChallenge(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Challenge (" +
				"id INTEGER NOT NULL," +
				"type INTEGER NOT NULL," +
				"goal INTEGER NOT NULL," +
				"description TEXT NOT NULL," +
				"progress TEXT NOT NULL," +
				"PRIMARY KEY(id))");
	}

	private static void createTablePuzzle(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Puzzle (" +
				"id INTEGER NOT NULL," +
				"poolId INTEGER NOT NULL," +
				"challengeId INTEGER NOT NULL DEFAULT 0," +
				"isSolved INTEGER NOT NULL," +
				"copyright1 TEXT NOT NULL," +
				"copyright2 TEXT NOT NULL," +
				"copyright3 TEXT NOT NULL," +
				"copyright4 TEXT NOT NULL," +
				"solution TEXT NOT NULL," +
				"removeJokerIndices TEXT NOT NULL DEFAULT ''," +
				"showJokerIndices TEXT NOT NULL DEFAULT ''," +
				"keyPermutation TEXT NOT NULL DEFAULT ''," +
				"countHints INTEGER NOT NULL DEFAULT 0," +
				"PRIMARY KEY(id))");
		db.execSQL("CREATE INDEX idxIsSolved ON Puzzle (isSolved)");
		db.execSQL("CREATE INDEX idxPoolId ON Puzzle (poolId)");
		db.execSQL("CREATE INDEX idxChallengeId ON Puzzle (challengeId)");
	}

	private static void createTableBonusPuzzle(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE BonusPuzzle (" +
				"id INTEGER NOT NULL," +
				"poolId INTEGER NOT NULL," +
				"isSolved INTEGER NOT NULL," +
				"copyright1 TEXT NOT NULL," +
				"copyright2 TEXT NOT NULL," +
				"copyright3 TEXT NOT NULL," +
				"copyright4 TEXT NOT NULL," +
				"solution TEXT NOT NULL," +
				"removeJokerIndices TEXT NOT NULL DEFAULT ''," +
				"showJokerIndices TEXT NOT NULL DEFAULT ''," +
				"keyPermutation TEXT NOT NULL DEFAULT ''," +
				"date TEXT NOT NULL," +
				"description1 TEXT NOT NULL," +
				"description2 TEXT NOT NULL," +
				"description3 TEXT NOT NULL," +
				"description4 TEXT NOT NULL," +
				"PRIMARY KEY(id))");
		db.execSQL("CREATE INDEX idxDate ON BonusPuzzle (id)");
	}

	private static void addChallenges(SQLiteDatabase db) {
		createTableChallenge(db);

		// Rebuilds Puzzle to gain the challengeId column. The renamed table keeps its indexes
		// under the old names, and index names are unique per database, so they are dropped before
		// createTablePuzzle creates them again.
		db.execSQL("ALTER TABLE Puzzle RENAME TO TEMP_Puzzle");
		db.execSQL("DROP INDEX idxIsSolved");
		db.execSQL("DROP INDEX idxPoolId");
		createTablePuzzle(db);
		// challengeId is left out of the copy, so every existing puzzle gets its default of 0.
		db.execSQL("INSERT INTO Puzzle" +
				" (id, poolId, isSolved, copyright1, copyright2, copyright3, copyright4, solution, removeJokerIndices, showJokerIndices, keyPermutation, countHints)" +
				" SELECT id, poolId, isSolved, copyright1, copyright2, copyright3, copyright4, solution, removeJokerIndices, showJokerIndices, keyPermutation, countHints" +
				" FROM TEMP_Puzzle");
		db.execSQL("DROP TABLE TEMP_Puzzle");

		// Adds the challengesRevision entry at "0" alongside the new Challenge table.
		ContentValues values = new ContentValues();
		values.put("key", "challengesRevision");
		values.put("value", "0");
		db.insert("AppMetadata", null, values);
	}

	private static void addDailyEvents(SQLiteDatabase db) {
		createTableDailyEvents(db);
	}

	private static void addEventNotifications(SQLiteDatabase db) {
		// Same rebuild pattern as for Puzzle. The new DailyEvent adds startNotification1 to 3,
		// which the copy leaves out, so old events get NULL there; this is allowed because those
		// columns have no NOT NULL.
		db.execSQL("ALTER TABLE DailyEvent RENAME TO TEMP_DailyEvent");
		createTableDailyEvents(db);
		db.execSQL("INSERT INTO DailyEvent" +
				" (eventId, eventName, dateStart, dateEnd, " +
				"goal1, goal2, goal3, goal4, " +
				"reward1, reward2, reward3, reward4, " +
				"briefingTitle, briefingSubtitle, briefingText1, briefingText2, briefingText3, " +
				"colorHalo, colorStar, colorFont, " +
				"teaserText, solvedPuzzle)" +
				" SELECT eventId, eventName, dateStart, dateEnd, " +
				"goal1, goal2, goal3, goal4, " +
				"reward1, reward2, reward3, reward4, " +
				"briefingTitle, briefingSubtitle, briefingText1, briefingText2, briefingText3, " +
				"colorHalo, colorStar, colorFont, " +
				"teaserText, solvedPuzzle" +
				" FROM TEMP_DailyEvent");
		db.execSQL("DROP TABLE TEMP_DailyEvent");
	}

	protected static void createTableDailyEvents(SQLiteDatabase db) {
		// eventId is a TEXT primary key. briefingText1 to 3 and startNotification1 to 3 are the
		// only nullable columns.
		db.execSQL("CREATE TABLE DailyEvent (" +
				"eventId TEXT NOT NULL PRIMARY KEY," +
				"eventName TEXT NOT NULL," +
				"dateStart TEXT NOT NULL," +
				"dateEnd TEXT NOT NULL," +
				"goal1 INTEGER NOT NULL," +
				"goal2 INTEGER NOT NULL," +
				"goal3 INTEGER NOT NULL," +
				"goal4 INTEGER NOT NULL," +
				"reward1 INTEGER NOT NULL," +
				"reward2 INTEGER NOT NULL," +
				"reward3 INTEGER NOT NULL," +
				"reward4 INTEGER NOT NULL," +
				"briefingTitle TEXT NOT NULL," +
				"briefingSubtitle TEXT NOT NULL," +
				"briefingText1 TEXT," +
				"briefingText2 TEXT," +
				"briefingText3 TEXT," +
				"startNotification1 TEXT," +
				"startNotification2 TEXT," +
				"startNotification3 TEXT," +
				"colorHalo TEXT NOT NULL," +
				"colorStar TEXT NOT NULL," +
				"colorFont TEXT NOT NULL," +
				"teaserText TEXT NOT NULL," +
				"solvedPuzzle INTEGER NOT NULL)");
	}
}
