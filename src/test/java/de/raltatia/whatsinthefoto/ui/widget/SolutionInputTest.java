/*
 * Tests SolutionInputController joining a KeyboardView and a SolutionView for a four-letter puzzle
 * with twelve keys, and CountView following CoinsCountModel only while it is attached. The first
 * test types wrong letters, takes some back through the slots and then completes the word,
 * watching the keyboard's lock and the solutionEntered stream. The second test changes the coins
 * while the view is detached and checks that it catches up on re-attach.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.TestPuzzles;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;

import rx.Observable;
import rx.functions.Action1;

/** The quiz's keyboard and solution slots as SolutionInputController joins them, and the count views. */
@RunWith(RobolectricTestRunner.class)
public class SolutionInputTest {
    /**
     * The Robolectric application, used as the views' context and for the test database.
     */
    private final WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();

    @Test
    public void typedLettersFillTheSlotsInOrderAndOnlyTheRightWordSolves() {
        KeyboardView keyboard = new KeyboardView(app);
        SolutionView solution = new SolutionView(app);
        // Solution "CHAT" with keys "AXCHAYTBQWER"; a key's index is its position in that string,
        // so 0 is A, 2 is C, 3 is H, 5 is Y and 6 is T.
        Puzzle puzzle = new Puzzle(5, Arrays.asList(0, 1, 2, 3), 1, 0, "", "", "", "", "CHAT", false, "AXCHAYTBQWER", 0);
        IPuzzleManager level = new DefaultPuzzleManager(puzzle);
        SolutionInputController input = new SolutionInputController(solution, keyboard, Observable.just(level));
        final List<IPuzzleManager> solved = new ArrayList<>();
        input.solutionEntered().subscribe(new Action1<IPuzzleManager>() {
            @Override
            public void call(IPuzzleManager pm) {
                solved.add(pm);
            }
        });
        assertEquals(4, solution.getSlotCount());

        // Keys 2, 0, 1 and 5 are C, A, X and Y, filling the four slots with CAXY.
        for (int key : new int[] {2, 0, 1, 5}) {
            keyboard.performKeyClick(key);
        }
        assertArrayEquals("CAXY".toCharArray(), solution.getEnteredLetters());
        // Used keys are hidden, leaving the other eight letters in key order.
        assertEquals("HATBQWER", keyboard.getVisibleKeys());
        // a wrong word locks the keyboard until a letter is taken back
        assertFalse(keyboard.isEnabled());
        // Key 7 is B; while the keyboard is locked the click changes nothing, so B stays visible.
        keyboard.performKeyClick(7);
        assertFalse(keyboard.isKeyHidden(7));
        assertTrue(solved.isEmpty());

        // Slot views start at child index getSlotCount(), so this taps slots 1 to 3; each tap
        // empties its slot and shows its key again.
        for (int slot = 1; slot < 4; slot++) {
            solution.getChildAt(solution.getSlotCount() + slot).performClick();
        }
        assertArrayEquals(new char[] {'C', 0, 0, 0}, solution.getEnteredLetters());
        // All keys but C are visible again, still in key order.
        assertEquals("AXHAYTBQWER", keyboard.getVisibleKeys());
        assertTrue(keyboard.isEnabled());

        // Keys 3, 0 and 6 are H, A and T, completing CHAT.
        for (int key : new int[] {3, 0, 6}) {
            keyboard.performKeyClick(key);
        }
        // solutionEntered emits the level's manager exactly once.
        assertEquals(Arrays.asList(level), solved);
        assertFalse(keyboard.isEnabled());
    }

    @Test
    public void aDetachedCountViewStopsFollowingAndCatchesUpWhenAttached() throws Exception {
        // The imported test database starts with 400 coins.
        DatabaseAdapter db = TestPuzzles.imported(app);
        FrameLayout screen = Robolectric.setupActivity(android.app.Activity.class).findViewById(android.R.id.content);
        CountView coins = new CountView(app);
        screen.addView(coins);
        coins.setViewModel(new CoinsCountModel());
        // Idling lets the model's first value reach the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("400", coins.getText().toString());

        screen.removeView(coins);
        // While detached the view keeps its old text.
        db.addCoins(100);
        assertEquals("400", coins.getText().toString());
        screen.addView(coins);
        // Re-adding updates the text at once, without idling.
        assertEquals("500", coins.getText().toString());
    }
}
