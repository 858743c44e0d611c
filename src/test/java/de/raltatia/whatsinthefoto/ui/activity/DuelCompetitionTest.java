package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.time.Duration;
import java.time.YearMonth;
import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.notification.FCMIntentService;
import de.raltatia.whatsinthefoto.notification.FCMService;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.fragment.DuelAbortFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DuelFriendInviteFeedbackFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog;
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ReportUserDialog;
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment;
import de.raltatia.whatsinthefoto.ui.widget.HandSprite;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import de.raltatia.whatsinthefoto.StandInServerRule;

/** Competition duels, followed from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DuelCompetitionTest {

    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /** A plain backend call of another player; returns the answer's body. */
    static String call(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url(server.get().getUrl() + "/backend-live.example/" + pathAndQuery + "&appVersion=124")
                .post(RequestBody.create(null, new byte[0])).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Runs the main looper (its clock 100 ms a step) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            idleFor(100);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    static DatabaseAdapter db() {
        return ((WhatsInTheFoto) RuntimeEnvironment.getApplication()).getDatabaseAdapter();
    }

    /** The home screen; its injected storages are the app's singletons. */
    Main main;

    /** From the launcher to the duel lobby, at the duel level; returns once the lobby is loaded and the pools it asks for are downloaded. */
    ActivityController<DuelLobby> openLobby() throws Exception {
        Intent home = launch(new Intent(Intent.ACTION_MAIN));
        while (db().getLevel() < 20) {
            db().solvePuzzle(new DefaultPuzzleManager(db().getCurrentPuzzle()));
        }
        main = Robolectric.buildActivity(Main.class, home).setup().get();
        main.findViewById(R.id.btnDuel).findViewById(R.id.button).performClick();
        idleFor(100);
        final ActivityController<DuelLobby> lobby = Robolectric.buildActivity(DuelLobby.class, shadowOf(main).getNextStartedActivity()).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return main.userStorage.getUser().getId() != null && !lobby.get().getPoolsToDownload().isEmpty();
            }
        });
        // the later pool isn't shipped: the rank button asks for its download before any duel
        click(lobby.get().findViewById(R.id.userRankView));
        final View btnContinue = fragment(lobby.get(), DownloadFragment.class).getDialog().findViewById(R.id.btnContinue);
        click(fragment(lobby.get(), DownloadFragment.class).getDialog().findViewById(R.id.btnDownload));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return btnContinue.isShown();
            }
        });
        click(btnContinue);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return lobby.get().getPoolsToDownload().isEmpty();
            }
        });
        return lobby;
    }

    /** The next screen the activity starts of the given class; others (briefings) are passed by. */
    static Intent next(final android.app.Activity activity, final Class<?> type) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
            }
        });
        return next[0];
    }

    static Intent next(final android.app.Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
            }
        });
        return next[0];
    }

    /** The launcher, Splash, opens the home screen; returns the intent Main is started with. */
    static Intent launch(Intent launcher) throws InterruptedException {
        return AppStartTest.awaitNextActivity(Robolectric.buildActivity(Splash.class, launcher).setup().get());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Types a word on the quiz keyboard, one key per letter. */
    static void type(Quiz quiz, String word) {
        KeyboardView keyboard = quiz.findViewById(R.id.kvKeyboard);
        for (char letter : word.toCharArray()) {
            keyboard.performKeyClick(keyboard.getVisibleKeyIndex(String.valueOf(letter)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, or else the first view inside it that takes clicks (icon and rank buttons). */
    static boolean click(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
            idleFor(100);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T fragment = SinglePlayTest.dialog(activity, type);
        assertNotNull("no " + type.getSimpleName() + " shown", fragment);
        return fragment;
    }

    /** Enters the letters of the solution whose slots no joker has filled. */
    static void solve(Quiz quiz) {
        String solution = quiz.puzzleManager.getSolution();
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < solution.length(); i++) {
            if (!quiz.solutionView.isLockedSlot(i)) {
                missing.append(solution.charAt(i));
            }
        }
        type(quiz, missing.toString());
    }

    /** Taps the success dialog's next button, once it shows, until the quiz starts the screen of the given class; other starts are passed over, as in next(). */
    static Intent nextFromSuccessDialog(final QuizDuel quiz, final Class<?> type) throws Exception {
        return nextFromSuccessDialog(quiz, type, false);
    }

    /** With awaitServer, taps only once the dialog's server call is done (its waiting view hidden). */
    static Intent nextFromSuccessDialog(final QuizDuel quiz, final Class<?> type, final boolean awaitServer) throws Exception {
        final View btnNext = fragment(quiz, DuelSuccessDialog.class).getView().findViewById(R.id.btnNext);
        final View waiting = fragment(quiz, DuelSuccessDialog.class).getView().findViewById(R.id.waitingView);
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(quiz).getNextStartedActivity();
                if (next[0] == null && btnNext.getVisibility() == View.VISIBLE && !(awaitServer && waiting.getVisibility() == View.VISIBLE)) {
                    SinglePlayTest.assertShown(btnNext);
                    btnNext.performClick();
                }
                return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
            }
        });
        return next[0];
    }

    /** Taps the view as a finger does: a disabled view takes the tap without a click. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the success dialog's next button twice, the second time after the first click and before the round it posts; returns the one start of the next round. */
    static Intent doubleTapNext(final QuizDuel quiz) throws Exception {
        final View root = fragment(quiz, DuelSuccessDialog.class).getView();
        final View btnNext = root.findViewById(R.id.btnNext);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return btnNext.getVisibility() == View.VISIBLE;
            }
        });
        tap(btnNext);
        // the click puts the skip listener back on the root
        for (int i = 0; i < 100 && !root.hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        tap(btnNext);
        Intent next = next(quiz, QuizDuel.class);
        idleFor(1000);
        assertNull("the next round started twice", shadowOf(quiz).getNextStartedActivity());
        return next;
    }

    /** Draws the dialog's window, as the screen does. */
    static void draw(DialogFragment dialog) {
        View window = dialog.getDialog().getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void competitionFromTheLobby() throws Exception {
        // another, named player has played a duel; its ghost is the opponent of a named duel
        String token = call("user/register?").replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        String matchId = call("pvp/start?name=Rival&token=" + token).replaceAll(".*\"matchId\":(\\d+).*", "$1");
        call("pvp/lobby?token=" + token + "&matchId=" + matchId + "&outcome=won&ghost=5,6,7,8,9");

        ActivityController<DuelLobby> lobby = openLobby();
        click(lobby.get().findViewById(R.id.userRankView));
        // a new player's first duel is the tutorial duel, without a name
        DuelIntro intro = Robolectric.buildActivity(DuelIntro.class, next(lobby.get(), DuelIntro.class)).setup().get();
        // rounds run on the wall clock: the first round is let begin 21 s ago, so its auto jokers come soon
        Intent play = next(intro, QuizDuel.class);
        Duel tutorial = play.getParcelableExtra("extraDuel");
        tutorial.getCurrentRound().setStartTimeMillis(System.currentTimeMillis() - 21000);
        play.putExtra("extraDuel", tutorial);
        ActivityController<QuizDuel> quiz = Robolectric.buildActivity(QuizDuel.class, play).setup();
        final QuizDuel duel = quiz.get();
        // the second auto joker, at 22 s, reveals the first letter
        await(new Callable<Boolean>() {
            public Boolean call() {
                return duel.solutionView.isLockedSlot(0) && duel.solutionView.isFilledCorrect(0);
            }
        });
        SinglePlayTest.assertQuizShown(duel);
        for (int round = 1; round <= 5; round++) {
            solve(duel);
            Intent next = round == 1 ? doubleTapNext(duel) : nextFromSuccessDialog(duel, round < 5 ? QuizDuel.class : DuelOutcome.class);
            if (round < 5) {
                quiz.newIntent(next);
            } else {
                quiz = null;
                DuelOutcome outcome = Robolectric.buildActivity(DuelOutcome.class, next).setup().get();
                assertEquals(1, main.userStorage.getUser().getRanking().getLeague());
                final View btnNew = outcome.findViewById(R.id.btnNew);
                await(new Callable<Boolean>() {
                    public Boolean call() {
                        return btnNew.getVisibility() == View.VISIBLE;
                    }
                });
                SinglePlayTest.assertShown(btnNew.findViewById(R.id.button));
                click(btnNew);
                // out of the tutorial league, a duel needs a name
                UsernameFragment username = fragment(outcome, UsernameFragment.class);
                EditText etName = username.getDialog().findViewById(R.id.etName);
                SinglePlayTest.assertShown(username.getDialog().findViewById(R.id.btnConfirm));
                etName.setText("ab");
                click(username.getDialog().findViewById(R.id.btnConfirm));
                assertEquals(View.VISIBLE, username.getDialog().findViewById(R.id.tvInvalidHint).getVisibility());
                etName.setText("Alice");
                click(username.getDialog().findViewById(R.id.btnConfirm));
                intro = Robolectric.buildActivity(DuelIntro.class, next(outcome, DuelIntro.class)).setup().get();
            }
        }
        // the backend's duel: against the other player's ghost; leaving it aborts it
        final QuizDuel named = Robolectric.buildActivity(QuizDuel.class, next(intro, QuizDuel.class)).setup().get();
        assertEquals("Alice", main.userStorage.getUser().getName());
        named.onBackPressed();
        idleFor(100);
        SinglePlayTest.assertShown(fragment(named, DuelAbortFragment.class).getDialog().findViewById(R.id.btnYes));
        click(fragment(named, DuelAbortFragment.class).getDialog().findViewById(R.id.btnYes));
        DuelSuccessDialog success = fragment(named, DuelSuccessDialog.class);
        final View ivReport = success.getView().findViewById(R.id.ivReport);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ivReport.getVisibility() == View.VISIBLE;
            }
        });
        draw(success);
        SinglePlayTest.assertShown(ivReport);
        click(ivReport);
        click(fragment(named, ReportUserDialog.class).getDialog().findViewById(R.id.btnYes));
        assertTrue(main.userStorage.isUserNameReported("Rival"));
        Robolectric.buildActivity(DuelOutcome.class, nextFromSuccessDialog(named, DuelOutcome.class)).setup();
        assertEquals(Ranking.createNonLegendRanking(1, 0), main.userStorage.getUser().getRanking());
    }

    /** Clicks the first friend game in the lobby once the lobby lists it. */
    static Intent openFriendGame(final DuelLobby lobby) throws Exception {
        final ListView games = lobby.findViewById(R.id.lvDuel);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return games.getAdapter().getCount() > 2;
            }
        });
        games.performItemClick(null, 1, 1);
        return next(lobby, DuelFriendScore.class);
    }

    /** The score screen's action button starts the round (play or evaluation) in the quiz. */
    static QuizDuel playFromScore(Intent scoreIntent) throws Exception {
        // the score screen pulses its last match until it is left: frames only as the test's clock runs
        ShadowChoreographer.setPaused(true);
        DuelFriendScore score = Robolectric.buildActivity(DuelFriendScore.class, scoreIntent).setup().get();
        click(score.findViewById(R.id.btnAction));
        return Robolectric.buildActivity(QuizDuel.class, next(score, QuizDuel.class)).setup().get();
    }

    @Test
    public void friendDuelFromInviteAndLink() throws Exception {
        // the friend: another player with a name
        String token = call("user/register?").replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        call("user/name?name=Bob&token=" + token);
        String friendId = call("pvp/lobby?token=" + token).replaceAll(".*\"user\":\\{\"id\":\"(\\w+)\".*", "$1");

        // the invite: named first, then the link goes to a share channel
        ActivityController<DuelLobby> lobby = openLobby();
        click(lobby.get().findViewById(R.id.icbtnPlayWithFriends));
        UsernameFragment username = fragment(lobby.get(), UsernameFragment.class);
        ((EditText) username.getDialog().findViewById(R.id.etName)).setText("Alice");
        click(username.getDialog().findViewById(R.id.btnConfirm));
        ActivityController<DuelFriendInvite> invite = Robolectric.buildActivity(DuelFriendInvite.class, next(lobby.get(), DuelFriendInvite.class)).setup();
        ListView channels = invite.get().findViewById(R.id.lvShareButtons);
        channels.performItemClick(null, 0, 0);
        String shared = next(invite.get()).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(Uri.encode("fourpicsfr://u/" + main.userStorage.getUser().getId())));
        invite.pause().resume();
        fragment(invite.get(), DuelFriendInviteFeedbackFragment.class);

        // the friend's link opens through Splash and Main the lobby with the new friend game
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fourpicsfr://u/" + friendId));
        Main linked = Robolectric.buildActivity(Main.class, launch(link)).setup().get();
        Intent friendLobby = next(linked, DuelLobby.class);
        assertEquals("Bob", friendLobby.getStringExtra("newFriendName"));
        // the lobby still open from the invite takes the new friend and greets him
        final ActivityController<DuelLobby> openLobby = lobby.pause().newIntent(friendLobby).resume();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return SinglePlayTest.dialog(openLobby.get(), SimpleAlertFragment.class) != null;
            }
        });
        QuizDuel round = playFromScore(openFriendGame(Robolectric.buildActivity(DuelLobby.class, friendLobby).setup().get()));
        round.onBackPressed();
        idleFor(100);
        click(fragment(round, DuelAbortFragment.class).getDialog().findViewById(R.id.btnYes));
        // the round is sent; the score shows the match, waiting for the friend
        ShadowChoreographer.setPaused(true);
        DuelFriendScore score = Robolectric.buildActivity(DuelFriendScore.class, nextFromSuccessDialog(round, DuelFriendScore.class)).setup().get();
        assertEquals(View.VISIBLE, score.findViewById(R.id.btnAction).getVisibility());

        // the friend plays the round; the evaluation starts the next round
        String gameId = call("pvp/lobby?token=" + token).replaceAll(".*\"friendGames\":\\[\\{\"id\":(\\d+).*", "$1");
        call("pvp/friend/solve?gameId=" + gameId + "&round=1&solvedTimes=5,6,7,8,9&evaluated=true&name=Bob&token=" + token);
        QuizDuel evaluation = playFromScore(openFriendGame(Robolectric.buildActivity(DuelLobby.class, DuelLobby.Companion.createIntent(main)).setup().get()));
        idleFor(3000);
        draw(fragment(evaluation, DuelSuccessDialog.class));
        Intent next = nextFromSuccessDialog(evaluation, DuelFriendScore.class, true);
        FriendGame game = next.getParcelableExtra("friendGame");
        assertEquals(2, game.getMatches().size());
        assertTrue(game.isPlayable());
    }

    @Test
    public void levelTwentyUnlocksTeaserThenHomeShowsDuelTutorial() throws Exception {
        Intent home = launch(new Intent(Intent.ACTION_MAIN));
        DatabaseAdapter db = ((WhatsInTheFoto) org.robolectric.RuntimeEnvironment.getApplication()).getDatabaseAdapter();
        while (db.getLevel() < 19) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }
        Main main = Robolectric.buildActivity(Main.class, home).setup().get();
        main.findViewById(R.id.btnPlay).performClick();
        QuizSingle quiz = Robolectric.buildActivity(QuizSingle.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the 19th puzzle's pool is not shipped: the quiz asks to download it first
        QuizDownloadTest.download(quiz);
        type(quiz, db.getCurrentPuzzle().getSolution());
        assertEquals(20, db.getLevel());
        idleFor(1500);
        ((android.support.v4.app.DialogFragment) quiz.getSupportFragmentManager().findFragmentByTag("SuccessDialog"))
                .getView().findViewById(R.id.btnNext).performClick();
        idleFor(5000);
        Intent teaserIntent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(DuelTeaser.class.getName(), teaserIntent.getComponent().getClassName());

        DuelTeaser teaser = Robolectric.buildActivity(DuelTeaser.class, teaserIntent).setup().get();
        SinglePlayTest.assertShown(teaser.findViewById(R.id.btnDuel).findViewById(R.id.button));
        teaser.findViewById(R.id.btnDuel).findViewById(R.id.button).performClick();
        Intent tutorialHome = shadowOf(teaser).getNextStartedActivity();
        assertTrue(tutorialHome.getBooleanExtra("withDuelTutorial", false));

        Main tutorialMain = Robolectric.buildActivity(Main.class, tutorialHome).setup().get();
        idleFor(2000);
        ViewGroup content = tutorialMain.findViewById(android.R.id.content);
        View hand = content.getChildAt(content.getChildCount() - 1);
        assertTrue(hand instanceof HandSprite);
        assertEquals(View.VISIBLE, hand.getVisibility());
        assertFalse(tutorialMain.getIntent().getBooleanExtra("withDuelTutorial", true));
        // click() lets the looper run, which re-enables DebouncingOnClickListener's static flag for later tests
        click(tutorialMain.findViewById(R.id.btnDuel));
        assertEquals(View.INVISIBLE, hand.getVisibility());
        assertEquals(DuelLobby.class.getName(), shadowOf(tutorialMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seasonEndShowsSeasonChangeAndTheRankingHistory() throws Exception {
        final ActivityController<DuelLobby> lobby = openLobby();
        final View waiting = lobby.get().findViewById(R.id.waitingView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return waiting.getVisibility() != View.VISIBLE;
            }
        });
        server.get().startNextSeason();
        lobby.pause().resume();
        DuelSeasonChange change = Robolectric.buildActivity(DuelSeasonChange.class, next(lobby.get(), DuelSeasonChange.class)).setup().get();
        idleFor(300);
        SinglePlayTest.assertShown(change.findViewById(R.id.btnNext));
        click(change.findViewById(R.id.btnNext));
        // seasons are calendar months, read as year * 100 + month
        YearMonth next = YearMonth.now().plusMonths(1);
        assertEquals(next.getYear() * 100 + next.getMonthValue(), main.userStorage.getUser().getSeason().getId());
        idleFor(500);
        click(change.findViewById(R.id.btnNext));
        assertTrue(change.isFinishing());

        // the finished season is listed in the ranking history
        SinglePlayTest.assertShown(lobby.get().findViewById(R.id.ivRankingHistory));
        click(lobby.get().findViewById(R.id.ivRankingHistory));
        final ListView rankings = fragment(lobby.get(), RankingHistoryFragment.class).getDialog().findViewById(R.id.lvRankings);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rankings.getAdapter() != null && rankings.getAdapter().getCount() == 1;
            }
        });
    }

    @Test
    public void pushedFriendGameIsOfferedAndLeadsToTheLobby() throws Exception {
        // the launcher, left for home as the app leaves it: its push receiver goes with it
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup();
        final Main home = Robolectric.buildActivity(Main.class, AppStartTest.awaitNextActivity(splash.get())).setup().get();
        splash.pause().stop().destroy();
        String game = "{\"id\":7,\"userScore\":0,\"opponent\":{\"id\":\"u9\",\"score\":1,\"name\":\"Bob\"},"
                + "\"matches\":[{\"round\":1,\"puzzles\":[],\"opponentSolvedTimes\":[5,6,7,8,9],\"evaluated\":false}]}";
        Robolectric.buildService(FCMService.class, new Intent().putExtra("notification", "Bob a joué").putExtra("game", game))
                .create().startCommand(0, 1);
        final Intent[] relayed = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                relayed[0] = shadowOf(home.getApplication()).getNextStartedService();
                return relayed[0] != null && new ComponentName(home, FCMIntentService.class).equals(relayed[0].getComponent());
            }
        });
        Robolectric.buildIntentService(FCMIntentService.class, relayed[0]).create().handleIntent();
        idleFor(100);
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("friendGamePlayableDialog");
        click(offer.getDialog().findViewById(R.id.btnYes));
        Main redirect = Robolectric.buildActivity(Main.class, next(home, Main.class)).setup().get();
        next(redirect, DuelLobby.class);
    }
}
