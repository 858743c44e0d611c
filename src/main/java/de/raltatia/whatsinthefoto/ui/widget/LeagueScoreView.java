/*
 * Shows one player's row in a league duel: name, rank badge, elapsed time and a strip of five
 * round markers that turn solved or unsolved. The constructor inflates the layout into this view
 * and binds the child fields. In the layout editor it also fills them with sample data. The won
 * list is shared state: setWon or the start of animateResultOfRound stores it, and highlightRound
 * and unhighlightRound read it to pick the glowing or plain drawable, so one of those must run
 * before any highlighting. The animate methods return animators without starting them, leaving the
 * caller to start or combine them.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.animation.DrawTimeComparisonAnimationFactory;

import java.util.Arrays;
import java.util.List;

public class LeagueScoreView extends PercentFrameLayout {

    @BindView(R.id.tvRank)
    TextView tvRank;

    @BindView(R.id.flRank)
    FrameLayout flRank;

    @BindView(R.id.tvTime)
    ShadowTextView tvTime;

    @BindView(R.id.rlTime)
    RelativeLayout rlTime;

    @BindView(R.id.tvUsername)
    TextView tvUsername;

    /**
     * Index i holds the marker for round i, in the order vStatus1 to vStatus5, so every round
     * index passed to the methods below must lie in 0..4.
     */
    @BindViews({R.id.vStatus1, R.id.vStatus2, R.id.vStatus3, R.id.vStatus4, R.id.vStatus5})
    List<View> statusViews;

    private List<Boolean> won;

    public LeagueScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_league_score, this);
        // Binding has to follow inflate, because the bound ids exist only in the inflated layout.
        ButterKnife.bind(this);

        if (isInEditMode()) {
            setName("preview");
            setWon(Arrays.asList(true, true, false, true, false));
            setRank(123);
            setTime(100);
        }
    }

    public void setName(String name) {
        tvUsername.setText(name);
    }

    public void setWon(List<Boolean> won) {
        this.won = won;
        // Expects at most five entries, one per marker; entry i repaints marker i at once, and
        // markers beyond the list keep their old background.
        for (int i = 0; i < won.size(); i++) {
            statusViews.get(i).setBackgroundResource(won.get(i) ? R.drawable.duel_solved : R.drawable.duel_unsolved);
        }
    }

    public Animator animateResultOfRound(final int round,
                                         final List<Boolean> won,
                                         final SoundAdapter sound) {
        final View status = statusViews.get(round);
        Animator set = AnimationHelper.createScaleInAnimation(status, 200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

                if(won.get(round))
                    sound.mpSuccessPoint();
                else
                    sound.mpSuccessNoPoint();

                status.setBackgroundResource(won.get(round) ? R.drawable.duel_solved : R.drawable.duel_unsolved);
                // The stored list is replaced when the animation starts, not when it is built, so
                // highlight calls see this round's result only once it is shown.
                LeagueScoreView.this.won = won;
            }
        });
        return set;
    }

    // Fades the round's status to its glowing variant
    public void highlightRound(final int round){
        final View view = statusViews.get(round);

        // The current background becomes the first layer of the cross-fade, so the fade starts
        // from whatever is shown now.
        final Drawable currentBackground = view.getBackground();
        int id;
        if(won.get(round))
            id = R.drawable.duel_solved_glow;
        else
            id = R.drawable.duel_unsolved_glow;


        Drawable newBackground = getContext().getResources().getDrawable(id);
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {currentBackground, newBackground});
        transitionDrawable.setCrossFadeEnabled(true);
        view.setBackgroundDrawable(transitionDrawable);
        // The fade to the glow lasts 50 ms, while unhighlightRound fades back over the time
        // comparison animation's duration.
        transitionDrawable.startTransition(50);
    }

    // Fades the round's status back to its normal variant
    public void unhighlightRound(int round){
        final View view = statusViews.get(round);

        final Drawable currentBackground = view.getBackground();
        int id;
        if(won.get(round))
            id = R.drawable.duel_solved;
        else
            id = R.drawable.duel_unsolved;

        Drawable newBackground = getContext().getResources().getDrawable(id);
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {currentBackground, newBackground});
        transitionDrawable.setCrossFadeEnabled(true);
        view.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(DrawTimeComparisonAnimationFactory.getTimeAnimationDuration());
    }

    public void setRank(int rank) {
        tvRank.setText(getResources().getString(R.string.duelRankShort, rank));

        // The rank badge becomes visible only once a rank has been set.
        flRank.setVisibility(VISIBLE);
    }

    public void setTime(int time) {
        tvTime.setText(String.valueOf(time));
    }

    public ShadowTextView getTimeView() {
        return tvTime;
    }

    public Animator animateTimeIn(long duration) {
        // Positions are read when the animator is built, so call this after layout. For example, y
        // 400 and height 120 animate y from 280 down to 400, overshooting with tension 3.
        float endPosY = rlTime.getY();
        float startPosY = rlTime.getY() - rlTime.getHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlTime, "y", startPosY, endPosY);
        objectAnimator.setInterpolator(new OvershootInterpolator(3));
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On start the shown time is reset to 0 and the box made visible, so the time
                // appears from zero as it slides in.
                tvTime.setText("0");
                tvTime.setShadowColor(R.color.black80);
                rlTime.setVisibility(VISIBLE);
            }
        });
        return objectAnimator;
    }
}
