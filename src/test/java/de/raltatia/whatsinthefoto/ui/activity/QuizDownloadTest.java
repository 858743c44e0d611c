package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** The picture pool download of the level flow, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuizDownloadTest {

    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    @Test
    public void nextPoolIsDownloadedIntoTheFilesDir() throws Exception {
        Main main = SinglePlayTest.home();
        DatabaseAdapter db = main.database;
        while (db.getCurrentPuzzle().getPoolId() == 1) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }
        Puzzle puzzle = db.getCurrentPuzzle();
        QuizSingle quiz = SinglePlayTest.play(main, false).get();
        // every shipped puzzle has its pictures in the assets, so the quiz asks for no download;
        // the dialog is opened here as showPuzzle opens it when they are missing
        assertTrue(SinglePlayTest.grid(quiz).startsWith("file:///android_asset/"));
        assertNull(SinglePlayTest.dialog(quiz, DownloadFragment.class));
        DownloadFragment.newInstance().show(quiz.getSupportFragmentManager(), null);
        SinglePlayTest.idle();

        DownloadFragment download = SinglePlayTest.dialog(quiz, DownloadFragment.class);
        download.getDialog().findViewById(R.id.btnDownload).performClick();
        for (int i = 0; i < 400 && download.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (int n = 1; n <= 4; n++) {
            assertTrue(new File(quiz.getFilesDir(), "_" + puzzle.getId() + "_" + n + ".jpg").exists());
        }
        SinglePlayTest.idle();
        assertTrue(SinglePlayTest.grid(quiz).startsWith("file://" + quiz.getFilesDir().getAbsolutePath()));
    }
}
