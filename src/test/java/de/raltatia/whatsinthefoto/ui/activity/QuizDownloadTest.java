/*
 * Checks the level flow's picture download: a puzzle whose pool is not bundled makes the quiz show
 * DownloadFragment, and tapping download stores its four pictures in the files directory, from
 * which the grid then loads them. The test raises the level in the database, solves the last
 * bundled puzzle through the keyboard and sends the next-puzzle intent to the same quiz. download
 * is the shared step that taps and waits until the dialog has gone.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** The picture pool download of the level flow, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuizDownloadTest {

    /**
     * One server for the class, used for the pool download.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /** Taps download on the quiz's download dialog and waits until the dialog has closed. */
    static void download(QuizSingle quiz) throws InterruptedException {
        // The DownloadFragment must be showing; dialog returns null otherwise (see the check
        // below), and this line then fails.
        DownloadFragment download = SinglePlayTest.dialog(quiz, DownloadFragment.class);
        download.getDialog().findViewById(R.id.btnDownload).performClick();
        // Waits up to 400 rounds of 25 ms, about ten seconds, for the fragment to be removed; a
        // timeout isn't reported here, the file checks after it fail instead.
        for (int i = 0; i < 400 && download.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        SinglePlayTest.idle();
    }

    @Test
    public void nextPoolIsDownloadedIntoTheFilesDir() throws Exception {
        Main main = SinglePlayTest.home();
        DatabaseAdapter db = main.database;
        // Solves in the database until level 10, so the quiz opens on the last puzzle of the
        // shipped pool.
        while (db.getLevel() < 10) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }
        ActivityController<QuizSingle> controller = SinglePlayTest.play(main, false);
        QuizSingle quiz = controller.get();
        // Bundled pictures are loaded from the APK's assets.
        assertTrue(SinglePlayTest.grid(quiz).startsWith("file:///android_asset/"));
        assertNull(SinglePlayTest.dialog(quiz, DownloadFragment.class));

        // the last puzzle of the shipped pool solved, the next one has no pictures here: the quiz asks for its pool
        SinglePlayTest.type(quiz.keyboardView, quiz.puzzleManager.getSolution());
        SinglePlayTest.idle();
        // newIntent hands the next-puzzle intent to the same activity instance instead of starting
        // a new one.
        controller.newIntent(SinglePlayTest.next(quiz));
        SinglePlayTest.idle();
        Puzzle puzzle = db.getCurrentPuzzle();
        assertEquals(10, puzzle.getPoolId());
        download(quiz);
        for (int n = 1; n <= 4; n++) {
            // Pictures are named "_<puzzle id>_<n>.jpg" for n from 1 to 4, e.g. puzzle 42 gives
            // _42_1.jpg to _42_4.jpg.
            assertTrue(new File(quiz.getFilesDir(), "_" + puzzle.getId() + "_" + n + ".jpg").exists());
        }
        assertTrue(SinglePlayTest.grid(quiz).startsWith("file://" + quiz.getFilesDir().getAbsolutePath()));
    }
}
