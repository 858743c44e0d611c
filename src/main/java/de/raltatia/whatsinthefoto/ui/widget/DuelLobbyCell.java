/*
 * Shows one friend duel row: the opponent's name, a score string, and a ViewSwitcher that picks a
 * child from the game's status. The views come from view_duel_lobby_cell and are bound by
 * ButterKnife in the constructor. ScoreFormatter pads the shorter number with spaces, using a
 * width derived from both digit counts.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.FriendGame;

import java.util.List;
import java.util.Locale;

public class DuelLobbyCell extends FrameLayout {

    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    @BindView(R.id.tvOpponent)
    TextView tvOpponent;

    @BindView(R.id.tvScore)
    TextView tvScore;

    @BindViews({R.id.tvButton1, R.id.tvButton2})
    List<View> buttons;

    private final ScoreFormatter formatter = new ScoreFormatter();

    public DuelLobbyCell(Context context) {
        super(context);
        setBackgroundResource(R.color.black30);
        inflate(context, R.layout.view_duel_lobby_cell, this);
        ButterKnife.bind(this);
    }

    public void setFriendGame(FriendGame game) {
        tvOpponent.setText(game.getOpponent().getDisplayName(getContext()));
        tvScore.setText(formatter.format(game.getUserScore(), game.getOpponent().getScore()));
        // Child 0 is shown when the game is playable or needs evaluation, child 1 otherwise.
        viewSwitcher.setDisplayedChild(game.isPlayable() || game.needsEvaluation() ? 0 : 1);
    }

    static final class ScoreFormatter {

        String format(int userScore, int opponentScore) {
            String left = String.valueOf(userScore);
            String right = String.valueOf(opponentScore);
            int llen = left.length();
            int rlen = right.length();
            if (llen > rlen) {
                // Left-justified to width llen + 1 − rlen: 123 against 7 gives width 3, so the
                // result is "123 : 7  ". Equal lengths get no padding, as in "12 : 34".
                right = String.format(Locale.getDefault(), "%-" + (llen + 1 - rlen) + "s", right);
            } else if (llen < rlen) {
                // The mirror case, right-justified: 7 against 123 gives "  7 : 123".
                left = String.format(Locale.getDefault(), "%" + (rlen + 1 - llen) + "s", left);
            }
            return String.format(Locale.getDefault(), "%s : %s", left, right);
        }

    }
}
