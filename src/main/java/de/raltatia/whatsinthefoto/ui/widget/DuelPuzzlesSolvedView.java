/*
 * Shows five puzzle-solved indicator images over a sockets background, inflated from
 * view_duel_puzzles_solved and bound by ButterKnife in the constructor. Callers set each indicator
 * to a solved or unsolved image by index, show or hide all five together, and choose between a
 * known-score and an unknown-score sockets background.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

import java.util.List;

public class DuelPuzzlesSolvedView extends PercentFrameLayout {

    @BindView(R.id.flSockets)
    FrameLayout flSockets;

    /**
     * The list follows this id order, so index 0 is ivPuzzleSolvedIndicator1 and index 4 is
     * ivPuzzleSolvedIndicator5.
     */
    @BindViews({
            R.id.ivPuzzleSolvedIndicator1,
            R.id.ivPuzzleSolvedIndicator2,
            R.id.ivPuzzleSolvedIndicator3,
            R.id.ivPuzzleSolvedIndicator4,
            R.id.ivPuzzleSolvedIndicator5
    })
    List<ImageView> puzzleSolvedIndicators;

    public DuelPuzzlesSolvedView(Context context) {
        this(context, null);
    }

    public DuelPuzzlesSolvedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_duel_puzzles_solved, this);
        ButterKnife.bind(this);
    }

    public void setPuzzleSolved(int puzzleIndex, boolean isSolved) {
        // Valid indexes are 0 to 4; any other index throws from List.get.
        puzzleSolvedIndicators.get(puzzleIndex)
                .setImageResource(isSolved ? R.drawable.duel_solved : R.drawable.duel_unsolved);
    }

    public void setPlayed(boolean isDuelPlayed) {
        for (ImageView puzzleSolvedIndicator : puzzleSolvedIndicators) {
            // INVISIBLE rather than GONE keeps the indicators' space, so the layout does not shift
            // when the duel has not been played.
            puzzleSolvedIndicator.setVisibility(isDuelPlayed ? VISIBLE : INVISIBLE);
        }

    }

    public void setHideOpponentScore(boolean hideOpponentScore) {
        if (hideOpponentScore) {
            flSockets.setBackgroundResource(R.drawable.duel_friend_score_sockets_unknown);
        } else {
            flSockets.setBackgroundResource(R.drawable.duel_friend_score_sockets);
        }
    }

}
