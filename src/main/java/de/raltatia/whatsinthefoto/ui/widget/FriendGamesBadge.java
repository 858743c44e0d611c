/*
 * Displays how many friend games can be played and remembers the last count shown, using injected
 * FriendGameStorage. setPlayableCount compares the new count with the stored one and saves the new
 * one. A count of zero hides the badge, a rise plays a grow-and-shrink pop that switches the
 * number at its peak, and anything else just shows the count. Outside edit mode the context must
 * be a WhatsInTheFotoActivity, since the constructor casts it to obtain the injector.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.animation.Animators;

import javax.inject.Inject;

public class FriendGamesBadge extends FrameLayout {

    /**
     * Package-private so that the generated members injector can assign it.
     */
    @Inject
    FriendGameStorage friendGameStorage;

    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;

    public FriendGamesBadge(@NonNull Context context) {
        this(context, null);
    }

    public FriendGamesBadge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_friend_games_badge, this);
        ButterKnife.bind(this);

        // The layout editor has no activity component, so injection is skipped there.
        if (!isInEditMode()) {
            ((WhatsInTheFotoActivity) getContext()).getActivityComponent().inject(this);
        }
    }

    public void setPlayableCount(int playableCount) {
        // The old value is read before it is overwritten, so each rise animates only once.
        // Example: seen 2, now 3 animates 2→3; a second call with 3 just shows 3, and a drop to 1
        // shows 1.
        final int lastSeenCount = friendGameStorage.getLastSeenCount();
        friendGameStorage.setLastSeenCount(playableCount);
        if (playableCount == 0) {
            // No friendly duels
            setVisibility(View.GONE);
        } else if (playableCount > lastSeenCount) {
            // Play notification animation if there are more than the user last saw
            animateMoreFriendDuels(lastSeenCount, playableCount);
        } else {
            // Just show the amount
            tvNotificationCount.setText(String.valueOf(playableCount));
            setVisibility(View.VISIBLE);
        }
    }

    private void animateMoreFriendDuels(int lastSeenCount, final int playableCount) {
        final AnimatorSet moreFriendDuelsAnim;

        final AnimatorSet scaleUp = Animators.together(
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.5f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.5f)
        );
        scaleUp.setInterpolator(new DecelerateInterpolator());
        scaleUp.setDuration(400);
        // The number changes when the badge reaches its 1.5× peak, between growing and shrinking.
        scaleUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvNotificationCount.setText(String.valueOf(playableCount));
            }
        });

        final AnimatorSet scaleDown = Animators.together(
                ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 1f)
        );
        scaleDown.setInterpolator(new AccelerateInterpolator());
        scaleDown.setDuration(400);

        // The whole pop takes a 100 ms delay, 400 ms up and 400 ms down.
        moreFriendDuelsAnim = Animators.sequentially(scaleUp, scaleDown);
        moreFriendDuelsAnim.setStartDelay(100);
        // The old count is shown first so that the visible change happens at the peak.
        tvNotificationCount.setText(String.valueOf(lastSeenCount));
        setVisibility(View.VISIBLE);
        moreFriendDuelsAnim.start();
    }
}
