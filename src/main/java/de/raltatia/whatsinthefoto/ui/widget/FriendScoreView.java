/*
 * A percent-based frame that shows one player's name and score in a duel. setOwnScore switches the
 * glow drawable and the score's text and shadow colours between a winning style and a losing
 * style.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

public class FriendScoreView extends PercentFrameLayout {

	@BindView(R.id.tvUsername) TextView tvUsername;
	@BindView(R.id.tvScore) ShadowTextView tvScore;
	@BindView(R.id.ivGlow) ImageView ivGlow;

	public FriendScoreView(Context context) {
		this(context, null);
	}

	public FriendScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_friend_score, this);
		// Binding must run after inflate, because the bound fields are looked up among the
		// children that inflate just added. Without it, every setter would dereference a null
		// field.
		ButterKnife.bind(this);
	}

	public void setName(String name) {
		tvUsername.setText(name);
	}

	public void setScore(int score) {
		tvScore.setText(String.valueOf(score));
	}

	/**
	 * Colours are re-read from resources on every call, so calling this again with the other flag
	 * fully restores the other style.
	 */
	public void setOwnScore(boolean isOwnScore) {
        Resources res = getResources();
        if (isOwnScore) {
            ivGlow.setImageResource(R.drawable.duel_halo_win);
            tvScore.setTextColor(res.getColor(R.color.duelWinScore));
            tvScore.setShadowColor(res.getColor(R.color.duelBrownOutline));
        } else {
            ivGlow.setImageResource(R.drawable.duel_halo_lost);
            tvScore.setTextColor(res.getColor(R.color.duelScore));
            tvScore.setShadowColor(res.getColor(R.color.duelScoreOutline));
        }
	}

}
