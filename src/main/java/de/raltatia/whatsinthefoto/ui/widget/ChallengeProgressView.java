/*
 * Shows a challenge's title and progress and builds the animation that plays when it advances.
 * setChallenge fills the texts from the starting state. setProgressAnimationTo stores the advanced
 * challenge, which createAnimation reads to choose an empty set, a slide-in with a rising +1, or
 * that same progress animation followed by a completion banner and spinning rays. The completion
 * part looks up views by id from the root view, so those ids are expected in the same window
 * hierarchy. Sounds come from the injected SoundAdapter.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class ChallengeProgressView extends PercentRelativeLayout {

    private TextView tvChallengeTitle;
    private TextView tvChallengeProgress;
    private TextView tvChallengeProgressBeforeProgressPlaceholder;
    private TextView tvPlus1;

    private Challenge progressedChallenge;

    @Inject
    SoundAdapter sound;

    public ChallengeProgressView(Context context) {
        this(context, null);
    }

    public ChallengeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection is skipped in the layout editor, so sound stays null there.
        if (!isInEditMode()) {
            Components.getApplicationComponent().inject(this);
        }

        inflate(context, R.layout.view_challenge_progress, this);
        // The fields are bound right after inflation, and every other method reads them.
        bindViews();
    }

    private void bindViews() {
        tvChallengeTitle = UiHelper.findById(this, R.id.tvChallengeTitle);
        tvChallengeProgress = UiHelper.findById(this, R.id.tvChallengeProgress);
        tvChallengeProgressBeforeProgressPlaceholder = UiHelper.findById(this, R.id.tvChallengeProgressBeforeProgressPlaceholder);
        tvPlus1 = UiHelper.findById(this, R.id.tvPlus1);
    }

    public void setChallenge(Challenge challenge) {
        tvChallengeTitle.setText(challenge.getDescription());
        tvChallengeProgress.setText(challenge.getProgressDescription());
        // Keeps the text before the first %d: for "Solved %d of 10" the result is "Solved ", and a
        // string without %d is left unchanged.
        tvChallengeProgressBeforeProgressPlaceholder.setText(challenge.getProgressFormatString().replaceFirst("([^%]*)%d.*", "$1"));
    }

    public void setProgressAnimationTo(Challenge progressedChallenge) {
        this.progressedChallenge = progressedChallenge;
    }

    public Animator createAnimation() {
        // With no advanced challenge stored, an empty set is returned so callers can still start
        // it without a null check.
        if (progressedChallenge == null) {
            return new AnimatorSet();
        } else if(progressedChallenge.isFinished()) {
            return createFinishAnimation();
        } else {
            return createProgressAnimation();
        }
    }

    private Animator createProgressAnimation() {
        final AnimatorSet plus1Animation = new AnimatorSet();
        plus1Animation.playTogether(
                ObjectAnimator.ofFloat(tvPlus1, "translationY", 0, -30),
                ObjectAnimator.ofFloat(tvPlus1, "alpha", 1, 0)
        );
        // The +1 drifts up 30 px and fades out over 750 ms, after a 750 ms start delay.
        plus1Animation.setDuration(750);
        plus1Animation.setStartDelay(750);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The parent's layout params are cast to the percent kind, so this view needs a
        // PercentRelativeLayout parent; assuming it is centered on the full screen width, 0.8 of
        // 1080 px is 864 px, the side margin is 108 px, and the slide starts at -972 px, just off
        // the left edge.
        final float challengeProgressViewWidth = ((PercentRelativeLayout.LayoutParams) getLayoutParams()).getPercentLayoutInfo().widthPercent * screenWidth;
        final float startOffset = (screenWidth - challengeProgressViewWidth) / 2f;
        final float toLeft = - startOffset - challengeProgressViewWidth;
        final ObjectAnimator slideInAnimation = ObjectAnimator.ofFloat(this, "translationX", toLeft, 0);
        slideInAnimation.setDuration(500);

        plus1Animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Uses the same 750 ms as the set's start delay before the +1 is shown and the
                // progress sound plays.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvPlus1.setVisibility(VISIBLE);
                        sound.successChallengeProgress();
                    }
                }, 750);

            }
        });

        AnimatorSet animation = new AnimatorSet();
        animation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the animation starts, so the view can stay hidden until then.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The progress text switches to the new value only at the end, and the +1 is
                // hidden again for the next run.
                tvChallengeProgress.setText(progressedChallenge.getProgressDescription());
                tvPlus1.setVisibility(GONE);
            }
        });
        animation.playTogether(
                slideInAnimation,
                plus1Animation
        );

        return animation;
    }

    private Animator createFinishAnimation() {
        final AnimatorSet challengeCompletedAnimation = new AnimatorSet();

        final View flChallengeCompleted = getRootView().findViewById(R.id.flChallengeCompleted);
        final View ivChallengeRays = getRootView().findViewById(R.id.ivChallengeRays);
        final View successTitleView = getRootView().findViewById(R.id.successTitleView);
        final View flCoins = getRootView().findViewById(R.id.prvCoins);

        final AnimatorSet challengeInAnimation = new AnimatorSet();
        challengeInAnimation.playTogether(
                ObjectAnimator.ofFloat(flChallengeCompleted, "translationY", 100, 0),
                ObjectAnimator.ofFloat(flChallengeCompleted, "alpha", 0, 1)
        );
        challengeInAnimation.setDuration(1000);

        // One turn every 10 s, linear and repeating forever, so the sequence holding it runs until
        // cancelled.
        final ObjectAnimator rayRotation = ObjectAnimator.ofFloat(ivChallengeRays, "rotation", 0, 360);
        rayRotation.setInterpolator(new LinearInterpolator());
        rayRotation.setDuration(10000);
        rayRotation.setRepeatCount(ObjectAnimator.INFINITE);

        // Progress first, then the 1 s completion fade-in, then the rays.
        challengeCompletedAnimation.playSequentially(
                createProgressAnimation(), challengeInAnimation, rayRotation
        );

        challengeInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the banner starts moving in, it takes the place of the title and coin views
                // and the completion sound plays.
                successTitleView.setVisibility(INVISIBLE);
                flCoins.setVisibility(INVISIBLE);
                flChallengeCompleted.setVisibility(VISIBLE);
                sound.successChallengeCompleted();
            }
        });

        return challengeCompletedAnimation;
    }

}
