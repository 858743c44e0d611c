/*
 * Plays the bonus-puzzle onboarding through real activities. After launch and the server import,
 * the solve that reaches level ten leads from the success dialog to a teaser. The teaser leads to
 * Main, where only the event button opens the tutorial bonus quiz; solving it leads to a
 * congratulation and back to Main with the event overview. The second test skips the import, so
 * there is no event: the same solve leads to the next quiz, and the teaser finishes at once. Each
 * activity is built from the intent the previous one started, using static helpers shared with
 * other tests.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static de.raltatia.whatsinthefoto.ui.activity.ChallengesTest.idleFor;
import static de.raltatia.whatsinthefoto.ui.activity.DuelCompetitionTest.fragment;
import static de.raltatia.whatsinthefoto.ui.activity.DuelCompetitionTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** The daily bonus puzzle: unlocked at level 10, taught with the tutorial puzzle, then fed by the server. */
@RunWith(RobolectricTestRunner.class)
public class BonusPuzzleTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /** Runs the import service the application starts once online: events and bonus puzzles from the server. */
    static void runImportService() throws InterruptedException {
        // getNextStartedService pops started services in order; the loop skips anything not aimed
        // at the importer and fails once the queue runs out, so the importer must already have
        // been started.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("import service not started", started);
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(BonusPuzzleImporterService.class.getName()));
        runImport(started);
    }

    static void runImport(Intent started) throws InterruptedException {
        // create() and then startCommand with flags 0 and start id 1, as the system would deliver
        // a first start.
        ServiceController<BonusPuzzleImporterService> service = Robolectric.buildService(BonusPuzzleImporterService.class, started).create();
        service.startCommand(0, 1);
        // Polls up to 400 times at 25 ms, about 10 seconds, until the service has stopped itself,
        // which is when its import is done.
        for (int i = 0; i < 400 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("import service did not finish", shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Solves the shown puzzle and taps through the success dialog (a second tap collects an event
     * goal's reward); returns the activity the quiz opens next.
     */
    static Intent solveAndContinue(QuizSingle quiz, String solution) throws InterruptedException {
        type(quiz, solution);
        SuccessDialog success = fragment(quiz, SuccessDialog.class);
        // At most two taps, stopping as soon as an activity start is queued;
        // peekNextStartedActivity does not consume it, so awaitNextActivity below still returns
        // it.
        for (int tap = 0; tap < 2 && shadowOf(quiz).peekNextStartedActivity() == null; tap++) {
            idleFor(4);
            success.getView().findViewById(R.id.btnNext).performClick();
            idleFor(4);
        }
        return AppStartTest.awaitNextActivity(quiz);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A wrong route fails here, with both class names, before any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void levelTenUnlocksTeaserThenTutorialPuzzleThenCongratulation() throws Exception {
        // launch() returns the intent Splash started for Main.
        Intent mainIntent = ChallengesTest.launch();
        runImportService();
        DatabaseAdapter db = ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        // An event must exist after the import; the second test removes exactly this condition.
        assertNotNull(new EventAdapter(db).loadCurrentEvent());
        start(Main.class, mainIntent);
        // Eight solves from level 1 reach level 9, so the quiz solve below reaches level 10.
        for (int i = 0; i < 8; i++) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }

        // The solve that reaches level 10 opens the teaser from the success dialog.
        QuizSingle quiz = start(QuizSingle.class, new Intent(RuntimeEnvironment.getApplication(), QuizSingle.class));
        BonusPuzzleTeaser teaser = start(BonusPuzzleTeaser.class, solveAndContinue(quiz, db.getCurrentPuzzle().getSolution()));
        // Unlike the teaser in the second test, this one does not finish itself.
        assertFalse(teaser.isFinishing());
        SinglePlayTest.assertShown(teaser.findViewById(R.id.btnNext));
        teaser.findViewById(R.id.btnNext).performClick();

        // Main with the bonus tutorial: only the event button works; it opens the tutorial puzzle.
        Main main = start(Main.class, shadowOf(teaser).getNextStartedActivity());
        idleFor(3);
        main.findViewById(R.id.btnPlay).performClick();
        // With the tutorial pending, the play button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        SinglePlayTest.assertShown(main.findViewById(R.id.contentAvailable));
        // The event button's clickable part is rlButton, nested inside dpeButton.
        main.findViewById(R.id.dpeButton).findViewById(R.id.rlButton).performClick();
        Intent bonusIntent = shadowOf(main).getNextStartedActivity();
        assertTrue(bonusIntent.getBooleanExtra("extraBonus", false));
        QuizSingle bonusQuiz = start(QuizSingle.class, bonusIntent);
        SinglePlayTest.assertQuizShown(bonusQuiz);

        // The tutorial puzzle of daily_tutorial.json, then the congratulation.
        BonusPuzzleTutorialCongratulation congratulation = start(BonusPuzzleTutorialCongratulation.class, solveAndContinue(bonusQuiz, "JOUR"));
        // The tutorial solve counts as a bonus solve but leaves the level at 10.
        assertTrue(db.hasSolvedABonusPuzzle());
        assertEquals(10, db.getLevel());

        // Back home, the event overview closes the tutorial.
        SinglePlayTest.assertShown(congratulation.findViewById(R.id.btnNext));
        congratulation.findViewById(R.id.btnNext).performClick();
        Main home = start(Main.class, shadowOf(congratulation).getNextStartedActivity());
        // The idle lets Main attach the overview fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(home, EventOverview.class));
    }

    @Test
    public void noEventMeansNoTeaserAndNoTutorial() throws Exception {
        // No import runs here, so no event is loaded.
        Intent mainIntent = ChallengesTest.launch();
        DatabaseAdapter db = ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        start(Main.class, mainIntent);
        for (int i = 0; i < 8; i++) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }
        assertFalse(new EventAdapter(db).isTutorialBonusPuzzleAvailable(RuntimeEnvironment.getApplication()));

        // Level 10 without an event goes on to the next puzzle; the teaser closes itself.
        QuizSingle quiz = start(QuizSingle.class, new Intent(RuntimeEnvironment.getApplication(), QuizSingle.class));
        // Without an event, the solve reaching level 10 leads straight to another QuizSingle.
        assertEquals(QuizSingle.class.getName(), solveAndContinue(quiz, db.getCurrentPuzzle().getSolution()).getComponent().getClassName());
        // A teaser built directly, with no event, finishes itself during setup.
        assertTrue(Robolectric.buildActivity(BonusPuzzleTeaser.class).setup().get().isFinishing());
    }
}
