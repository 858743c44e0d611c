/*
 * Runs single-player puzzle play, choosing a normal puzzle or a bonus (event) puzzle from the
 * intent extras. Based on that choice it builds the matching puzzle manager and quiz action
 * handler. It then wires solution input, jokers, sharing, challenge hints and an optional tutorial
 * mode that blocks input. A correct answer follows one chain: onSolved records the solve and shows
 * the success dialog. onSuccessDialogFinished then either shows the rating dialog or calls
 * nextWithInterstitialAttempt. That call either moves on directly or shows an interstitial, whose
 * finish listener calls next, which hands control to the quiz action handler. currentChallenge and
 * currentEvent are the shared state that this chain reads to decide on tracking, progress and
 * whether to skip the interstitial.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsLogger;
import com.seltarex.cps.CpsController;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.ChallengeType;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleQuizActionHandler;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.DefaultQuizActionHandler;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.QuizActionHandler;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.sharing.ShareView;
import de.raltatia.whatsinthefoto.sharing.SingleShareController;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.tracking.SolutionTracker;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.fragment.AppiraterDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.functions.Action1;

public class QuizSingle extends Quiz
        implements JokerFragment.JokerListener, SuccessDialog.OnSuccessDialogFinishedListener,
                DownloadFragment.Listener, AppiraterDialogFragment.Listener {

    /**
     * Keys for the boolean extras read in initPuzzle and showRewardLayer; both default to false
     * when absent.
     */
    private static final String EXTRA_BONUS = "extraBonus";
    private static final String EXTRA_IS_BONUS_PUZZLE_TUTORIAL = "isBonusPuzzleTutorial";

    @Inject EventAdapter eventAdapter;
    @Inject EventAssetLoader eventAssetLoader;
    @Inject FlavorConfig flavorConfig;
    @Inject Incentiviser incentiviser;
    @Inject ShareChannelConfig shareChannelConfig;
    @Inject TutorialModeCondition tutorialModeCondition;

    /**
     * Set only on the bonus path of initPuzzle, so it stays null for normal puzzles and next()
     * then passes a null event id.
     */
    @Nullable private Event currentEvent;
    /**
     * Refreshed on every puzzle change and set to null for bonus puzzles. It is the pre-solve
     * snapshot that onSolved compares against the re-read challenge.
     */
    @Nullable private Challenge currentChallenge;
    private Handler handler;

    private InterstitialController interstitialController;
    private ShareView shareView;

    private JokerController jokerController;
    private SingleShareController shareController;
    private CurrentChallengeHintController currentChallengeHintController;
    private SolutionTracker solutionTracker;
    private QuizActionHandler quizActionHandler;

    /**
     * Created only when the tutorial branch of attachControllers runs; the blocking click listener
     * in startTutorialInput dereferences it, so that method expects this branch to have been
     * taken.
     */
    private ObjectAnimator blockInputAnimator;

    private FrameLayout flLoadingIndicator;
    private ImageView ivChallenge;

    /**
     * True from showRewardLayer until onSuccessDialogFinished clears it.
     */
    private boolean isShowingRewardLayer;

    /**
     * CLEAR_TOP plus SINGLE_TOP reuses an existing instance of this activity instead of stacking a
     * new one, clearing any activities above it.
     */
    public static Intent obtainIntent(Activity activity, boolean showBonus, boolean isBonusPuzzleTutorial) {
        Intent intent = new Intent(activity, QuizSingle.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_BONUS, showBonus);
        intent.putExtra(EXTRA_IS_BONUS_PUZZLE_TUTORIAL, isBonusPuzzleTutorial);
        return intent;
    }

    /**
     * Leaves out the tutorial extra, so readers of it fall back to false.
     */
    public static Intent obtainIntent(Activity activity, boolean showBonus) {
        Intent intent = new Intent(activity, QuizSingle.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_BONUS, showBonus);
        return intent;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStartCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onFinishCreate(@Nullable Bundle savedInstanceState) {
        // The library is initialised here only if not already done; onResume repeats the check for
        // resumes that don't recreate the activity.
        WhatsInTheFoto application = WhatsInTheFoto.getInstance();
        if (!CpsController.isInitialized()) {
            application.initCps();
        }

        countView.setViewModel(new CoinsCountModel());
        // Must exist before the solutionEntered subscription in attachControllers fires, because
        // that callback calls it first.
        solutionTracker = new SolutionTracker(database, tracker, settings);
        handler = new Handler();
        // Takes flLoadingIndicator, so it relies on bindViews having already set that view.
        interstitialController = application.createInterstitialController(this, flLoadingIndicator);
        interstitialController.setInterstitialListener(new InterstitialController.InterstitialListener() {
            @Override
            public void onFinished() {
                // Last step of the post-solve chain: when the interstitial ends, move to the next
                // activity.
                next();
            }
        });

        // Loads remote config only when online and only if it isn't loaded yet, so repeated
        // creations don't reload it.
        if (application.isOnline() && !application.isRemoteConfigLoaded()) {
            application.loadRemoteConfig();
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        shareView = findById(R.id.shareView);
        flLoadingIndicator = findById(R.id.flLoadingIndicator);
        ivChallenge = findById(R.id.ivChallenge);
    }

    @Override
    protected void attachControllers() {
        solutionInputController.solutionEntered().subscribe(new Action1<IPuzzleManager>() {
            @Override
            public void call(IPuzzleManager puzzleManager) {
                // Tracking runs before onSolved, so it sees the puzzle before database.solvePuzzle
                // records it as solved.
                solutionTracker.onSolved(puzzleManager);
                onSolved();
            }
        });
        jokerController = new JokerController(this, sound, database, settings);
        shareController = new SingleShareController(this, shareView);

        currentChallengeHintController = new CurrentChallengeHintController(this);

        puzzleChanged.subscribe(new Action1<IPuzzleManager>() {
            @Override
            public void call(IPuzzleManager puzzleManager) {
                // Bonus puzzles carry no challenge, which later makes onSolved report no challenge
                // progress for them.
                if (puzzleManager instanceof BonusPuzzleManager) {
                    currentChallenge = null;
                } else {
                    currentChallenge = database.getCurrentChallenge();
                }
                // Receives quizActionHandler, which initPuzzle sets before it calls showPuzzle.
                jokerController.onPuzzleChanged(puzzleManager, quizActionHandler);
            }
        });

        // In tutorial mode with no joker used yet on this puzzle, hint updates are not subscribed
        // here; endTutorialInput adds that subscription once the tutorial ends.
        if (tutorialModeCondition.isEnabled() && !database.isJokerInCurrentPuzzleUsed()) {
            blockInputAnimator = AnimationHelper.createBlockInputAnimation(getResources().getDisplayMetrics());
            TutorialLayer tutorialController = new TutorialLayer(this, sound);
            flRoot.addView(tutorialController);
        } else {
            puzzleChanged.subscribe(new Action1<IPuzzleManager>() {
                @Override
                public void call(IPuzzleManager puzzleManager) {
                    currentChallengeHintController.updateChallenge(currentChallenge);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume; showPuzzle logs the same screen again when a puzzle is shown.
        tracker.logScreenGuess();

        if (!CpsController.isInitialized()) {
            WhatsInTheFoto.getInstance().initCps();
        }
        // Reports app activation to the Facebook SDK on each resume, using the app id from
        // resources.
        AppEventsLogger.activateApp(getApplication(), getString(R.string.facebookAppId));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Refreshes the incentive state before showing its info, so the info reflects current
        // data.
        incentiviser.refresh(this);
        incentiviser.showIncentivisingUserInfo(this);
    }

    @Override
    public void onSuccessDialogFinished(boolean skipInterstitial) {
        // If the rating dialog is shown, the flow resumes in onAppiraterDismissed, which always
        // skips the interstitial.
        isShowingRewardLayer = false;

        if (!AppiraterDialogFragment.tryShow(QuizSingle.this)) {
            nextWithInterstitialAttempt(skipInterstitial);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onSolved() {
        // The handler gets the interstitial controller so it can count solved levels against it.
        quizActionHandler.incCountOfLevels(interstitialController);

        String appLanguage     = flavorConfig.getLanguage();
        // Despite the variable name, the country comes from the device's default locale, not the
        // SIM. Example: language "en" with locale en_GB logs "GB"; "en" with en_NZ logs "en"; "de"
        // logs "de".
        String simCountryCode = Locale.getDefault().getCountry();
        // Track the share config per country for selected English-speaking countries, otherwise per language
        if (appLanguage.equals("en") && (simCountryCode.equals("AU") || simCountryCode.equals("GB") || simCountryCode.equals("US") || simCountryCode.equals("CA") || simCountryCode.equals("IN") || simCountryCode.equals("PH")))
        {
            tracker.logShareConfig(simCountryCode, shareChannelConfig.toString());
        }
        else
        {
            tracker.logShareConfig(appLanguage, shareChannelConfig.toString());
        }


        // event related tracking and counting
        if (currentEvent != null && currentEvent.getCountNeededPuzzlesToReachNextGoal() == 1) {
            // Exactly one puzzle left means this solve reaches the next goal; with 2 goals already
            // reached, goal 3 is logged and stored with the solve.
            EventGoal reachedGoal = EventGoal.fromEvent(currentEvent, currentEvent.getReachedGoals() + 1);
            tracker.logEventStickerWon(reachedGoal.getGoalNr());
            database.solvePuzzle(puzzleManager, reachedGoal);
        } else {
            database.solvePuzzle(puzzleManager);
        }

        Challenge playedChallengeAfterSolving = null;
        if (currentChallenge != null) {
            // Re-reads the challenge after solving. Progress that differs from the snapshot means
            // success progress; for example, 4 before and 5 after gives true. An unchanged value
            // or a null re-read gives false.
            playedChallengeAfterSolving = database.getChallenge(currentChallenge.getId());
        }

        showRewardLayer(
                (playedChallengeAfterSolving == null || currentChallenge.getProgress() == playedChallengeAfterSolving.getProgress()) ? false : true);
    }

    @Override
    public void onChooseJoker(JokerController.Joker joker) {
        jokerController.tryJoker(joker, puzzleManager);
    }

    /**
     * Blocks the keyboard, jokers, sharing and zoom. Taps on the home, coins and challenge views
     * then play the wrong-word sound and run the block animation instead of acting, until
     * endTutorialInput restores them through wireClickEvents.
     */
    public void startTutorialInput() {
        keyboardView.setInputBlocked(true);
        jokerController.setInputBlocked(true);
        shareController.setInputBlocked(true);
        photoGridView.setZoomingEnabled(false);

        View.OnClickListener blockingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.wrongWord();
                blockInputAnimator.setTarget(v);
                blockInputAnimator.start();
            }
        };
        ivHome.setOnClickListener(blockingClickListener);
        countView.setOnClickListener(blockingClickListener);
        ivChallenge.setOnClickListener(blockingClickListener);
    }

    public void endTutorialInput() {
        keyboardView.setInputBlocked(false);
        jokerController.setInputBlocked(false);
        shareController.setInputBlocked(false);
        photoGridView.setZoomingEnabled(true);
        // Each call adds another hint subscription; in attachControllers this subscription was
        // skipped in tutorial mode.
        puzzleChanged.subscribe(new Action1<IPuzzleManager>() {
            @Override
            public void call(IPuzzleManager iPuzzleManager) {
                currentChallengeHintController.updateChallenge(currentChallenge);
            }
        });
        wireClickEvents();
    }

    @Override
    protected void initPuzzle(Bundle savedInstanceState) {
        IPuzzleManager newPuzzleManager;
        // A missing bonus extra means a normal puzzle from the current level.
        boolean showBonus = getIntent().getBooleanExtra(EXTRA_BONUS, false);

        if (showBonus) {
            currentEvent = eventAdapter.loadCurrentEvent();
            toolbar.setDisplayDailyPuzzle(eventAssetLoader, currentEvent);
            if (getIntent().getBooleanExtra(EXTRA_IS_BONUS_PUZZLE_TUTORIAL, false)) {
                newPuzzleManager = new BonusPuzzleManager(database.getTutorialBonusPuzzle());
            } else {
                newPuzzleManager = database.getBonusPuzzleManager();
            }
            quizActionHandler = new BonusPuzzleQuizActionHandler(database, tracker);

            // With no bonus puzzle, the error is logged and the activity leaves; the return keeps
            // showPuzzle from running with an empty manager.
            if (!newPuzzleManager.hasPuzzle()) {
                tracker.logException(new RuntimeException("No bonus puzzle available."));
                onBackPressed();
                return;
            }
        } else {
            toolbar.setDisplayLevelCountLogo();
            newPuzzleManager = new DefaultPuzzleManager(database.getCurrentPuzzle());
            quizActionHandler = new DefaultQuizActionHandler(tracker);
        }

        // Hides the challenge button when there are no challenges to open.
        if (!database.hasChallenges()) {
            ivChallenge.setVisibility(View.GONE);
        }

        if (newPuzzleManager.hasPuzzle()) {
            showPuzzle(newPuzzleManager);
        } else {
            // A normal run with no puzzle left goes back to Main with true; Main.start is called
            // with false only after a failed download.
            Main.start(this, true);
        }
    }

    private void applySavedJokers() {
        // A null adapter means no jokers were saved for this puzzle.
        JokerAdapter jokerAdapter = database.getJokerAdapter(puzzleManager);
        if (jokerAdapter != null) {
            List<Integer> removeJokerIndices = jokerAdapter.getRemoveIndices();
            List<Integer> showJokerIndices = jokerAdapter.getShowIndices();

            for (Integer index : removeJokerIndices) {
                keyboardView.hide(index);
            }

            String solution = puzzleManager.getSolution();
            int lenSolution = solution.length();

            for (int iSlot : showJokerIndices) {
                // Reveal indices past the solution are skipped: for "CAT" (length 3), index 3 is
                // ignored.
                if (iSlot < lenSolution) {
                    new JokerController.RevealJoker(iSlot, solution).reveal(solutionView, keyboardView);
                }
            }
        }
    }

    @Override
    protected void wireClickEvents() {
        ivHome.setOnClickListener(defaultOnClickHomeListener);
        // Debounced listeners ignore rapid repeat taps, so one tap opens one shop or one overview.
        countView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(Shop.obtainIntent(QuizSingle.this, false));
            }
        });
        ivChallenge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new ChallengeOverview().show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    protected void showPuzzle(IPuzzleManager puzzleManager) {
        // applySavedJokers reads the puzzleManager field rather than the parameter, so it runs
        // after the base call.
        super.showPuzzle(puzzleManager);

        applySavedJokers();

        if (!puzzleManager.hasLocalPictures(this)) {
            // Once the download dialog closes, onDownloadFragmentDismissed either shows this
            // puzzle again or returns to Main.
            DownloadFragment.newInstance().show(getSupportFragmentManager(), null);
        }

        tracker.logTryLevel(database.getLevel());
        tracker.logScreenGuess();
    }

    private void next() {
        if (currentEvent != null) {
            // The handler chosen in initPuzzle decides which activity follows; the event id is
            // null for normal puzzles.
            quizActionHandler.startNextActivity(this, currentEvent.getId());
        } else {
            quizActionHandler.startNextActivity(this, null);
        }
    }

    private void showRewardLayer(boolean isSuccessProgress) {
        SuccessDialog.show(this, puzzleManager, isSuccessProgress, currentEvent, currentChallenge, getIntent().getBooleanExtra(EXTRA_IS_BONUS_PUZZLE_TUTORIAL, false));
        // Set after show, so it stays true until the dialog's finish callback clears it.
        isShowingRewardLayer = true;
    }

    public Handler getHandler() {
        return handler;
    }

    public InterstitialController getInterstitialController() {
        return interstitialController;
    }

    @Nullable
    public Challenge getChallenge() {
        return currentChallenge;
    }

    @Nullable
    public Event getEvent() {
        return currentEvent;
    }

    public boolean isShowingRewardLayer() {
        return isShowingRewardLayer;
    }

    @Override
    public void onDownloadFragmentDismissed() {
        if (puzzleManager.hasLocalPictures(this)) {
            // Showing the puzzle again re-applies jokers and logs the level attempt a second time.
            showPuzzle(puzzleManager);
        } else {
            Main.start(this, false);
        }
    }

    @Override
    public void onAppiraterDismissed() {
        nextWithInterstitialAttempt(true);
    }

    private boolean isChallengeCompletion() {
        // true if this solve completes the current challenge (min level challenges, or puzzles belonging to a challenge)
        return currentChallenge != null && currentChallenge.getGoal() == (currentChallenge.getProgress() + 1) &&
                (currentChallenge.getType() == ChallengeType.MinLevel || puzzleManager.getChallengeId() != 0);
    }

    private void nextWithInterstitialAttempt(boolean skipInterstitial) {
        // The interstitial is skipped when no unsolved puzzles remain, for bonus puzzles, when the
        // caller asks, or when a challenge is completed. Otherwise tryShow runs, and its finish
        // listener calls next.
        if (!database.hasUnsolvedPuzzles() ||
                (puzzleManager instanceof BonusPuzzleManager) ||
                skipInterstitial ||
                isChallengeCompletion()) {
            next();
        } else {
            interstitialController.tryShow();
        }
    }
}
