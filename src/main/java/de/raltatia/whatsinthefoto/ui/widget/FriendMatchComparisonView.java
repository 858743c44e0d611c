/*
 * Shows one friend match: its duel number, solved-puzzle indicators for the user and the opponent,
 * and a win label. showMatch fills the two DuelPuzzlesSolvedView children from per-puzzle solution
 * values and decides visibility from the finished and evaluation flags. createWhatsNextAnimation
 * returns a fade pulse on the side that needs attention, and the pulse restarts itself until
 * cancelled. resetAlpha restores full opacity on both sides.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.ui.animation.Animators;

public class FriendMatchComparisonView extends PercentFrameLayout {

    /**
     * Durations are counted in 33 ms frames: fade-out 20 frames (660 ms), fade-in 7 (231 ms), gap
     * before each repeat 3 (99 ms).
     */
    private static final int FRAME_MILLIS = 33;

    @BindView(R.id.opponentsSolvedPuzzles)
    DuelPuzzlesSolvedView opponentsSolvedPuzzles;
    @BindView(R.id.ownSolvedPuzzles)
    DuelPuzzlesSolvedView ownSolvedPuzzles;
    @BindView(R.id.tvWin)
    TextView tvWin;
    @BindView(R.id.tvDuelNr)
    TextView tvDuelNr;

    public FriendMatchComparisonView(Context context) {
        this(context, null);
    }

    public FriendMatchComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_friend_match_comparison, this);
        ButterKnife.bind(this);
    }

    private void setPuzzleSolved(int iPuzzle, boolean solved){
        ownSolvedPuzzles.setPuzzleSolved(iPuzzle, solved);
    }

    private void setPuzzleSolvedByOpponent(int iPuzzle, boolean solved){
        opponentsSolvedPuzzles.setPuzzleSolved(iPuzzle, solved);
    }

    private void setPlayedByOpponent(boolean played){
        opponentsSolvedPuzzles.setPlayed(played);
    }

    private void setHideOpponentScore(boolean hide){
        opponentsSolvedPuzzles.setHideOpponentScore(hide);
    }

    private void setWon(boolean won) {
        tvWin.setVisibility(won ? View.VISIBLE : View.GONE);
    }

    public Animator createWhatsNextAnimation(final FriendGame.FriendMatch matchJustPlayed) {
        // A pending evaluation pulses the opponent side. A match the user has not finished pulses
        // the user's own side. Otherwise Animators.nothing() is returned.
        if (matchJustPlayed.needsEvaluation()) {
            return createPuzzleIndicatorsAnimation(opponentsSolvedPuzzles);
        } else if (!matchJustPlayed.isFinishedByUser()) {
            return createPuzzleIndicatorsAnimation(ownSolvedPuzzles);
        }
        return Animators.nothing();
    }

    private Animator createPuzzleIndicatorsAnimation(final DuelPuzzlesSolvedView puzzlesSolvedView) {
        final AnimatorSet animation = new AnimatorSet();
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(puzzlesSolvedView, "alpha", 1f, 0.2f);
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(puzzlesSolvedView, "alpha", 0.2f, 1f);

        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.setDuration(FRAME_MILLIS * 20);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(FRAME_MILLIS * 7);

        // The restart loop depends on isCanceled: on Android, cancel() fires onAnimationCancel
        // before onAnimationEnd, so onAnimationEnd sees the flag, stops looping and restores full
        // alpha. Each start clears the flag.
        animation.addListener(new AnimatorListenerAdapter() {

            private boolean isCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                isCanceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCanceled) {
                    // The delay is set on the set itself, so every repeat after the first waits 99
                    // ms.
                    animation.setStartDelay(FRAME_MILLIS * 3);
                    animation.start();
                } else {
                    puzzlesSolvedView.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                this.isCanceled = true;
            }
        });
        animation.playSequentially(fadeOut, fadeIn);

        return animation;
    }

    public void resetAlpha() {
        ownSolvedPuzzles.setAlpha(1);
        opponentsSolvedPuzzles.setAlpha(1);
    }

    public void showMatch(FriendGame.FriendMatch match) {
        final boolean isFinished = match.isFinishedByUser();
        final boolean isFinishedByOpponent = match.isFinishedByOpponent();

        tvDuelNr.setText(
                getResources().getString(
                        R.string.duelFriendMatchNr,
                        match.getDuelNr()
                ));

        ownSolvedPuzzles.setPlayed(isFinished);

        final int nPuzzles = match.getPuzzles().size();
        // Assumes each finished side's solution list has at least nPuzzles entries; a value of 0
        // marks that puzzle as unsolved.
        for (int iPuzzle = 0; iPuzzle < nPuzzles; iPuzzle++) {
            // Own
            if (isFinished) {
                final int solvedMillis = match.getUserSolutionSeconds().get(iPuzzle);
                setPuzzleSolved(iPuzzle, solvedMillis != 0);
            }

            // Opponent
            if (isFinishedByOpponent) {
                final int solvedMillis = match.getOpponentSolutionSeconds().get(iPuzzle);
                setPuzzleSolvedByOpponent(
                        iPuzzle,
                        solvedMillis != 0
                );

            }
        }
        final Duel.Result result = match.getResult();
        // The win label is shown only when the result is a win and no evaluation is pending.
        setWon(result.isWon() && !match.needsEvaluation());
        // Hides the opponent's score while evaluation is pending, or when the opponent has
        // finished but the user has not.
        setHideOpponentScore(
                match.needsEvaluation() || (!isFinished && isFinishedByOpponent)
        );
        // Equals !needsEvaluation && isFinished && isFinishedByOpponent, since || binds tighter
        // than ?:.
        setPlayedByOpponent(
                match.needsEvaluation() || (!isFinished || !isFinishedByOpponent) ? false : true
        );
    }
}
