/*
 * Shows one reward entry: a title text and an icon drawn by a ChallengeRewardDrawable. The
 * constructor inflates the item layout into this view, finds the two children and installs a
 * single drawable kept for the view's lifetime. setChallengeId only updates that drawable.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class OverviewRewardView extends LinearLayout {

    private TextView tvRewardTitle;
    private ImageView ivChallengeRewardIcon;
    private final ChallengeRewardDrawable rewardDrawable;

    public OverviewRewardView(Context context) {
        this(context, null);
    }

    public OverviewRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_alert_reward_item, this);
        // This must run after inflate, since both children come from that layout.
        bindViews();

        rewardDrawable = new ChallengeRewardDrawable(getContext());
        ivChallengeRewardIcon.setImageDrawable(rewardDrawable);
    }

    private void bindViews() {
        tvRewardTitle = UiHelper.findById(this, R.id.tvRewardTitle);
        ivChallengeRewardIcon = UiHelper.findById(this, R.id.ivChallengeRewardIcon);
    }

    public void setRewardTitle(String title){
        tvRewardTitle.setText(title);
    }

    public void setChallengeId(int id) {
        rewardDrawable.setChallengeId(id);
    }
}
