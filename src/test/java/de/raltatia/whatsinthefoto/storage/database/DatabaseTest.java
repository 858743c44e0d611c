/*
 * Checks the database layer directly, without activities: the puzzle and challenge importers,
 * progress, jokers, and the tutorial bonus puzzle. The first test imports revision 1, makes
 * progress, and re-imports revision 2, checking that solved flags, the current puzzle and its
 * joker survive. It then feeds a truncated file and checks that the old data and recorded revision
 * remain. The second test takes one puzzle through a show joker, removed keys that force a new
 * permutation, and a solve, then solves the tutorial bonus puzzle.
 */
package de.raltatia.whatsinthefoto.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.ChallengeType;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.model.KeyPermutationGenerator;

/** The importers Splash runs and the queries the home screen and the quiz rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Robolectric builds a new application and JUnit a new instance for each test, so each test
     * gets its own fresh database here.
     */
    private final WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
    private final DatabaseAdapter db = app.getDatabaseAdapter();

    @Test
    public void importsOncePerRevisionKeepsProgressAndSurvivesABrokenFile() throws IOException {
        PuzzleImporter puzzles = new PuzzleImporter(app, db);
        ChallengeImporter challenges = new ChallengeImporter(app, db);
        // importIfOutdated returns true when it imported; repeating revision 1 returns false, so
        // each revision is imported once.
        assertTrue(puzzles.importIfOutdated(1));
        assertTrue(challenges.importIfOutdated(1));
        assertFalse(puzzles.importIfOutdated(1));
        assertEquals(25, db.getPuzzleCount());
        assertEquals(ChallengeType.SolvedPuzzles, db.getChallenge(4).getType());

        // Progress made before the re-import: one solved puzzle, and a show joker on the first key
        // of the next one.
        Puzzle solved = db.getCurrentPuzzle();
        db.solvePuzzle(new DefaultPuzzleManager(solved));
        Puzzle touched = db.getCurrentPuzzle();
        JokerAdapter jokers = db.getJokerAdapter(new DefaultPuzzleManager(touched));
        jokers.addShowIndices(0);

        // Revision 2 is newer, so it imports again; the asserts after it check that level, solved
        // flag, key order and joker were not reset.
        assertTrue(puzzles.importIfOutdated(2));
        assertEquals(25, db.getPuzzleCount());
        assertEquals(2, db.getLevel());
        assertTrue(db.findPuzzleById(solved.getId()).isSolved());
        assertEquals(touched.getKeyPermutation(), db.getCurrentPuzzle().getKeyPermutation());
        // The adapter created before the re-import still reports index 0.
        assertEquals(Collections.singletonList(0), jokers.getShowIndices());

        // Only the JSON source is overridden, with an array cut off mid-object, so parsing hits
        // the end of input.
        PuzzleImporter broken = new PuzzleImporter(app, db) {
            @Override
            protected InputStream getJsonInputStream() {
                return new ByteArrayInputStream("[{\"id\": 1, \"poolId\": ".getBytes());
            }
        };
        // Either an unchecked parse error or an IOException is accepted; the test only needs the
        // import to throw.
        try {
            broken.importIfOutdated(3);
            fail("a cut file must fail");
        } catch (RuntimeException | IOException expected) {
            // Splash logs it and starts the game on the data imported last
        }
        // After the failure, the puzzle count and the recorded revision stay as revision 2 left
        // them, so revision 3 would still count as outdated.
        assertEquals(25, db.getPuzzleCount());
        assertEquals(2, db.getMetadata().getInt("puzzlesRevision"));
    }

    @Test
    public void solvingMovesOnAndJokersKeepTheKeysSolvable() throws IOException {
        new PuzzleImporter(app, db).importIfOutdated(1);
        assertEquals(1, db.getLevel());
        // A fresh game starts at level 1 with 400 coins.
        assertEquals(400, db.getCoinsCount());
        Puzzle current = db.getCurrentPuzzle();
        assertEquals(1, current.getPoolId());
        // Asking twice yields the same puzzle, so reading the current puzzle does not move on by
        // itself.
        assertEquals(current.getId(), db.getCurrentPuzzle().getId());
        // An empty list means no keys removed: the full permutation can spell the solution.
        assertTrue(KeyPermutationGenerator.hasValidKeyPermutation(current, new ArrayList<Integer>()));

        JokerAdapter jokers = db.getJokerAdapter(new DefaultPuzzleManager(current));
        jokers.addShowIndices(0);
        assertTrue(db.isJokerInCurrentPuzzleUsed());
        assertEquals(current.getKeyPermutation(), db.getCurrentPuzzle().getKeyPermutation());

        // removed keys that leave the word unspellable are dropped with a new permutation
        for (int i = 0; i < 12; i++) {
            // Every key among the 12 that equals the solution's first letter is removed; with
            // "CAT" and two C keys, both go and the word can no longer be typed.
            if (current.getKeyPermutation().charAt(i) == current.getSolution().charAt(0)) {
                jokers.addRemoveIndices(i);
            }
        }
        // Read back after the removals, the puzzle keeps its id, but both joker lists are empty
        // and its permutation is valid again.
        Puzzle repaired = db.getCurrentPuzzle();
        assertEquals(current.getId(), repaired.getId());
        assertTrue(jokers.getRemoveIndices().isEmpty() && jokers.getShowIndices().isEmpty());
        assertTrue(KeyPermutationGenerator.hasValidKeyPermutation(repaired, jokers.getRemoveIndices()));

        db.solvePuzzle(new DefaultPuzzleManager(repaired));
        assertEquals(2, db.getLevel());
        // A solve adds DefaultPuzzleManager.COINS_REWARD to the 400 starting coins.
        assertEquals(400 + DefaultPuzzleManager.COINS_REWARD, db.getCoinsCount());
        assertTrue(db.findPuzzleById(current.getId()).isSolved());
        Puzzle next = db.getCurrentPuzzle();
        assertNotEquals(current.getId(), next.getId());

        // the tutorial bonus puzzle, made with the database, has its pictures; solving it keeps the level's puzzle
        BonusPuzzle tutorial = db.getTutorialBonusPuzzle();
        assertTrue(new BonusPuzzleManager(tutorial).hasLocalPictures(app));
        // A bonus solve leaves both the level and the level's current puzzle where they were.
        db.solvePuzzle(new BonusPuzzleManager(tutorial));
        assertEquals(next.getId(), db.getCurrentPuzzle().getId());
        assertEquals(2, db.getLevel());
        // The flag reads true once and false the next time, so reading it clears it.
        assertTrue(db.isBonusTutorialSolution());
        assertFalse(db.isBonusTutorialSolution());
    }
}
