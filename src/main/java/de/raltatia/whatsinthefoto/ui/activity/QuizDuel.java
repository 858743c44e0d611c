/*
 * Activity for a duel round. It loads a Duel from saved state or the intent, picks the current
 * round (or the last finished round of a completed duel), and builds a puzzle from the round's
 * image order and letter permutation. While the round runs, RoundTimeCheck re-posts itself on the
 * Handler every second to update the timer, trigger auto jokers and reveal images. Solving,
 * running out of time or aborting all end in next(), which saves the duel, logs the round, stops
 * the timer and sound, and shows the success dialog. onPause and onResume save the entered letters
 * and decide whether to continue, finish or abort the round.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.debug.DuelDebugAdapter;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;
import de.raltatia.whatsinthefoto.graphics.BlurringPuzzleImageLoader;
import de.raltatia.whatsinthefoto.model.DuelPause;
import de.raltatia.whatsinthefoto.model.KeyPermutationGenerator;
import de.raltatia.whatsinthefoto.model.KeyPermutator;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.DuelLeagueTracker;
import de.raltatia.whatsinthefoto.ui.controller.AutoJokerController;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.ui.fragment.DuelAbortFragment;
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog;
import de.raltatia.whatsinthefoto.ui.viewmodel.TimeLeftModel;

import java.util.Collections;

import javax.inject.Inject;

import rx.functions.Action1;

public class QuizDuel extends Quiz implements DuelAbortFragment.Listener, ErrorDialogFragment.Listener {

	private static final String EXTRA_IS_FRIEND_DUEL_EVALUATION = "isFriendDuelEvaluation";
	private static final String EXTRA_DUEL = "extraDuel";
	private static final String KEY_IS_SUCCESS_DIALOG_OPENED = "isSuccessDialogOpened";
	private static final String KEY_DUEL = "duel";
	private static final String TAG_DIALOG_ABORT = "abort";

	@Inject DuelStorage duelStorage;
	@Inject UserStorage userStorage;

	@Inject DuelDebugAdapter duelDebugAdapter;

	@Inject BlurringPuzzleImageLoader blurredImageLoader;
	@Inject KeyConfig keyConfig;

	private Duel duel;
	private DuelRound round;
	private Handler handler;
	/**
	 * A single instance, so that removeCallbacks in next and onPause can cancel every pending
	 * tick.
	 */
	private final RoundTimeCheck roundTimeCheck = new RoundTimeCheck();
	/**
	 * Set once the success dialog is shown, so onResume does not restart the timer or call next
	 * again; it is kept across recreation through the instance state.
	 */
	private boolean isSuccessDialogOpened;
	/**
	 * Holds the time of the last onPause; null until the activity has paused once.
	 */
	@Nullable private DuelPause pause;
	/**
	 * Stream of the ticking sound started at three seconds left, stopped in next.
	 */
	@Nullable private Integer ticktackStreamId;
	private AutoJokerController autoJokerController;
	private TimeLeftModel timeLeftModel;
	private KeyPermutator keyPermutator;
	private DuelLeagueTracker duelLeagueTracker;

	public static void startWithDuel(Activity origin, Duel duel) {
		final Intent intent = new Intent(origin, QuizDuel.class);
		intent.setFlags(603979776);
		intent.putExtra(EXTRA_DUEL, duel);
		origin.startActivity(intent);
	}

	/**
	 * Same as startWithDuel, plus the evaluation flag that showSuccessDialog later hands to
	 * DuelSuccessDialog.
	 */
	public static void startForDuelEvaluation(Activity origin, Duel duel) {
		final Intent intent = new Intent(origin, QuizDuel.class);
		intent.setFlags(603979776);
		intent.putExtra(EXTRA_DUEL, duel);
		intent.putExtra(EXTRA_IS_FRIEND_DUEL_EVALUATION, true);
		origin.startActivity(intent);
	}

	public DuelDebugAdapter getDuelDebugAdapter() {
		return duelDebugAdapter;
	}

	@Override
	protected void inject(ActivityComponent component) {
		component.inject(this);
	}

	@Override
	protected void onStartCreate(@Nullable Bundle savedInstanceState) {
		handler = new Handler();
	}

	@Override
	protected void onFinishCreate(@Nullable Bundle savedInstanceState) {
		keyPermutator = new KeyPermutator(keyConfig);
		duelLeagueTracker = tracker;

		countView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.duel_timer_width);

		hideSinglePlayerViews();

		playableFriendGameController.applyConsumer(new PlayableFriendGameController.StoreConsumer());

		// Only the dialog flag is restored here; the duel itself is restored in initPuzzle.
		if (savedInstanceState != null) {
			isSuccessDialogOpened = savedInstanceState.getBoolean(KEY_IS_SUCCESS_DIALOG_OPENED);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(KEY_IS_SUCCESS_DIALOG_OPENED, isSuccessDialogOpened);
		// Saving the duel keeps round state such as the start time and entered letters, which
		// initPuzzle restores after recreation.
		outState.putParcelable(KEY_DUEL, duel);
	}

	private void hideSinglePlayerViews() {
		flRoot.findViewById(R.id.ivJokerReveal).setVisibility(View.GONE);
		flRoot.findViewById(R.id.ivJokerRemove).setVisibility(View.GONE);
		flRoot.findViewById(R.id.shareView).setVisibility(View.GONE);
		flRoot.findViewById(R.id.flLoadingIndicator).setVisibility(View.GONE);
	}

	@Override
	protected void wireClickEvents() {
		ivHome.setOnClickListener(defaultOnClickHomeListener);
	}

	@Override
	protected void attachControllers() {
		// The emitted manager is ignored; onSolved works on the current round.
		solutionInputController.solutionEntered().subscribe(new Action1<IPuzzleManager>() {
			@Override
			public void call(IPuzzleManager puzzleManager) {
				onSolved();
			}
		});
		autoJokerController = new AutoJokerController(sound, solutionView, keyboardView);
	}

	@Override
	protected void initPuzzle(@Nullable Bundle savedInstanceState) {
		photoGridView.setConcealedImageLoader(blurredImageLoader);

		// A null bundle also comes from onNewIntent, in which case the duel is read from the new
		// intent.
		if (savedInstanceState != null) {
			duel = savedInstanceState.getParcelable(KEY_DUEL);
			if (duel == null) {
				throw new IllegalStateException("missing duel in saveInstanceState");
			}
		} else {
			duel = getIntent().getParcelableExtra(EXTRA_DUEL);
			if (duel == null) {
				throw new IllegalStateException("missing duel parameter");
			}
		}

		round = duel.getCurrentRound();
		// A completed duel has its last finished round shown instead, so a result can still be
		// displayed.
		if (duel.isCompleted()) {
			round = duel.getLastFinishedRound();
		}
		if (round == null) {
			throw new IllegalStateException("duel has no currentRound and no lastFinishedRound");
		}

		if (duel.getMode() == Duel.Mode.COMPETITION) {
			toolbar.setDisplayLeague(getStoredUser().getRanking());
		} else {
			toolbar.setDisplayFriendDuel(duel.getDuelNr());
		}

		IPuzzleManager pm = loadDuelPuzzleManager(round);
		showPuzzle(pm);
	}

	private DefaultPuzzleManager loadDuelPuzzleManager(DuelRound round) {
		final Puzzle puzzle = database.findPuzzleById(round.getPuzzleId());
		if (puzzle == null) {
			throw new IllegalStateException("puzzle with id " + round.getPuzzleId() + " not found");
		}

		String keys = round.getKeyPermutation();
		final String solution = puzzle.getSolution();
		// An invalid stored permutation is logged and replaced by a newly generated one for the
		// solution. It is written back to the round so it is saved with the duel.
		boolean hasValidKeyPermutation = KeyPermutationGenerator.hasValidKeyPermutation(keys, solution, Collections.<Integer>emptyList());
		if (!hasValidKeyPermutation) {
			Crashlytics.logException(new IllegalArgumentException("Letter permutation '" + keys + "' can not be used to solve word '" + solution + "'."));
			keys = keyPermutator.permutate(solution, true);
			round.setKeyPermutation(keys);
		}

		// The puzzle is rebuilt with the round's image order and checked keys, so every player of
		// the round sees the same order and letters.
		return new DefaultPuzzleManager(new Puzzle(
				puzzle.getId(),
				round.getImageOrder(), // image order of the duel round
				puzzle.getPoolId(),
				puzzle.getChallengeId(),
				puzzle.getCopyright1(),
				puzzle.getCopyright2(),
				puzzle.getCopyright3(),
				puzzle.getCopyright4(),
				puzzle.getSolution(),
				false,
				keys,
				0
		));
	}

	@Override
	protected void showPuzzle(IPuzzleManager puzzleManager) {
		super.showPuzzle(puzzleManager);

		duelDebugAdapter.update(this, duel, puzzleManager.getPuzzle());

		// The start time is set only on first display, so a restored or re-shown round keeps
		// counting from its original start.
		if (!round.isStarted()) {
			round.setStartTimeMillis(System.currentTimeMillis());
		}

		autoJokerController.setSolution(duel, puzzleManager.getSolution());
		// Letters typed before a pause are restored only while the duel is still running.
		if (!duel.isCompleted()) {
			solutionInputController.enterInitialLetters(round.getEnteredLetters());
		}
		timeLeftModel = new TimeLeftModel(round);
		countView.setViewModel(timeLeftModel);
		timeLeftModel.update(System.currentTimeMillis());
		// A newly shown puzzle has no open success dialog, so onResume may start the timer again.
		isSuccessDialogOpened = false;
	}

	private void onSolved() {
		long nowMillis = System.currentTimeMillis();
		// A late solution is ignored, because the timer tick that sees the time is up calls next
		// itself.
		if (round.isTimeUp(nowMillis)) {
			return;
		}
		round.solve(round.getElapsedMillis(nowMillis));
		next();
	}

	/**
	 * Saves first, then cancels the timer and animation so no tick can call next again while the
	 * round is closing.
	 */
	private void next() {
		duelStorage.saveDuel(duel);
		handler.removeCallbacks(roundTimeCheck);
		solutionView.stopAutoJokerAnimation();

		// Logging happens only for a round not yet finished, so calling next again on a finished
		// round (from onResume) logs nothing twice.
		if (!round.isFinished()) {
			if (round.isSolved()) {
				duelLeagueTracker.logDuelPuzzleCompleted(duel.getMode());
			} else if (!duel.isAborted()) {
				duelLeagueTracker.logDuelPuzzleTimeUp(duel.getMode());
			}

			session.logPlayedMultiplayerPuzzle(duel.getMode(), round.getPuzzleId());
		}
		// Must run before round.finish(), because its condition checks whether the round is
		// already finished.
		adjustOpponentSolvedTimesIfNecessary();
		round.finish();
		if (ticktackStreamId != null) {
			sound.stop(ticktackStreamId);
		}
		showSuccessDialog();
		isSuccessDialogOpened = true;
	}

	private User getStoredUser() {
		return userStorage.getUser();
	}

	private void adjustOpponentSolvedTimesIfNecessary() {
		// Applies only in competition mode for a user in the tutorial league, and only while the
		// round is unfinished or the duel was aborted.
		if (duel.getMode() == Duel.Mode.COMPETITION && getStoredUser().isInTutorialLeague() && (!round.isFinished() || duel.isAborted())) {
			duel.adjustOpponentSolvedTimes();
		}
	}

	private void showSuccessDialog() {
		// The abort dialog is removed in the same transaction that shows the success dialog, so
		// the two never appear together.
		final FragmentTransaction tx = getSupportFragmentManager().beginTransaction();

		// remove the abort dialog
		final DialogFragment abortFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_ABORT);
		if (abortFragment != null) {
			tx.remove(abortFragment);
		}

		DuelSuccessDialog.newInstance(duel, getIntent().getBooleanExtra(EXTRA_IS_FRIEND_DUEL_EVALUATION, false)).show(tx, null);
	}

	@Override
	protected void onPause() {
		super.onPause();

		pause = new DuelPause(System.currentTimeMillis());
		handler.removeCallbacks(roundTimeCheck);
		solutionView.stopAutoJokerAnimation();
		// The typed letters are copied into the round so they survive the pause, and they are
		// saved only for a duel that is not completed.
		round.setEnteredLetters(solutionView.getEnteredLetters());
		if (!duel.isCompleted()) {
			duelStorage.saveDuel(duel);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A competition duel whose pause is not resumable is aborted and the player is sent to
		// Main; friend duels always continue.
		if (duel.getMode() == Duel.Mode.COMPETITION && pause != null && !pause.isResumable()) {
			duel.abort(false);
			Main.start(this, false);
			finish();
		} else if (!isSuccessDialogOpened) {
			// For example, if the clock moved back, the start is reset so that the elapsed time
			// reads 30000 ms.
			if (round.getElapsedMillis(System.currentTimeMillis()) < 0) { // prevent negative TimeLeftModel
				round.setStartTimeMillis(System.currentTimeMillis() - 30L * 1000L);
			}
			// A round that ended while the activity was away still goes through next, so the
			// success dialog appears.
			if (round.isFinished() || duel.isAborted()) {
				next();
			} else {
				final int timePlayedMillis = round.getElapsedMillis(System.currentTimeMillis());
				// Returns the solve time when auto jokers would already have completed the word
				// within the played time, or null otherwise; a non-null value solves the round
				// with that time.
				Integer solvedAfterMillis = autoJokerController.checkIfAlreadySolved(timePlayedMillis);
				if (solvedAfterMillis != null) {
					round.solve(solvedAfterMillis);
					next();
				} else {
					// Posting without delay runs the first tick at once, updating the timer
					// immediately.
					handler.post(roundTimeCheck);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The tag lets showSuccessDialog find and remove this dialog later.
		DuelAbortFragment.show(this, TAG_DIALOG_ABORT);
	}

	@Override
	public void onAbortConfirm() {
		// The duel is aborted and then closed through the normal next path, which saves it and
		// shows the result.
		duel.abort(true);
		next();
	}

	@Override
	public void onConfirmError() {
		DuelLobby.Companion.start(this);
	}

	/**
	 * Each run re-posts itself after one second until the time is up, and then calls next instead;
	 * onPause and next remove pending runs.
	 */
	private class RoundTimeCheck implements Runnable {

		@Override
		public void run() {
			final long nowMillis = System.currentTimeMillis();
			timeLeftModel.update(nowMillis);
			if (round.isTimeUp(nowMillis)) {
				next();
			} else {
				final int elapsedMillis = round.getElapsedMillis(nowMillis);
				autoJokerController.checkAutoJokers(elapsedMillis, round);
				handler.postDelayed(this, 1000L);
				// Exact comparison, so the ticking sound starts only on a tick that reads exactly
				// three seconds left.
				if (timeLeftModel.getSecondsLeft() == 3) {
					ticktackStreamId = sound.mpTictac();
				}
				revealImages(elapsedMillis);
			}
		}

		/**
		 * Reveals one more image for every full three seconds, starting at index 1. For example,
		 * 7500 ms gives 7, so images 1 and 2 are revealed (7 → 4 → 1). Each tick reveals the
		 * earlier images again as well.
		 */
		private void revealImages(int elapsedMillis) {
			int i = 1;
			int revealIndex = elapsedMillis / 1000;
			while (revealIndex >= 3) {
				photoGridView.revealImage(i);
				i++;
				revealIndex -= 3;
			}
		}
	}
}
