/*
 * Abstract base activity for a puzzle screen. onCreate is final and fixes the setup order: the
 * subclass hook runs before the superclass, then the layout, grid view model, solution input
 * controller, subclass controllers and click handlers, the one-off layout adjustment and the
 * second hook are set up, and initPuzzle runs last. The views are used right after setContentView,
 * so bindViews must have filled them by then. showPuzzle is the shared path for a new puzzle: it
 * stores the manager, updates the grid's view model and then emits on puzzleChanged, which the
 * solution input controller and any other subscribers receive.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController;
import de.raltatia.whatsinthefoto.ui.fragment.listener.SuccessDialogWillDismissListener;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;
import de.raltatia.whatsinthefoto.ui.widget.CountView;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.PhotoGridView;
import de.raltatia.whatsinthefoto.ui.widget.QuizToolbar;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class Quiz extends WhatsInTheFotoActivity implements SuccessDialogWillDismissListener {

	@Inject DatabaseAdapter database;
	@Inject PuzzleImageLoader imageLoader;
	@Inject SettingsStorage settings;
	protected FrameLayout flRoot;
	protected QuizToolbar toolbar;
	protected PhotoGridView photoGridView;
	protected CountView countView;
	protected SolutionView solutionView;
	protected KeyboardView keyboardView;
	protected ImageView ivHome;
	protected SolutionInputController solutionInputController;
	protected IPuzzleManager puzzleManager;
	protected PublishSubject<IPuzzleManager> puzzleChanged;

	protected PhotoGridViewModel photoGridViewModel;

	/**
	 * Exposes the subject only as an Observable, so callers can subscribe but not emit; it is null
	 * until onCreate has run.
	 */
	public final Observable<IPuzzleManager> puzzleChanged() {
		return puzzleChanged;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		onStartCreate(savedInstanceState);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		// Created before the controller at the next steps because the controller is handed this
		// subject.
		puzzleChanged = PublishSubject.create();

		// sound comes from the base activity.
		photoGridViewModel = new PhotoGridViewModel(sound);

		photoGridView.setImageLoader(imageLoader);
		photoGridView.setViewModel(photoGridViewModel);

		solutionInputController = new SolutionInputController(solutionView, keyboardView, puzzleChanged);

		attachControllers();
		wireClickEvents();
		setupSolutionViewRealignment();

		onFinishCreate(savedInstanceState);

		// Runs last so that subclasses can rely on every view, controller and hook being in place
		// when they load the first puzzle.
		initPuzzle(savedInstanceState);
	}

	/**
	 * called at the beginning of onCreate
	 *
	 * @param savedInstanceState same as in onCreate
	 */
	protected abstract void onStartCreate(@Nullable Bundle savedInstanceState);

	/**
	 * called near the end of onCreate, after the views and controllers are set up and before initPuzzle
	 *
	 * @param savedInstanceState instanceState
	 */
	protected abstract void onFinishCreate(@Nullable Bundle savedInstanceState);

	protected abstract void wireClickEvents();

	protected abstract void attachControllers();

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return the new intent, and the null bundle makes
		// initPuzzle read from that intent rather than from saved state.
		setIntent(intent);
		initPuzzle(null);
	}

	protected abstract void initPuzzle(@Nullable Bundle savedInstanceState);
	
	@Override
	public void onSuccessDialogWillDismiss() {
		// Hides the grid images as the success dialog closes.
		photoGridView.hideImages();
	}

	/**
	 * The view model is updated before the emit so that subscribers reacting to the new puzzle see
	 * a grid that already shows it.
	 */
	protected void showPuzzle(IPuzzleManager puzzleManager) {
		this.puzzleManager = puzzleManager;
		photoGridViewModel.setPuzzle(this, puzzleManager);
		puzzleChanged.onNext(puzzleManager);
	}

	/**
	 * Balances the solution view between the photo grid and the keyboard once real sizes are known
	 * after layout.
	 */
	private void setupSolutionViewRealignment() {
		flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				final View rlKeyboardWrapper = flRoot.findViewById(R.id.rlKeyboardWrapper);
				final View photoGridView = flRoot.findViewById(R.id.photoGridView);

				// The listener removes itself only when both views are found; until then it runs
				// again on every global layout.
				if (photoGridView != null && rlKeyboardWrapper != null) {
					final int spaceToPhotos = UiHelper.getVerticalSpace(photoGridView, solutionView);
					final int spaceToKeyboard = UiHelper.getVerticalSpace(solutionView, rlKeyboardWrapper);

					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) solutionView.getLayoutParams();
					// The margin changes only when the gap above is larger. For example, a 50 px
					// gap above and a 20 px gap below give a delta of round(30 / 2.0) = 15 added
					// to the bottom margin.
					if (spaceToPhotos > spaceToKeyboard) {
						int deltaBottomMargin = Math.round((spaceToPhotos - spaceToKeyboard) / 2.0f);
						layoutParams.bottomMargin += deltaBottomMargin;
						final View tutorialSolutionView = flRoot.findViewWithTag("tutorialSolutionView");
						// The tutorial overlay's top margin shrinks by the same delta, so it stays
						// aligned with the moved solution view.
						if (tutorialSolutionView != null) {
							ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) tutorialSolutionView.getLayoutParams();
							layoutParams1.topMargin -= deltaBottomMargin;
						}

						// A new layout pass is needed because the margins were changed on the
						// existing params object.
						flRoot.requestLayout();
					}

					flRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	@Override
	protected void bindViews() {
		flRoot = findById(R.id.flRoot);
		toolbar = findById(R.id.quizToolbar);
		photoGridView = findById(R.id.photoGridView);
		solutionView = findById(R.id.slSlotbar);
		keyboardView = findById(R.id.kvKeyboard);
		ivHome = findById(R.id.ivHome);
		countView = findById(R.id.countView);
	}
}
