/*
 * Drives the app's event feature under Robolectric against one server shared by the class, and
 * checks event bookkeeping straight on the database. The first test raises the player to level 11
 * in the database, then walks through the briefing, the home event button, the overview, the bonus
 * quiz, the won sticker and an offline sticker load. Between steps it polls the main looper with
 * short sleeps until each screen's state appears. The second test uses EventAdapter without UI to
 * check event ids, goal payment and that a re-import keeps progress. window and openOverview serve
 * the first test.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTest.runImportService;
import static de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTest.start;
import static de.raltatia.whatsinthefoto.ui.activity.ChallengesTest.idleFor;
import static de.raltatia.whatsinthefoto.ui.activity.DuelCompetitionTest.fragment;
import static de.raltatia.whatsinthefoto.ui.activity.DuelCompetitionTest.type;
import static de.raltatia.whatsinthefoto.ui.activity.ChallengesTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.EventOverview;
import de.raltatia.whatsinthefoto.ui.fragment.NextEventDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventAvailabilityModel;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellDone;
import de.raltatia.whatsinthefoto.StandInServerRule;
import de.raltatia.whatsinthefoto.util.ServerUrls;
import de.raltatia.whatsinthefoto.util.TextToastShadow;

/** Events from the server: briefing, home button, overview with goals, stickers and next event, progress while solving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToastShadow.class)
public class EventsTest {

    /**
     * One server for both tests; the first test's offline step points ServerUrls.PROPERTY away and
     * then back at this rule's URL, which the second test's import needs.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /**
     * Returns the root of the dialog's window so lookups cover everything the dialog shows;
     * getDialog() is non-null only once the fragment is showing.
     */
    private static View window(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Opens the event overview from the home screen's event button and waits for its four goal cells. */
    private static List<EventOverviewCell> openOverview(Main main) throws InterruptedException {
        // The click goes to the inner rlButton, not to the EventButton itself.
        main.findViewById(R.id.dpeButton).findViewById(R.id.rlButton).performClick();
        // Up to 200 rounds of idling plus 25 ms, about five seconds, before giving up with an
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The overview and its cells are looked up afresh each round; views collects every
            // descendant of type EventOverviewCell, which includes the current and done cell
            // subclasses.
            List<EventOverviewCell> cells = views(window(fragment(main, EventOverview.class)), EventOverviewCell.class, new ArrayList<EventOverviewCell>());
            // Exactly four goal cells end the wait; any other count keeps polling until the
            // timeout.
            if (cells.size() == 4) {
                return cells;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("event overview without its goals");
    }

    @Test
    public void serverEventIsBriefedShownPlayedAndCollected() throws Exception {
        // This intent is reused for each later start of Main in this test.
        Intent mainIntent = ChallengesTest.launch();
        start(Main.class, mainIntent);
        // Imports the server's bonus puzzles and events before the level is raised.
        runImportService();
        DatabaseAdapter db = ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        // Ten solves from the start take the player to level 11, which the next block needs.
        for (int i = 0; i < 10; i++) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }

        // Level 11: the briefings on the home screen show the event's briefing.
        Main main = start(Main.class, mainIntent);
        // Waits until the briefing has been put on the back stack, for at most 200 rounds.
        for (int i = 0; i < 200 && main.getSupportFragmentManager().getBackStackEntryCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        EventBriefingDialogFragment briefing = fragment(main, EventBriefingDialogFragment.class);
        assertEquals("Événement de la semaine", ((TextView) window(briefing).findViewById(R.id.tvTitle)).getText().toString());
        SinglePlayTest.assertShown(window(briefing).findViewById(R.id.btnNext));
        // Dismisses the briefing so the home button can be checked.
        window(briefing).findViewById(R.id.btnNext).performClick();
        idleFor(1);

        // The home screen's event button offers the day's bonus puzzle and opens the overview:
        // goal 1 (1 puzzle, 10 coins) current, then the three others.
        EventButton button = (EventButton) main.findViewById(R.id.dpeButton);
        // The button's state arrives asynchronously; the loop ends on AVAILABLE or after 200
        // rounds, and the assertion below turns a timeout into a failure.
        for (int i = 0; i < 200 && button.getState() != EventAvailabilityModel.EventAvailability.AVAILABLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(EventAvailabilityModel.EventAvailability.AVAILABLE, button.getState());
        List<EventOverviewCell> cells = openOverview(main);
        assertTrue(cells.get(0) instanceof EventOverviewCellCurrent);
        // Goal 1 pays 10 coins, shown as "x10".
        assertEquals("x10", ((TextView) cells.get(0).findViewById(R.id.goldCurrencyView)).getText().toString());
        EventOverview overview = fragment(main, EventOverview.class);
        // No sticker has been won yet, so the sticker button only shows a toast.
        window(overview).findViewById(R.id.flButtonSticker).performClick();
        assertEquals(main.getString(R.string.dailyPuzzleEventNoStickers), ShadowToast.getTextOfLatestToast());
        // The footer stays in the window once the event's header art has loaded.
        final ImageView header = (ImageView) window(overview).findViewById(R.id.ivHeader);
        // await polls until the header has a drawable; checking the footer earlier would not cover
        // the layout after the image has arrived.
        DuelCompetitionTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return header.getDrawable() != null;
            }
        });
        SinglePlayTest.assertShown(window(overview).findViewById(R.id.tvButtonNext));
        // The fragment lookup below serves as the check that the next-event dialog was added.
        window(overview).findViewById(R.id.flButtonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, NextEventDialogFragment.class);

        // Playing the day's bonus puzzle from the server reaches goal 1 in the success dialog.
        window(overview).findViewById(R.id.dpeButton).findViewById(R.id.rlButton).performClick();
        // The started intent is only read from the shadow; extraBonus marks it as the bonus
        // puzzle's quiz.
        Intent bonusIntent = shadowOf(main).getNextStartedActivity();
        assertTrue(bonusIntent.getBooleanExtra("extraBonus", false));
        QuizSingle quiz = start(QuizSingle.class, bonusIntent);
        // The solution is taken from the bonus puzzle manager, so the typed word matches the
        // puzzle the quiz plays.
        type(quiz, db.getBonusPuzzleManager().getSolution());
        SuccessDialog success = fragment(quiz, SuccessDialog.class);
        // Idling before and after the click lets the success dialog reach its next page before the
        // visibility checks.
        idleFor(4);
        success.getView().findViewById(R.id.btnNext).performClick();
        idleFor(4);
        assertEquals(View.VISIBLE, success.getView().findViewById(R.id.eventProgress).getVisibility());
        assertEquals(View.VISIBLE, success.getView().findViewById(R.id.tvWonSticker).getVisibility());
        // A fresh EventAdapter reads the stored event, so the check covers what was saved, not
        // just what was shown.
        Event event = new EventAdapter(db).loadCurrentEvent();
        assertEquals(1, event.getReachedGoals());

        // The won sticker: goal 1 done in the overview, and in the album.
        Main home = start(Main.class, mainIntent);
        // A new Main reads the database again, so goal 1 now has a done cell.
        assertTrue(openOverview(home).get(0) instanceof EventOverviewCellDone);
        window(fragment(home, EventOverview.class)).findViewById(R.id.flButtonSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerAlbumDialogFragment album = fragment(home, StickerAlbumDialogFragment.class);
        // The album grid holds exactly one sticker, the one from goal 1.
        assertEquals(1, views(window(album), GridView.class, new ArrayList<GridView>()).get(0).getAdapter().getCount());

        // Offline, the fourth goal's sparkling sticker can't load: its cell is left without the
        // frames, and nothing reaches the main thread's uncaught-exception handler.
        final List<Throwable> uncaught = new ArrayList<>();
        // The current handler is saved so the finally block can put it back for code that runs
        // later on this thread.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable error) {
                uncaught.add(error);
            }
        });
        // Points the server URL at a local port with no server, so the sticker load fails.
        System.setProperty(ServerUrls.PROPERTY, "http://127.0.0.1:9");
        try {
            // A done cell for goal 4 is built on its own, outside the overview, so only its
            // sticker load runs.
            new EventOverviewCellDone(home).setGoal(EventGoal.fromEvent(event, 4));
            // Up to 100 rounds of 20 ms; the first uncaught error ends the wait early.
            for (int i = 0; i < 100 && uncaught.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restores the URL and the handler even when setGoal throws, so the class's other test
            // still reaches the server.
            System.setProperty(ServerUrls.PROPERTY, server.get().getUrl());
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list puts any caught errors into the failure message.
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    @Test
    public void reimportKeepsProgressAndEventsFollowTheDate() throws Exception {
        // Called for its setup; the intent it returns isn't needed here.
        ChallengesTest.launch();
        runImportService();
        DatabaseAdapter db = ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        EventAdapter events = new EventAdapter(db);
        // Event ids are "week" plus whole weeks since the epoch day, e.g. epoch day 20000 gives
        // floorDiv(20000, 7) = 2857, so "week2857".
        String week = "week" + Math.floorDiv(LocalDate.now().toEpochDay(), 7L);
        assertEquals(week, events.loadCurrentEvent().getId());
        // The next event is one week number higher.
        assertEquals("week" + (Math.floorDiv(LocalDate.now().toEpochDay(), 7L) + 1), events.loadNextEvent().getId());
        assertFalse(events.hasStickers());

        // A bonus solve counts for the running event only and pays its first goal.
        int coins = db.getCoinsCount();
        Event event = events.loadCurrentEvent();
        // The goal passed is the one after the reached goals, here goal 1 since none is reached
        // yet.
        db.solvePuzzle(db.getBonusPuzzleManager(), EventGoal.fromEvent(event, event.getReachedGoals() + 1));
        // Coins rise by 26: 16 for the bonus solve and 10 for goal 1.
        assertEquals(coins + 16 + 10, db.getCoinsCount());
        assertEquals(1, events.loadCurrentEvent().getSolvedPuzzles());
        assertEquals(0, events.loadNextEvent().getSolvedPuzzles());
        // After one solve, two more puzzles are needed for the next goal.
        assertEquals(2, events.loadCurrentEvent().getCountNeededPuzzlesToReachNextGoal());
        assertTrue(events.hasStickers());

        // The next import refreshes the events but keeps the player's progress.
        BonusPuzzleTest.runImport(BonusPuzzleImporterService.obtainIntent(RuntimeEnvironment.getApplication()));
        assertEquals(1, events.loadCurrentEvent().getSolvedPuzzles());
        // Still exactly two events, current and next, with no duplicates from the second import.
        assertEquals(2, events.loadEvents().size());
    }
}
