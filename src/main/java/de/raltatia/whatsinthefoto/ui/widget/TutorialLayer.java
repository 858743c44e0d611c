/*
 * Runs the first-play tutorial as a darkened layer over the single-player quiz screen. After the
 * quiz root is laid out, it places its own keyboard and solution views over the real ones and
 * grows a hint box above the solution bar, with a hand sprite pointing at the first key. A tap on
 * the tutorial keyboard fills that letter into both solution views and asks the user to remove it;
 * clearing the slot ends tutorial input, shows the solve-word hint and hooks the quiz keyboard so
 * the next real tap hides the layer. The hint fades after four seconds, then dismiss removes the
 * layer and drops the puzzle-change subscription.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;
import de.raltatia.whatsinthefoto.util.UiHelper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Gameplay tutorial extension (layer) to the original gameplay layout
 */
@SuppressLint("ViewConstructor")
public class TutorialLayer extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set on the tutorial solution view so it can be found by a tag lookup.
     */
    public static final String TAG_TUTORIAL_SOLUTION_VIEW = "tutorialSolutionView";

    private final SoundAdapter sound;
    private final QuizSingle quiz;
    private final HandSprite handSprite;

    private KeyboardView quizKeyboardView;
    private KeyboardView tutorialKeyboardView;

    private SolutionView quizSolutionView;
    private SolutionView tutorialSolutionView;

    private FrameLayout flRoot;
    private TutorialHintView hintBox;
    private ObjectAnimator hintBoxAnimator;
    /**
     * Set by the first tutorial key tap; from then on the hint animator's end no longer shows the
     * hand over key 0.
     */
    private boolean isFirstLetterClicked;
    private Subscription puzzleChangedSubscription;

    /**
     * Copies the quiz's keys and solution into the tutorial views and then mutes itself, so only
     * the first puzzle change after subscribing reaches them.
     */
    private final MutablePuzzleChangedListener puzzleChangedListener = new MutablePuzzleChangedListener() {
        @Override
        protected void onPuzzleChangedImpl(IPuzzleManager puzzleManager) {
            quiz.startTutorialInput();
            tutorialKeyboardView.setKeys(quizKeyboardView);
            tutorialSolutionView.setSolution(quizSolutionView);
            muted = true;
        }
    };

    public TutorialLayer(QuizSingle quiz, SoundAdapter sound) {
        super(quiz);

        this.sound = sound;
        this.quiz = quiz;

        setBackgroundResource(R.drawable.tut_darker);

        // bindViews must run before flRoot gets the layout listener, and handSprite must exist
        // before initTutorialViews, which adds it.
        bindViews(quiz);

        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        handSprite = new HandSprite(quiz);

        initTutorialViews(quiz);

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        setLayoutParams(layout);
    }

    private void bindViews(QuizSingle quiz) {
        quizKeyboardView = UiHelper.findById(quiz, R.id.kvKeyboard);
        quizSolutionView = UiHelper.findById(quiz, R.id.slSlotbar);
        flRoot        = UiHelper.findById(quiz, R.id.flRoot);
    }

    /*
    * Tutorial is shown only after the quiz view is layouted
    * */
    @Override
    public void onGlobalLayout() {
        UiHelper.setBoundsInMarginLayout(tutorialKeyboardView, quizKeyboardView);
        UiHelper.setBoundsInMarginLayout(tutorialSolutionView, quizSolutionView);

        Point position = UiHelper.getLocationOnScreen(quizSolutionView);
        // A pivot at the bottom edge makes the scaleY animation grow the box upward from the
        // solution bar.
        hintBox.setPivotY(hintBox.getMeasuredHeight());

        // Puts the box at x 0 with its bottom on the solution view's top; e.g. solution at y 900
        // and box height 200 give y 700.
        UiHelper.setPositionInMarginLayout(hintBox, 0, position.y - hintBox.getMeasuredHeight());

        position = quizSolutionView.getSlotPosition(0);
        // Centers the arrow over slot 0: slot x 40, slot size 100 and arrow width 30 give 40 +
        // (100 - 30) / 2 = 75.
        hintBox.setArrowMarginLeft(position.x + (quizSolutionView.getSlotSize() - hintBox.getMeasuredArrowWidth()) / 2f);
        // Created only here and reused by the key listener and showSolveWordHint, so both rely on
        // this layout callback having run.
        hintBoxAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f);
        hintBoxAnimator.setStartDelay(250);
        hintBoxAnimator.setDuration(500);
        hintBoxAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                hintBox.setVisibility(View.VISIBLE);
                sound.challengeToast();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFirstLetterClicked) {
                    // Aims the hand at the center of key 0: a key at (100, 800) with size 120
                    // gives (160, 860).
                    Point position = quizKeyboardView.getKeyLocationOnScreen(0);
                    int halfKeySize = Math.round(quizKeyboardView.getKeySize() / 2f);
                    position.y += halfKeySize;
                    position.x += halfKeySize;

                    handSprite.show(position);
                }
            }
        });
        hintBoxAnimator.start();

        tutorialKeyboardView.setVisibility(View.VISIBLE);
        tutorialSolutionView.setVisibility(View.VISIBLE);

        // Removing the listener makes this setup run once, on the first layout pass.
        flRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    private void initTutorialViews(Context context) {
        tutorialKeyboardView = new KeyboardView(context);

        initTutorialView(tutorialKeyboardView);

        //build solution view
        tutorialSolutionView = new SolutionView(context);
        tutorialSolutionView.setTag(TAG_TUTORIAL_SOLUTION_VIEW);

        initTutorialView(tutorialSolutionView);

        //create hint box
        hintBox = new TutorialHintView(context);
        initTutorialView(hintBox);
        hintBox.setHint(R.string.tutorialFirstLetter);
        hintBox.setArrowVisibility(View.INVISIBLE);
        handSprite.setVisibility(View.INVISIBLE);

        // Added after the keyboard, solution view and hint box, so the hand draws on top of them.
        addView(handSprite);

        wireEvents();
    }

    private void wireEvents() {
        subscribePuzzleChanged();

        tutorialKeyboardView.setOnKeyClickListener(createTutorialKeyListener());
        tutorialSolutionView.setSolutionInputListener(createTutorialSolutionInputListener());
    }

    private void subscribePuzzleChanged() {
        // The null check keeps a second call from subscribing twice.
        if (puzzleChangedSubscription == null) {
            puzzleChangedSubscription = quiz.puzzleChanged().subscribe(
                    new Action1<IPuzzleManager>() {
                        @Override
                        public void call(IPuzzleManager puzzleManager) {
                            puzzleChangedListener.onPuzzleChanged(puzzleManager);
                        }
                    }
            );
        }
    }

    private SolutionView.SolutionInputListener createTutorialSolutionInputListener() {
        return new SolutionView.SolutionInputListenerImpl() {
            @Override
            public void onSlotCleared(String letter, int slotIndex) {
                // the user removed the first letter: clear the original slot,
                // end the tutorial input and show the hint for solving the word
                quizSolutionView.clearSlot(slotIndex);
                quiz.endTutorialInput();
                showSolveWordHint();

                // The current quiz listener is kept so the wrapper can forward to it and then put
                // it back.
                final KeyboardView.OnKeyClickListener originalKeyListener = quizKeyboardView.getKeyListener();

                quizKeyboardView.setOnKeyClickListener(new KeyboardView.OnKeyClickListener() {
                    @Override
                    public void onKeyClick(String keyValue, int keyIndex) {
                        // On the first real key tap the layer hides, the tap is passed on, the
                        // tutorial listeners are dropped and the original listener returns, so
                        // later taps go straight to the quiz.
                        setVisibility(View.GONE);
                        originalKeyListener.onKeyClick(keyValue, keyIndex);
                        tutorialKeyboardView.setOnKeyClickListener(null);
                        tutorialSolutionView.setSolutionInputListener(null);

                        quizKeyboardView.setOnKeyClickListener(originalKeyListener);
                    }
                });
                //make the keys of the solution letters green
                animateSolutionKeysToGreen();

                // The hint stays for 4000 ms, fades over 1000 ms, and only then calls dismiss.
                final ObjectAnimator fadeOutHint = ObjectAnimator.ofFloat(hintBox, "alpha", 1f, 0f);
                fadeOutHint.setDuration(1000);

                // fade out the hint after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutHint.start();
                    }
                }, 4000);
                fadeOutHint.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
            }
        };
    }

    private void dismiss() {
        setVisibility(View.GONE);

        // The parent check lets dismiss run even when the layer is no longer attached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }

        // Unsubscribing stops puzzle changes from reaching the removed layer; the isUnsubscribed
        // check skips a repeat.
        if (puzzleChangedSubscription != null && !puzzleChangedSubscription.isUnsubscribed()) {
            puzzleChangedSubscription.unsubscribe();
        }
    }

    private void showSolveWordHint() {
        // Dropping the dark background and the tutorial solution view leaves the real quiz views
        // in sight for the word-solving step.
        setBackgroundColor(Color.TRANSPARENT);
        tutorialSolutionView.setVisibility(View.GONE);
        hintBox.setArrowVisibility(View.GONE);
        hintBox.setVisibility(View.INVISIBLE);
        handSprite.hide();

        hintBox.setHint(R.string.tutorialFirstWord);
        // Restarts the shared scale animation with the new text; its start listener shows the box
        // again and plays the toast sound.
        hintBoxAnimator.start();
    }

    private KeyboardView.OnKeyClickListener createTutorialKeyListener() {
        return new KeyboardView.OnKeyClickListener() {
            @Override
            public void onKeyClick(String letter, int keyPosition) {
                // The letter goes into both solution views and the tapped key is hidden on the
                // real keyboard, so both views show the same state.
                quizSolutionView.fillNextSlot(letter.charAt(0));
                quizKeyboardView.hide(keyPosition);
                tutorialSolutionView.fillNextSlot(letter.charAt(0));

                tutorialKeyboardView.setVisibility(View.GONE);
                hintBox.setArrowVisibility(View.VISIBLE);
                hintBox.setHint(R.string.tutorialRemoveLetter);
                handSprite.setCenterOfTapAnimation(quizSolutionView.getSlotCenter(0));
                hintBox.setVisibility(View.INVISIBLE);
                hintBoxAnimator.start();

                isFirstLetterClicked = true;
            }
        };
    }

    private void animateSolutionKeysToGreen() {
        final int solutionLength = quizSolutionView.getSlotCount();

        ObjectAnimator[] keyAnimators = new ObjectAnimator[solutionLength];

        final TypeEvaluator evaluator = new ArgbEvaluator();
        // Animates the text color of keys 0 to getSlotCount() - 1 by index; e.g. five slots give
        // five animators played together over 1000 ms.
        for (int iKey = 0; iKey < solutionLength; iKey++) {
            keyAnimators[iKey] = ObjectAnimator.ofInt(
                    quizKeyboardView.getKeyView(iKey),
                    "textColor",
                    Color.BLACK,
                    0xFF367613
            );
            // ArgbEvaluator blends each color channel separately instead of interpolating the
            // packed int.
            keyAnimators[iKey].setEvaluator(evaluator);
        }

        AnimatorSet solutionAnimation = new AnimatorSet();
        solutionAnimation.playTogether(keyAnimators);
        solutionAnimation.setDuration(1000);
        solutionAnimation.start();
    }

    /**
     * Forwards puzzle changes to onPuzzleChangedImpl until muted is set; after that every call is
     * ignored.
     */
    private static abstract class MutablePuzzleChangedListener {

        protected boolean muted = false;

        public void onPuzzleChanged(IPuzzleManager puzzleManager) {
            if(!muted) {
                onPuzzleChangedImpl(puzzleManager);
            }
        }

        protected abstract void onPuzzleChangedImpl(IPuzzleManager puzzleManager);
    }

    private void initTutorialView(View view) {
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Views start invisible; onGlobalLayout shows the keyboard and solution views, and the
        // hint box appears when its animator starts.
        view.setVisibility(View.INVISIBLE);

        addView(view);
    }
}
