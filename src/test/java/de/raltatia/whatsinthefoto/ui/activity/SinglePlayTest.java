/*
 * Robolectric tests that drive the single-player screens the way a player reaches them: Splash is
 * built from a launcher intent, the intent it starts builds Main, and Main's buttons lead to
 * QuizSingle, Shop, Premium and the share chooser. Each started activity is read from the shadow
 * of the activity that started it and then built with setup(), which runs the usual
 * create-to-resume steps. Posted and delayed work runs only when idle() moves the main looper's
 * clock forward, so every action is followed by an idle before its result is checked. The helpers
 * here (dialog, assertShown, assertQuizShown) are also used by DuelCompetitionTest.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.mopub.mobileads.MoPubView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.StandInServerRule;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.sharing.ShareView;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.AppiraterDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.FinalSuccessFragment;
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment;
import de.raltatia.whatsinthefoto.ui.fragment.PremiumDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer;

/** The single-player jobs, each from the home screen reached through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayTest {

    /**
     * As a static JUnit ClassRule it is applied once around all tests of the class, so every test
     * shares what it holds.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /**
     * Both screens are built with setup(); awaitNextActivity returns the intent Splash starts, and
     * that intent builds Main.
     */
    public static Main home() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        Main main = Robolectric.buildActivity(Main.class, AppStartTest.awaitNextActivity(splash)).setup().get();
        // Lets Main's posted and delayed start-up work run before callers look at its views or
        // dialogs.
        idle();
        return main;
    }

    /** Main's play button, skipping the tutorial puzzle of level 1 when asked. */
    static ActivityController<QuizSingle> play(Main main, boolean pastTutorial) throws InterruptedException {
        // Solving the current puzzle straight in the database moves the player past the level-1
        // tutorial, so the quiz opens on level 2.
        if (pastTutorial) {
            main.database.solvePuzzle(new DefaultPuzzleManager(main.database.getCurrentPuzzle()));
        }
        main.findViewById(R.id.btnPlay).performClick();
        // The quiz is built from the intent Main actually started, so it gets whatever extras Main
        // put on it.
        ActivityController<QuizSingle> quiz = Robolectric.buildActivity(QuizSingle.class, AppStartTest.awaitNextActivity(main)).setup();
        idle();
        return quiz;
    }

    static void idle() {
        // Moves the looper's clock 5 s ahead and runs every task due by then; work delayed longer
        // than 5 s stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * The cast is unchecked, but each fragment is tested with isInstance first. The first match in
     * the fragment manager's order is returned, or null when none matches;
     * DuelCompetitionTest.fragment turns that null into a failed assertion.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static void tap(FragmentActivity activity, int id) {
        // A plain click followed by an idle, so any dialog the click opens is already attached
        // when the call returns.
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(KeyboardView keyboard, String word) {
        // Each letter is entered by pressing its visible key. Unlike DuelCompetitionTest.type,
        // nothing idles here, so callers idle when they need the result.
        for (char c : word.toCharArray()) {
            keyboard.performKeyClick(keyboard.getVisibleKeyIndex(String.valueOf(c)));
        }
    }

    static void clearSlots(SolutionView slots) {
        // Clicks children slotCount to 2*slotCount-1. For example, with 5 slots it clicks children
        // 5 to 9, which are the same children the tutorial test taps
        // (getChildAt(solution.length())) to take a letter back.
        for (int i = 0; i < slots.getSlotCount(); i++) {
            slots.getChildAt(slots.getSlotCount() + i).performClick();
        }
    }

    /** Taps "next" on the success dialog and returns what the quiz starts then. */
    static Intent next(QuizSingle quiz) {
        View btnNext = dialog(quiz, SuccessDialog.class).getView().findViewById(R.id.btnNext);
        // Asserting first means a hidden or empty button fails the test instead of being clicked
        // unseen.
        assertShown(btnNext);
        btnNext.performClick();
        idle();
        // Returns null when nothing started within the idle;
        // levelFlowAppiraterInterstitialsAndFinalSuccess relies on that when the appirater shows
        // instead.
        return shadowOf(quiz).getNextStartedActivity();
    }

    /** The view has a size and lies inside its window; a text on it has a word. */
    static void assertShown(View view) {
        int[] at = new int[2];
        // Location is taken relative to the window, so the bounds check compares it against the
        // root view's size.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        String where = view + " at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x" + view.getHeight();
        // For example, in a 480x800 window a 100x120 view at 10,700 fails, because 700 + 120 = 820
        // exceeds 800.
        assertTrue(where, view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        // Buttons are TextViews as well, so a button with an empty label fails here too.
        assertTrue(where, !(view instanceof TextView) || ((TextView) view).getText().length() > 0);
    }

    /** What a player needs on a quiz screen: the photos, the letter slots and the keyboard. */
    static void assertQuizShown(Quiz quiz) {
        for (int id : new int[] {R.id.photoGridView, R.id.slSlotbar, R.id.kvKeyboard}) {
            assertShown(quiz.findViewById(id));
        }
    }

    static String grid(QuizSingle quiz) {
        // toBlocking().first() waits for the first grid the view model emits. The test passes only
        // if that grid has four photos, and the first photo's path is returned for name checks.
        PhotoGridViewModel.PhotoGrid grid = quiz.photoGridViewModel.observePhotoGridChanges().toBlocking().first();
        assertEquals(4, grid.photos.length);
        return grid.photos[0].path.toString();
    }

    @Test
    public void playLevelWithTutorialWrongWordAndSuccess() throws Exception {
        Main main = home();
        DatabaseAdapter db = main.database;
        ActivityController<QuizSingle> controller = play(main, false);
        QuizSingle quiz = controller.get();
        String solution = quiz.puzzleManager.getSolution();
        // The first photo's path carries the current puzzle id between underscores, which ties the
        // grid to the puzzle being played.
        assertTrue(grid(quiz).contains("_" + db.getCurrentPuzzle().getId() + "_"));

        // level 1 is the tutorial: a key on its layer fills the first slot, a tap on the slot takes it back
        TutorialLayer layer = (TutorialLayer) quiz.flRoot.findViewWithTag(TutorialLayer.TAG_TUTORIAL_SOLUTION_VIEW).getParent();
        ((KeyboardView) layer.getChildAt(0)).performKeyClick(0);
        // Key 0 of the tutorial layer's keyboard is the solution's first letter.
        assertEquals(solution.charAt(0), quiz.solutionView.getEnteredLetters()[0]);
        ((SolutionView) layer.getChildAt(1)).getChildAt(solution.length()).performClick();
        // Taking the letter back brings all 12 keys back into view.
        assertEquals(12, quiz.keyboardView.getVisibleKeys().length());

        String keys = quiz.keyboardView.getVisibleKeys();
        // Types the last solution.length() visible keys as the wrong word; for example, with 12
        // keys and a 5-letter solution these are keys 7 to 11.
        type(quiz.keyboardView, keys.substring(keys.length() - solution.length()));
        // After 100 ms the wrong word shows in red and the keyboard is disabled until the slots
        // are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(quiz.keyboardView.isEnabled());
        assertEquals(android.graphics.Color.RED, ((TextView) quiz.solutionView.getChildAt(solution.length())).getCurrentTextColor());
        clearSlots(quiz.solutionView);
        assertTrue(quiz.keyboardView.isEnabled());
        // Clearing the slots restores the keyboard exactly as it was, key order included.
        assertEquals(keys, quiz.keyboardView.getVisibleKeys());

        type(quiz.keyboardView, solution);
        idle();
        assertNotNull(dialog(quiz, SuccessDialog.class));
        assertEquals(404, db.getCoinsCount());
        assertEquals(2, db.getLevel());

        // newIntent hands the next intent to the same QuizSingle instance, which then loads a
        // different puzzle.
        controller.newIntent(next(quiz));
        idle();
        assertNotEquals(solution, quiz.puzzleManager.getSolution());
        grid(quiz);
        assertQuizShown(quiz);
    }

    @Test
    public void levelFlowAppiraterInterstitialsAndFinalSuccess() throws Exception {
        Main main = home();
        DatabaseAdapter db = main.database;
        ActivityController<QuizSingle> controller = play(main, true);
        QuizSingle quiz = controller.get();
        Intent next = null;
        // The loop runs until the database has no unsolved puzzle; solve counts the puzzles typed
        // in.
        for (int solve = 1; db.hasUnsolvedPuzzles(); solve++) {
            type(quiz.keyboardView, quiz.puzzleManager.getSolution());
            idle();
            next = next(quiz);
            // When the teaser is started, pausing and resuming the quiz lets it go on, and the
            // next start is then read again.
            if (next != null && next.getComponent().getClassName().equals(DuelTeaser.class.getName())) {
                controller.pause().resume();
                idle();
                next = shadowOf(quiz).getNextStartedActivity();
            }
            AppiraterDialogFragment appirater = dialog(quiz, AppiraterDialogFragment.class);
            // The appirater must show after the 20th solve and after no other.
            assertEquals("solve " + solve, solve == 20, appirater != null);
            if (appirater != null) {
                // While the appirater is shown nothing has been started yet; only its "no" button
                // leads on.
                assertNull(next);
                assertShown(appirater.getDialog().findViewById(R.id.btnNo));
                appirater.getDialog().findViewById(R.id.btnNo).performClick();
                idle();
                next = shadowOf(quiz).getNextStartedActivity();
            }
            // the interstitial stand-ins have no ad, so the next puzzle follows at once
            assertEquals(QuizSingle.class.getName(), next.getComponent().getClassName());
            controller.newIntent(next);
            idle();
            if (solve == 9) {
                // the first puzzle of the pool that isn't shipped asks for its download
                QuizDownloadTest.download(quiz);
            }
        }
        // Once the last puzzle is solved, the quiz starts Main, which shows the final success
        // fragment.
        Intent home = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        main = Robolectric.buildActivity(Main.class, home).setup().get();
        idle();
        assertNotNull(dialog(main, FinalSuccessFragment.class));
        // past the ads' minimum level the banner loads, and stays empty with the ad stand-in
        assertEquals(0, ((MoPubView) ((ViewGroup) main.findViewById(R.id.flBanner)).getChildAt(0)).getChildCount());
    }

    @Test
    public void jokersTakeTheirPriceAndOpenTheShopWhenShort() throws Exception {
        Main main = home();
        DatabaseAdapter db = main.database;
        QuizSingle quiz = play(main, true).get();
        String solution = quiz.puzzleManager.getSolution();
        // Sets the coins to exactly 200 from any starting count; for example, a balance of 400
        // gives addCoins(-200).
        db.addCoins(200 - db.getCoinsCount());
        assertShown(quiz.findViewById(R.id.ivJokerRemove));
        assertShown(quiz.findViewById(R.id.ivJokerReveal));

        tap(quiz, R.id.ivJokerRemove);
        assertShown(dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.btnNo));
        // the question takes a yes or a no: no close button
        assertEquals(View.GONE, dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.ibClose).getVisibility());
        dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.btnNo).performClick();
        idle();
        // Answering no keeps the coins; answering yes below takes 80 (200 to 120).
        assertEquals(200, db.getCoinsCount());
        tap(quiz, R.id.ivJokerRemove);
        assertShown(dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.btnYes));
        dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.btnYes).performClick();
        idle();
        assertEquals(120, db.getCoinsCount());
        // The remove joker takes away half of the keys that are not in the solution, with integer
        // division: a 6-letter word leaves 12 - 3 = 9 keys, and so does a 5-letter word (7 / 2 =
        // 3).
        assertEquals(12 - (12 - solution.length()) / 2, quiz.keyboardView.getVisibleKeys().length());

        // Two reveals at 60 coins each: 120 to 60, then 60 to 0, locking two slots.
        for (int coins = 60; coins >= 0; coins -= 60) {
            tap(quiz, R.id.ivJokerReveal);
            dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.btnYes).performClick();
            idle();
            assertEquals(coins, db.getCoinsCount());
        }
        int locked = 0;
        for (int i = 0; i < solution.length(); i++) {
            locked += quiz.solutionView.isLockedSlot(i) ? 1 : 0;
        }
        assertEquals(2, locked);

        // A third reveal with no coins opens the shop with its note instead of charging, so the
        // count stays 0.
        tap(quiz, R.id.ivJokerReveal);
        dialog(quiz, JokerFragment.class).getDialog().findViewById(R.id.btnYes).performClick();
        idle();
        Intent shop = shadowOf(quiz).getNextStartedActivity();
        assertTrue(shop.getBooleanExtra(Shop.EXTRA_SHOW_NOTE, false));
        assertEquals(0, db.getCoinsCount());
        assertNotNull(dialog(Robolectric.buildActivity(Shop.class, shop).setup().get(), SimpleAlertFragment.class));

        // the revealed letters stay; the rest typed solves the puzzle
        for (int i = 0; i < solution.length(); i++) {
            // Locked slots already hold revealed letters, so only the other letters are typed.
            if (!quiz.solutionView.isLockedSlot(i)) {
                type(quiz.keyboardView, solution.substring(i, i + 1));
            }
        }
        idle();
        assertNotNull(dialog(quiz, SuccessDialog.class));
    }

    @Test
    public void shopAndPremiumEndUnpaidWithTheBillingStandIn() throws Exception {
        Main main = home();
        DatabaseAdapter db = main.database;
        // Neither an offerwall nor incentivising is available here.
        assertNull(main.incentiviser.getOfferwallIntent());
        assertFalse(main.incentiviser.isIncentivisingAvailable());

        main.findViewById(R.id.btnShop).performClick();
        Intent shopIntent = AppStartTest.awaitNextActivity(main);
        assertFalse(shopIntent.getBooleanExtra(Shop.EXTRA_SHOW_NOTE, true));
        Shop shop = Robolectric.buildActivity(Shop.class, shopIntent).setup().get();
        idle();
        ListView list = dialog(shop, ShopFragment.class).getDialog().findViewById(R.id.listView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            // Each row becomes "label hasShadowText;", so the expected string checks every label
            // and that each shadow text is filled in.
            rows.append(((TextView) row.findViewById(R.id.textView)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.shadowTextView)).getText().length() > 0).append(';');
        }
        assertEquals("250 true;750 true;2000 true;5000 true;" + shop.getString(R.string.premium) + " true;", rows.toString());

        list.performItemClick(null, 0, 0);
        idle();
        // The first purchase doesn't pay out: the coins stay at 400 and no purchase is recorded.
        assertEquals(400, db.getCoinsCount());
        assertFalse(main.settings.hasBoughtCoins());
        // Thread.sleep lets real time pass, which idle() does not, since idle() only moves the
        // looper's clock.
        Thread.sleep(600);
        IabHelper.acceptNextPurchaseForTest();
        list.performItemClick(null, 0, 0);
        idle();
        // With the next purchase accepted, the 250-coin row is credited: 400 + 250 = 650.
        assertEquals(650, db.getCoinsCount());
        assertTrue(main.settings.hasBoughtCoins());

        Thread.sleep(600);
        // Row 4 is the premium row, which starts the Premium activity instead of buying coins.
        list.performItemClick(null, 4, 4);
        Premium premium = Robolectric.buildActivity(Premium.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        idle();
        PremiumDialogFragment offer = dialog(premium, PremiumDialogFragment.class);
        // the shop has loaded every price, so the loading dialog is closed
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertTrue(((TextView) offer.getDialog().findViewById(R.id.tvPrice)).getText().length() > 0);
        offer.getDialog().findViewById(R.id.llbtnBuy).performClick();
        idle();
        // Buying doesn't make the player premium, the coins are unchanged and the Premium screen
        // stays open.
        assertFalse(main.settings.isPremium());
        assertEquals(650, db.getCoinsCount());
        assertFalse(premium.isFinishing());
    }

    @Test
    public void shareRendersThePuzzlePictureThroughTheFileProvider() throws Exception {
        QuizSingle quiz = play(home(), true).get();
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Send");
        // Registers an activity that handles ACTION_SEND for image/jpg, so the share resolves to
        // it.
        shadowOf(quiz.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/jpg");
        shadowOf(quiz.getPackageManager()).addIntentFilterForActivity(chat, filter);

        ShareView shareView = quiz.findViewById(R.id.shareView);
        shareView.getChildAt(shareView.getChildCount() - 1).performClick();
        Intent chooser = AppStartTest.awaitNextActivity(quiz);
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(chat, send.getComponent());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/" + quiz.puzzleManager.getPuzzleId()));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.raltatia.whatsinthefoto.fr.fileprovider", picture.getAuthority());
        // The shared picture is read back from whatsapp_share under the files directory, by the
        // URI's last path segment, and decoded to check its 600 px width.
        File file = new File(quiz.getFilesDir(), "whatsapp_share/" + picture.getLastPathSegment());
        assertEquals(600, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
