/*
 * Reads and writes the game's SQLite data through a SQLBrite database: puzzles, daily bonus
 * puzzles, challenges, the single GameState row (id 1) and AppMetadata key/value pairs. Public
 * methods build SQL and pass it to the package-private helpers near the end, which open a cursor,
 * read the first column and close it, while the consume* methods turn cursor rows into entity
 * objects. GameState.puzzleId holds the current puzzle, with -1 meaning none: getCurrentPuzzle
 * picks and stores one, and solvePuzzle resets it to -1 in the same transaction that pays out
 * coins. The coin, level and bonus observables are built on first request, then cached and re-run
 * by SQLBrite whenever their registered table is written.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqlbrite.SqlBrite;

import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.ChallengeType;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;
import de.raltatia.whatsinthefoto.model.KeyPermutationGenerator;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

/**
 * A single shared instance, injected with the BriteDatabase and the key permutation generator that
 * the puzzle getters use to repair invalid permutations.
 */
@Singleton
public class DatabaseAdapter
{
    private final BriteDatabase database;
    private final KeyPermutationGenerator keyPermutationGenerator;
    /**
     * Null until the matching getter first runs; that call builds the query stream and later calls
     * return the same instance.
     */
    private Observable<Integer> levelObservable, coinsObservable;
    private Observable<BonusPuzzleManager> currentBonusPuzzleObservable;
    /**
     * Set by solvePuzzle for every bonus puzzle (true only for the tutorial date key) and read
     * once by isBonusTutorialSolution(), which clears it.
     */
    private boolean isBonusTutorialSolution;

    @Inject
    DatabaseAdapter(BriteDatabase db, KeyPermutationGenerator keyPermutationGenerator)
    {
        this.database = db;
        this.keyPermutationGenerator = keyPermutationGenerator;
    }

    public SqlBriteTransaction createTransaction()
    {
        return new SqlBriteTransaction(database);
    }

    public boolean hasUnsolvedPuzzles()
    {
        return querySingleInt("SELECT COUNT(*) FROM Puzzle WHERE isSolved = 0") > 0;
    }

    public interface OnFoundPuzzleAndPoolIdListener
    {
        void onFoundPuzzleAndPoolId(int puzzleId, int poolId);
    }

    /**
     * Calls the listener once for each Puzzle row, passing its id and poolId in the order SQLite
     * returns the rows; the cursor is closed after the last row.
     */
    public void iterateThroughPuzzleAndPoolIds(OnFoundPuzzleAndPoolIdListener onFoundPuzzleAndPoolIdListener)
    {
        Cursor puzzleIdCursor = query("SELECT id, poolId FROM Puzzle");
        while (puzzleIdCursor.moveToNext()) {
            onFoundPuzzleAndPoolIdListener.onFoundPuzzleAndPoolId(puzzleIdCursor.getInt(0),
                    puzzleIdCursor.getInt(1));
        }
        puzzleIdCursor.close();
    }

    @Nullable
    public Puzzle getCurrentPuzzle()
    {
        // A value of -1 means no puzzle is selected, which solvePuzzle writes after a regular
        // puzzle is solved.
        int currentId = getCurrentPuzzleId();
        if (currentId == -1) {
            // Picks a random unsolved puzzle from the lowest unsolved pool and stores it in
            // GameState so later calls return the same puzzle. When nothing is unsolved this
            // stores -1, and the lookup below then finds no row and returns null.
            currentId = getNextPuzzleId();
            ContentValues values = new ContentValues();
            values.put("puzzleId", currentId);
            database.update("GameState", values, "id=?", String.valueOf(1));
        }

        Puzzle puzzle = findPuzzleById(currentId);
        if (puzzle == null) {
            return null;
        }
        JokerAdapter jokerAdapter = getJokerAdapter(new DefaultPuzzleManager(puzzle));
        // The stored key permutation must fit the letters already removed by jokers. If it
        // doesn't, the jokers are cleared and a new permutation is generated and saved.
        if (!KeyPermutationGenerator.hasValidKeyPermutation(puzzle, jokerAdapter.getRemoveIndices())) {
            jokerAdapter.clear();
            ContentValues values = new ContentValues();
            values.put("keyPermutation", keyPermutationGenerator.generate(puzzle));
            database.update("Puzzle", values, "id = ?", String.valueOf(puzzle.getId()));
            // Reads the row again so the returned Puzzle carries the newly stored permutation
            // rather than the stale one.
            puzzle = findPuzzleById(currentId);
        }
        return puzzle;
    }

    public BonusPuzzle getTutorialBonusPuzzle()
    {
        // The tutorial bonus puzzle is stored under the fixed date key "ZZZZ-ZZ-ZZ", the same key
        // that solvePuzzle checks to set the tutorial flag.
        return getBonusPuzzle("ZZZZ-ZZ-ZZ");
    }

    public BonusPuzzleManager getBonusPuzzleManager()
    {
        // When today's bonus puzzle is already solved, its row is wrapped as it is, without the
        // permutation check. Otherwise getBonusPuzzle runs the check, and it returns null when no
        // row exists for today, so the manager then wraps null.
        String today = BonusDateIdentifier.createForToday();
        if (getCountSolvedBonusPuzzles(today) > 0) {
            return new BonusPuzzleManager(findSolvedBonusPuzzleByDate(today));
        }
        return new BonusPuzzleManager(getBonusPuzzle(today));
    }

    private int getCountSolvedBonusPuzzles(String date)
    {
        return querySingleInt("SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1 AND date = ?", date);
    }

    public boolean hasSolvedABonusPuzzle()
    {
        return querySingleInt("SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1") > 0;
    }

    /**
     * Same permutation repair as getCurrentPuzzle, but applied to the BonusPuzzle table and looked
     * up by date key instead of id.
     */
    private BonusPuzzle getBonusPuzzle(String date)
    {
        BonusPuzzle puzzle = findBonusPuzzleByDate(date);
        if (puzzle == null) {
            return null;
        }
        JokerAdapter jokerAdapter = getJokerAdapter(new BonusPuzzleManager(puzzle));
        if (!KeyPermutationGenerator.hasValidKeyPermutation(puzzle, jokerAdapter.getRemoveIndices())) {
            jokerAdapter.clear();
            ContentValues values = new ContentValues();
            values.put("keyPermutation", keyPermutationGenerator.generate(puzzle));
            database.update("BonusPuzzle", values, "id = ?", String.valueOf(puzzle.getId()));
            puzzle = findBonusPuzzleByDate(date);
        }
        return puzzle;
    }

    public int getPuzzleCount()
    {
        return querySingleInt("SELECT COUNT (*) FROM Puzzle;");
    }

    public boolean existsBonusPuzzle(String date)
    {
        return querySingleInt("SELECT COUNT (*) FROM BonusPuzzle WHERE date = ?;", date) > 0;
    }

    /**
     * The table name is concatenated from the manager, so the query targets Puzzle or BonusPuzzle.
     * Only the id is bound as an argument.
     */
    public boolean existsPuzzleWithSameId(IPuzzleManager pm)
    {
        return querySingleInt("SELECT COUNT (*) FROM " + pm.getTableName() + " WHERE id = ?;", String.valueOf(pm.getPuzzleId())) > 0;
    }

    public boolean existsPuzzle(int puzzleId)
    {
        return querySingleInt("SELECT COUNT (*) FROM Puzzle WHERE id = ?;", String.valueOf(puzzleId)) > 0;
    }

    public int updatePuzzle(int puzzleId, ContentValues values)
    {
        return database.update("Puzzle", values, "id = ?", String.valueOf(puzzleId));
    }

    public void solvePuzzle(IPuzzleManager pm)
    {
        solvePuzzle(pm, null);
    }

    /**
     * Every write is queued on one transaction. end() runs in finally so the transaction is always
     * closed, and markSuccessful is reached only when no earlier step threw.
     */
    public void solvePuzzle(IPuzzleManager pm, @Nullable EventGoal reachedGoal)
    {
        String puzzleTable = pm.getTableName();
        ContentValues values = new ContentValues();
        SqlBriteTransaction transaction = new SqlBriteTransaction(database);
        transaction.begin();
        try {
            values.put("isSolved", 1);
            transaction.addUpdate(puzzleTable, values, "id = ?", String.valueOf(pm.getPuzzleId()));

            // Only regular puzzles clear GameState.puzzleId, so the next getCurrentPuzzle call
            // selects a new puzzle. Bonus puzzles leave the current regular puzzle in place.
            if (!(pm instanceof BonusPuzzleManager)) {
                values.clear();
                values.put("puzzleId", -1);
                transaction.addUpdate("GameState", values, "id = 1");
            }

            // The same ContentValues object is reused for every update. Clearing it keeps keys
            // from the earlier update out of this one.
            values.clear();
            // New balance is the stored coins plus the puzzle reward plus any reached event goal
            // reward. For example, 100 coins, a reward of 10 and a goal reward of 25 give 135.
            int nCoins = getCoinsCount() + pm.getCoinsReward();
            if (reachedGoal != null) {
                nCoins += reachedGoal.getReward();
            }
            values.put("coins", nCoins);
            transaction.addUpdate("GameState", values, "id = 1");

            if (pm instanceof BonusPuzzleManager) {
                String today = BonusDateIdentifier.createForToday();
                // Increments solvedPuzzle on every DailyEvent whose dateStart..dateEnd range
                // includes today's date key, bounds included.
                transaction.addExecute("DailyEvent", "UPDATE DailyEvent SET solvedPuzzle = solvedPuzzle + 1 WHERE dateStart <= ? AND dateEnd >= ?", today, today);
                isBonusTutorialSolution = ((BonusPuzzleManager) pm).getDate().equals("ZZZZ-ZZ-ZZ");
                if (isBonusTutorialSolution) {
                    // Solving the tutorial also marks today's bonus row as solved, if one exists.
                    // getBonusPuzzleManager then returns that solved row for the rest of the day.
                    transaction.addExecute("BonusPuzzle", "UPDATE BonusPuzzle SET isSolved = 1 WHERE date = ?", today);
                }
            }

            transaction.markSuccessful();
        }
        finally {
            transaction.end();
        }
    }

    public void incrementCountHints(Puzzle p)
    {
        ContentValues values = new ContentValues();
        // The new count comes from the count held in p, not from the database. For example, a
        // Puzzle holding 2 hints writes 3.
        values.put("countHints", p.getCountHints() + 1);
        database.update("Puzzle", values, "id = ?", String.valueOf(p.getId()));
    }

    public int getLastPoolId()
    {
        // On an empty table MAX yields NULL, which Android's SQLite cursor reads back as 0.
        return querySingleInt("SELECT MAX(poolId) FROM Puzzle");
    }

    public int getLevel()
    {
        // Level is the number of solved puzzles plus one, so a new game with 0 solved puzzles is
        // level 1.
        return querySingleInt("SELECT COUNT(*) FROM Puzzle WHERE isSolved = 1") + 1;
    }

    public void addCoins(int count)
    {
        // Reads the balance and then writes the sum in two separate statements, not inside a
        // transaction.
        setCoins(getCoinsCount() + count);
    }

    public int getCoinsCount()
    {
        return querySingleInt("SELECT coins FROM GameState WHERE id = 1");
    }

    public Observable<Integer> getCoinsObservable()
    {
        if (coinsObservable == null) {
            // Registered on the GameState table, so the coin query re-runs and emits after each
            // write to GameState, including solvePuzzle's coin update.
            coinsObservable =
                    database.createQuery("GameState", "SELECT coins FROM GameState WHERE id = 1")
                            .map(new Func1<SqlBrite.Query, Integer>() {
                                @Override
                                public Integer call(SqlBrite.Query query) {
                                    return getSingleInt(query);
                                }
                            });
        }
        return coinsObservable;
    }

    public List<Puzzle> get5RandomLocalPuzzles()
    {
        int COUNT_PUZZLES = 5;
        // Picks at most five random puzzles from pools 10 through 120 whose solution is longer
        // than two characters. The list is shorter when fewer rows match.
        Cursor cursor = query("SELECT *  FROM Puzzle WHERE poolId >= 10 AND poolId <= 120 AND LENGTH(solution) > 2 ORDER BY RANDOM() LIMIT " + COUNT_PUZZLES);
        List<Puzzle> result = new ArrayList<>(COUNT_PUZZLES);
        for (int i = 0; i < COUNT_PUZZLES && cursor.moveToNext(); i++) {
            result.add(consumePuzzle(cursor));
        }
        cursor.close();
        return result;
    }

    public Observable<Integer> getLevelObservable()
    {
        if (levelObservable == null) {
            // Counts solved Puzzle rows but is registered on GameState, so it re-emits only when
            // GameState is written. solvePuzzle does that in the same transaction that marks the
            // puzzle solved, which refreshes the level after a solve.
            levelObservable =
                    database.createQuery("GameState", "SELECT COUNT(*)  FROM Puzzle WHERE isSolved = 1")
                            .map(new Func1<SqlBrite.Query, Integer>() {
                                @Override
                                public Integer call(SqlBrite.Query query) {
                                    return getSingleInt(query) + 1;
                                }
                            });
        }
        return levelObservable;
    }

    public Observable<BonusPuzzleManager> getBonusPuzzleManagerObservable()
    {
        if (currentBonusPuzzleObservable == null) {
            // Today's date key is bound once, when the observable is first built, and the cached
            // stream keeps that date. Each emission yields a manager when a bonus row exists for
            // that date and emits nothing otherwise.
            currentBonusPuzzleObservable =
                    database.createQuery("BonusPuzzle", "SELECT COUNT(*)  FROM BonusPuzzle WHERE date = ?", BonusDateIdentifier.createForToday())
                            .flatMap(new Func1<SqlBrite.Query, Observable<BonusPuzzleManager>>() {
                                @Override
                                public Observable<BonusPuzzleManager> call(SqlBrite.Query query) {
                                    return getSingleInt(query) > 0
                                            ? Observable.just(getBonusPuzzleManager()) : Observable.<BonusPuzzleManager>empty();
                                }
                            });
        }
        return currentBonusPuzzleObservable;
    }

    public MetadataAdapter getMetadata()
    {
        return new MetadataAdapter();
    }

    /**
     * Reads and writes AppMetadata value rows by key through the outer database. Setters only
     * update existing rows, so a key that has no row is not created. The getters read the first
     * column of the first row, so the key must already exist.
     */
    public class MetadataAdapter
    {
        private MetadataAdapter() {}

        public int getInt(String key)
        {
            return querySingleInt("SELECT value FROM AppMetadata WHERE key = ?", key);
        }

        public void setInt(String key, int value)
        {
            ContentValues values = new ContentValues();
            values.put("value", value);
            database.update("AppMetadata", values, "key = ?", key);
        }

        public boolean getBoolean(String key)
        {
            return querySingleBoolean("SELECT value FROM AppMetadata WHERE key = ?", key);
        }

        public void setBoolean(String key, boolean value)
        {
            ContentValues values = new ContentValues();
            // ContentValues stores the boolean as 1 or 0, and getBoolean treats any nonzero value
            // as true.
            values.put("value", value);
            database.update("AppMetadata", values, "key = ?", key);
        }
    }

    public JokerAdapter getJokerAdapter(IPuzzleManager pm)
    {
        return JokerAdapter.fromPuzzle(this, pm);
    }

    /**
     * These package-private pass-throughs give other classes in this package, such as JokerAdapter
     * (which receives this adapter), access to the same BriteDatabase.
     */
    Cursor query(String sql, String... args)
    {
        return database.query(sql, args);
    }

    long insert(String table, ContentValues values)
    {
        return database.insert(table, values);
    }

    long insert(String table, ContentValues values, int conflictAlgorithm)
    {
        return database.insert(table, values, conflictAlgorithm);
    }

    int update(String table, ContentValues values,
               String whereClause, @Nullable String... whereArgs)
    {
        return database.update(table, values, whereClause, whereArgs);
    }

    int delete(String table, String whereClause, String... whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    QueryObservable createQuery(String table, String sql, String... args) {
        return database.createQuery(table, sql, args);
    }

    /**
     * Collects the first column of every row. An empty result gives an empty list.
     */
    List<Integer> queryIntList(String sql, String... args)
    {
        List<Integer> result = new ArrayList<>();
        Cursor c = database.query(sql, args);
        while (c.moveToNext()) {
            result.add(c.getInt(0));
        }
        c.close();
        return result;
    }

    /**
     * Ignores moveToNext's result, so callers rely on the query always returning one row, as
     * COUNT, MIN and MAX do. Use querySingleIntOrDefault when the result may be empty.
     */
    int querySingleInt(String sql, String... args)
    {
        Cursor c = database.query(sql, args);
        c.moveToNext();
        int result = c.getInt(0);
        c.close();
        return result;
    }

    /**
     * Returns defaultValue when no row is found. The finally block closes the cursor on both
     * return paths.
     */
    int querySingleIntOrDefault(int defaultValue, String sql, String... args)
    {
        Cursor c = database.query(sql, args);
        try {
            if (!c.moveToNext()) {
                return defaultValue;
            }
            return c.getInt(0);
        }
        finally {
            c.close();
        }
    }

    boolean querySingleBoolean(String sql, String... args)
    {
        Cursor c = database.query(sql, args);
        c.moveToNext();
        int result = c.getInt(0);
        c.close();
        return result != 0;
    }

    String querySingleString(String sql, String... args)
    {
        Cursor c = database.query(sql, args);
        c.moveToNext();
        String result = c.getString(0);
        c.close();
        return result;
    }

    /**
     * Runs the query that SQLBrite hands to an observable emission. It has the same one-row
     * requirement as querySingleInt.
     */
    int getSingleInt(SqlBrite.Query query)
    {
        Cursor c = query.run();
        assert c != null;
        c.moveToNext();
        int result = c.getInt(0);
        c.close();
        return result;
    }

    int getSingleIntOrDefault(SqlBrite.Query query, int defaultValue)
    {
        Cursor c = query.run();
        assert c != null;
        if (!c.moveToNext()) {
            c.close();
            return defaultValue;
        } else {
            int result = c.getInt(0);
            c.close();
            return result;
        }
    }


    /**
     * MinLevel challenges measure progress as the current level. All other types count the solved
     * puzzles tagged with the challenge id.
     */
    private int getChallengeProgress(int challengeId, ChallengeType type)
    {
        return type == ChallengeType.MinLevel ? getLevel() : getCountSolvedPuzzlesWithChallenge(challengeId);
    }

    private int getMinUnsolvedPool()
    {
        // When every puzzle is solved, MIN yields NULL, which reads back as 0, and getNextPuzzleId
        // then looks in pool 0.
        return querySingleInt("SELECT MIN(poolId) FROM Puzzle WHERE isSolved = 0");
    }

    public List<Challenge> getSolvedChallenges()
    {
        // First pass: challenges other than MinLevel whose goal equals the number of solved
        // puzzles tagged with them.
        Cursor c = query("SELECT c.* FROM Challenge c WHERE type != ? AND goal = " +
                        "(SELECT COUNT(*) FROM Puzzle WHERE challengeId = c.id AND isSolved = 1)",
                String.valueOf(ChallengeType.MinLevel.getId()));

        List<Challenge> result = new ArrayList<>();
        while (c.moveToNext()) {
            result.add(consumeChallenge(c));
        }
        c.close();

        // Second pass: MinLevel challenges whose goal has been reached. For example, at level 7 a
        // challenge with goal 5 is included and one with goal 8 is not. Each consumeChallenge call
        // runs a further progress query.
        c = query("SELECT * FROM Challenge WHERE type = ? AND goal <= ?",
                String.valueOf(ChallengeType.MinLevel.getId()), String.valueOf(getLevel()));
        while (c.moveToNext()) {
            result.add(consumeChallenge(c));
        }
        c.close();

        // sort in reversed order
        Collections.sort(result, new Comparator<Challenge>() {
            @Override
            public int compare(Challenge lhs, Challenge rhs) {
                // Comparing rhs to lhs puts the highest id first.
                return Integer.valueOf(rhs.getId()).compareTo(lhs.getId());
            }
        });

        return result;
    }

    private List<Integer> getUnsolvedPuzzleIdsFromPool(int idPool)
    {
        return queryIntList("SELECT id FROM Puzzle WHERE isSolved = 0 AND poolId = ?", String.valueOf(idPool));
    }

    private int getNextPuzzleId()
    {
        int minPoolId = getMinUnsolvedPool();
        List<Integer> pool = getUnsolvedPuzzleIdsFromPool(minPoolId);
        // An empty pool (no unsolved puzzles) yields -1. Otherwise the ids are shuffled and the
        // first is taken, which is a uniform random pick.
        if (pool.isEmpty()) {
            return -1;
        }
        Collections.shuffle(pool);
        return pool.get(0);
    }

    private int getCurrentPuzzleId()
    {
        return querySingleInt("SELECT puzzleId FROM GameState WHERE id = 1");
    }

    protected void setCoins(int coins)
    {
        ContentValues values = new ContentValues();
        values.put("coins", coins);
        database.update("GameState", values, "id = 1");
    }

    public boolean hasChallenges()
    {
        // With no Challenge rows the default 0 is returned, so this is true only when the first
        // row's id is positive.
        return querySingleIntOrDefault(0, "SELECT id FROM Challenge LIMIT 1") > 0;
    }

    @Nullable
    public Puzzle getPuzzleFromFirstPool()
    {
        // Returns one arbitrary puzzle from the lowest pool, or null when the table is empty.
        Cursor c = database.query("SELECT * FROM Puzzle WHERE poolId = " +
                "(SELECT MIN(poolId) FROM Puzzle) LIMIT 1");
        return consumeSinglePuzzle(c);
    }

    @Nullable
    public Challenge getChallenge(int idChallenge)
    {
        Cursor c = database.query("SELECT * FROM Challenge WHERE id = ?", String.valueOf(idChallenge));
        return consumeSingleChallenge(c);
    }

    @Nullable
    public Challenge getCurrentChallenge()
    {
        int id = getFirstUnsolvedChallengeId();
        // An id of 0 means no unsolved challenge, so no lookup is made.
        return id == 0 ? null : getChallenge(id);
    }

    private int getFirstUnsolvedChallengeId()
    {
        // Takes the challenge id of the first unsolved tagged puzzle in the lowest pool. MinLevel
        // challenges already reached are skipped, and 0 is returned when nothing matches.
        return querySingleIntOrDefault(0, "SELECT challengeId FROM Puzzle WHERE isSolved = 0 AND challengeId > 0 AND challengeId NOT IN " +
                        "(SELECT id FROM Challenge WHERE type = ? AND goal <= ?) ORDER BY poolId LIMIT 1",
                String.valueOf(ChallengeType.MinLevel.getId()), String.valueOf(getLevel()));
    }

    @Nullable
    public Puzzle findPuzzleById(int id)
    {
        Cursor c = database.query("SELECT * FROM Puzzle WHERE id = ?", String.valueOf(id));
        return consumeSinglePuzzle(c);
    }

    @Nullable
    private Challenge consumeSingleChallenge(Cursor c)
    {
        // Checking the count first lets an empty cursor be closed and reported as null. Otherwise
        // the single row is read.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        Challenge challenge = consumeChallenge(c);
        c.close();
        return challenge;
    }

    private Challenge consumeChallenge(Cursor c)
    {
        CursorHelper ch = new CursorHelper(c);
        int id = ch.getInt("id");
        int goal = ch.getInt("goal");
        ChallengeType challengeType = ChallengeType.fromId(ch.getInt("type"));
        int progress = getChallengeProgress(id, challengeType);
        // The description is read with the goal passed to CursorHelper, and progress is computed
        // fresh for each challenge.
        return new Challenge(id, challengeType, ch.getString("description", goal), ch.getString("progress"), goal, progress);
    }

    private int getCountSolvedPuzzlesWithChallenge(int idChallenge)
    {
        // Ids of 0 or below mean the puzzle has no challenge, so 0 is returned without a query.
        return idChallenge > 0 ?
                querySingleInt("SELECT COUNT(*) FROM Puzzle WHERE isSolved = 1 AND challengeId = ?", String.valueOf(idChallenge))
                : 0;
    }

    @Nullable
    private static Puzzle consumeSinglePuzzle(Cursor c)
    {
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        Puzzle puzzle = consumePuzzle(c);
        c.close();
        return puzzle;
    }

    private static Puzzle consumePuzzle(Cursor c)
    {
        CursorHelper ch = new CursorHelper(c);
        // The second argument is always the fixed list 0, 1, 2, 3. Every other field comes from
        // the Puzzle row's columns.
        return new Puzzle(ch.getInt("id"),
                Arrays.asList(0, 1, 2, 3),
                ch.getInt("poolId"),
                ch.getInt("challengeId"),
                ch.getString("copyright1"),
                ch.getString("copyright2"),
                ch.getString("copyright3"),
                ch.getString("copyright4"),
                ch.getString("solution"),
                ch.getBoolean("isSolved"),
                ch.getString("keyPermutation"),
                ch.getInt("countHints")
        );
    }

    @Nullable
    private static BonusPuzzle consumeSingleBonusPuzzle(Cursor c)
    {
        // Same empty-cursor handling as consumeSinglePuzzle. The BonusPuzzle row adds four
        // description columns and a date, and has no challengeId or countHints.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToFirst();
        CursorHelper ch = new CursorHelper(c);
        BonusPuzzle puzzle = new BonusPuzzle(ch.getInt("id"),
                Arrays.asList(0, 1, 2, 3),
                ch.getInt("poolId"),
                ch.getString("copyright1"),
                ch.getString("copyright2"),
                ch.getString("copyright3"),
                ch.getString("copyright4"),
                ch.getString("solution"),
                ch.getBoolean("isSolved"),
                ch.getString("keyPermutation"),
                ch.getString("description1"),
                ch.getString("description2"),
                ch.getString("description3"),
                ch.getString("description4"),
                ch.getString("date")
        );
        c.close();
        return puzzle;
    }

    public int getCountSolvedEventPuzzles(Event event)
    {
        // Counts solved bonus puzzles whose date key falls within the event's start and end keys,
        // both bounds included.
        return querySingleInt("SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1 AND date >= ? AND date <= ?",
                event.getStartDate(),
                event.getEndDate());
    }

    /**
     * Returns true only once after a tutorial bonus puzzle is solved, then false until solvePuzzle
     * sets the flag again.
     */
    public boolean isBonusTutorialSolution()
    {
        boolean result = false;
        if (isBonusTutorialSolution) {
            isBonusTutorialSolution = false;
            result = true;
        }
        return result;
    }

    @Nullable
    public BonusPuzzle findBonusPuzzleByDate(String date)
    {
        Cursor c = database.query("SELECT * FROM BonusPuzzle WHERE date = ?", date);
        return consumeSingleBonusPuzzle(c);
    }

    @Nullable
    public BonusPuzzle findSolvedBonusPuzzleByDate(String date)
    {
        Cursor c = database.query("SELECT * FROM BonusPuzzle WHERE isSolved = 1 AND date = ?", date);
        return consumeSingleBonusPuzzle(c);
    }

    @Nullable
    private BonusPuzzle findBonusPuzzleById(int id)
    {
        Cursor c = database.query("SELECT * FROM BonusPuzzle WHERE id = ?", String.valueOf(id));
        return consumeSingleBonusPuzzle(c);
    }

    public IPuzzleManager getPuzzleManager(int puzzleId, String puzzleTable) {
        PuzzleManager manager;
        // Picks the manager type from the table name and throws for any other name. The manager
        // wraps null when no row has that id.
        if (puzzleTable.equals("Puzzle")) {
            manager = new DefaultPuzzleManager(findPuzzleById(puzzleId));
        }
        else if (puzzleTable.equals("BonusPuzzle")) {
            manager = new BonusPuzzleManager(findBonusPuzzleById(puzzleId));
        }
        else {
            throw new IllegalArgumentException("expected BonusPuzzle or Puzzle");
        }
        return manager;
    }

    public boolean isJokerInCurrentPuzzleUsed()
    {
        // This can also select and store a current puzzle or regenerate its permutation, as
        // getCurrentPuzzle does.
        Puzzle currentPuzzle = getCurrentPuzzle();
        if (currentPuzzle == null) {
            return false;
        }
        JokerAdapter jokerAdapter = JokerAdapter.fromPuzzle(this, new DefaultPuzzleManager(currentPuzzle));
        // A joker counts as used when it has removed or revealed at least one index.
        return jokerAdapter.getRemoveIndices().size() > 0 ||
                jokerAdapter.getShowIndices().size() > 0;
    }

    public static ContentValues createPuzzleContentValues(Puzzle p)
    {
        ContentValues values = new ContentValues();
        values.put("id", p.getId());
        values.put("poolId", p.getPoolId());
        values.put("challengeId", p.getChallengeId());
        values.put("copyright1", p.getCopyright1());
        values.put("copyright2", p.getCopyright2());
        values.put("copyright3", p.getCopyright3());
        values.put("copyright4", p.getCopyright4());
        values.put("solution", p.getSolution());
        values.put("isSolved", p.isSolved());
        // A null permutation is stored as an empty string. countHints is not part of these values.
        values.put("keyPermutation", p.getKeyPermutation() == null ? "" : p.getKeyPermutation());
        return values;
    }

    public static ContentValues createBonusPuzzleContentValues(BonusPuzzle p)
    {
        // Starts from the regular puzzle values, removes challengeId, and adds the four
        // descriptions and the date key.
        ContentValues values = createPuzzleContentValues(p);
        values.remove("challengeId");
        values.put("description1", p.getDescription1());
        values.put("description2", p.getDescription2());
        values.put("description3", p.getDescription3());
        values.put("description4", p.getDescription4());
        values.put("date", p.getDate());
        return values;
    }

}
