/*
 * Robolectric tests that start the app through Splash, then put the database in a known state by
 * solving puzzles directly through the DatabaseAdapter before opening QuizSingle or Main. The
 * assertions follow challenges through the start-of-play hint toast, the SuccessDialog progress,
 * the ChallengeOverview reward list and the one-time migration briefing. The typing and fragment
 * lookup helpers come from DuelCompetitionTest. Static state of the hint controller survives
 * between tests, so it is reset before each test.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static de.raltatia.whatsinthefoto.ui.activity.DuelCompetitionTest.fragment;
import static de.raltatia.whatsinthefoto.ui.activity.DuelCompetitionTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.widget.OverviewRewardView;

/** Challenges: imported from the assets, hinted and progressed during play, listed in the overview. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    /** Splash imports puzzles and challenges; returns the intent it opens Main with. */
    static Intent launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume, so Splash begins its import
        // before the helper waits for the activity it starts next.
        return AppStartTest.awaitNextActivity(Robolectric.buildActivity(Splash.class, launcher).setup().get());
    }

    static void idleFor(long seconds) {
        // This advances the main looper's clock by whole seconds and runs every task that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The view tree is searched depth first, and the caller's list is filled and returned. A view
     * that matches is added without searching its children, so a matching ViewGroup hides any
     * matches nested inside it.
     */
    static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The hint shows once per app process; Robolectric keeps static fields from test to test. */
    @Before
    public void newSession() throws ReflectiveOperationException {
        // The private field is looked up by name, so renaming it makes every test fail here with
        // NoSuchFieldException.
        Field shown = CurrentChallengeHintController.class.getDeclaredField("hintShownInThisSession");
        shown.setAccessible(true);
        // The target is null because the field is static.
        shown.setBoolean(null, false);
    }

    @Test
    public void challengePuzzleShowsHintProgressRewardAndOverview() throws Exception {
        Intent mainIntent = launch();
        DatabaseAdapter db = ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        assertEquals("Atteins le niveau 5", db.getChallenge(1).getDescription());
        // The level challenges are current in turn (puzzles 1-4 lead to level 5, 5-9 to 10, 10-19 to 20),
        // then challenge 4 ("solve 3 puzzles") of puzzles 23-25.
        for (int id = 1; id <= 22; id++) {
            // For example, ids 1 to 4 expect challenge 1, id 5 expects 2, id 19 expects 3, and ids
            // 20 to 22 expect 4. After the loop, puzzle 23 is current.
            assertEquals(id < 5 ? 1 : id < 10 ? 2 : id < 20 ? 3 : 4, db.getCurrentChallenge().getId());
            db.solvePuzzle(new DefaultPuzzleManager(db.findPuzzleById(id)));
        }

        QuizSingle quiz = Robolectric.buildActivity(QuizSingle.class,
                new Intent(RuntimeEnvironment.getApplication(), QuizSingle.class)).setup().get();
        // Running the queued tasks lets the hint toast posted at start of play appear, and get(0)
        // takes the first TextView of its layout in depth-first order.
        shadowOf(Looper.getMainLooper()).idle();
        // CurrentChallengeHintController: the challenge in a toast at the start of play
        TextView hintTitle = views(ShadowToast.getLatestToast().getView(), TextView.class, new ArrayList<TextView>()).get(0);
        assertEquals("Résous 3 puzzles du défi", hintTitle.getText().toString());

        // Solving puzzle 23 counts as the first of the three puzzles that challenge 4 asks for.
        type(quiz, db.getCurrentPuzzle().getSolution());
        SuccessDialog success = fragment(quiz, SuccessDialog.class);
        // Three seconds of looper time let the dialog's timed updates finish before the progress
        // text is read.
        idleFor(3);
        // ChallengeProgressView moved from 0 to 1 solved
        assertEquals("1 résolus", ((TextView) success.getView().findViewById(R.id.tvChallengeProgress)).getText().toString());
        assertTrue(((ImageView) success.getView().findViewById(R.id.ivChallengeRewardIcon)).getDrawable() instanceof ChallengeRewardDrawable);

        // ChallengeOverview from the quiz's challenge icon: the current challenge, then the rewards
        // of the reached level challenges (level 24: goals 5, 10, 20), latest first
        SinglePlayTest.assertShown(quiz.findViewById(R.id.ivChallenge));
        quiz.findViewById(R.id.ivChallenge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // fragment() fails the test with a message if no ChallengeOverview is shown.
        ChallengeOverview overview = fragment(quiz, ChallengeOverview.class);
        List<String> rewards = new ArrayList<>();
        // Reward rows are read in layout order, and this order is what the assertion below checks.
        for (OverviewRewardView reward : views(overview.getDialog().getWindow().getDecorView(), OverviewRewardView.class, new ArrayList<OverviewRewardView>())) {
            assertTrue(((ImageView) reward.findViewById(R.id.ivChallengeRewardIcon)).getDrawable() instanceof ChallengeRewardDrawable);
            rewards.add(((TextView) reward.findViewById(R.id.tvRewardTitle)).getText().toString());
        }
        assertEquals(Arrays.asList("Atteins le niveau 20", "Atteins le niveau 10", "Atteins le niveau 5"), rewards);
    }

    @Test
    public void migratedPlayerWithSolvedChallengesGetsMigrationBriefingOnce() throws Exception {
        Intent mainIntent = launch();
        DatabaseAdapter db = ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        // Four solves of the current puzzle cover puzzles 1 to 4, which reach level 5 and so
        // complete the first level challenge before Main opens.
        for (int i = 0; i < 4; i++) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }
        Main main = Robolectric.buildActivity(Main.class, mainIntent).setup().get();
        // The loop polls at most 100 times, about 25 ms apart, until two back stack entries exist:
        // the overview and the briefing on top of it. If the count is never reached, the loop ends
        // silently and the fragment lookup below fails instead.
        for (int i = 0; i < 100 && main.getSupportFragmentManager().getBackStackEntryCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        MigrationBriefingFragment briefing = fragment(main, MigrationBriefingFragment.class);
        SinglePlayTest.assertShown(briefing.getView().findViewById(R.id.btnMyChallenges));
        briefing.getView().findViewById(R.id.btnMyChallenges).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the briefing brings back the challenge overview behind it.
        assertTrue(fragment(main, ChallengeOverview.class).getDialog().isShowing());

        // Seen once: a second home screen shows no briefing.
        Main again = Robolectric.buildActivity(Main.class, mainIntent).setup().get();
        idleFor(3);
        // An empty back stack means this second Main pushed neither the briefing nor the overview.
        assertEquals(0, again.getSupportFragmentManager().getBackStackEntryCount());
    }
}
