/*
 * Builds a duel intro screen in code from percent-positioned text views, glows, a waiting
 * indicator and rank views for the user and the opponent. Three states, rank change, finding
 * opponent and countdown, each prepare their views in initViews. setState then requests a layout
 * and starts the state's entry animation. onLayout snapshots the user glow and user rank view
 * before the superclass positions the children, then lets the state run any pending layout
 * animation. The countdown state uses that hook to slide the user's views to their new place and
 * then scale in the opponent. Custom LayoutParams add a vertical-center percentage on top of the
 * percent layout info.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;
import de.raltatia.whatsinthefoto.ui.animation.Animators;
import de.raltatia.whatsinthefoto.ui.animation.LayoutAnimator;
import de.raltatia.whatsinthefoto.util.StringsKt;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class DuelIntroLayout extends PercentFrameLayout {

    private final AvailableStates availableStates;
    private final View userGlow;
    private final View opponentGlow;
    private final TextView tvHeadline;
    private final TextView tvRankChange;
    private final TextView tvFindOpponent;
    private final WaitingView waitingView;
    private final TextView tvVs;
    private final TextView tvGo;
    private final UserRankView userRankView;
    private final UserRankView opponentRankView;

    /**
     * Records the bounds of the user glow and user rank view in onLayout, so the countdown state
     * can animate them from their old to their new positions.
     */
    private final LayoutAnimator animator;

    /**
     * Set by the countdown state's initViews and cleared by the first layout pass that runs its
     * animation, so the move plays once per entry into that state.
     */
    private boolean pendingLayoutAnimation;
    /**
     * Starts as a base State whose hooks do nothing, so layout passes before any setStateTo call
     * add no animation.
     */
    private DuelIntroLayout.State state;

    public DuelIntroLayout(Context context) {
        super(context);
        setClipChildren(false);
        setClipToPadding(false);

        this.availableStates = new AvailableStates();
        this.state = new DuelIntroLayout.State();

        userGlow = new View(context);
        userGlow.setBackgroundResource(R.drawable.duel_glow_rank);
        // Added without percent params; it gets a position only when the findingOpponent or
        // countdown state assigns centered params. userRankView below works the same way.
        addView(userGlow);

        opponentGlow = new View(context);
        opponentGlow.setBackgroundResource(R.drawable.duel_glow_rank);
        // A square glow 120% of the parent width, centered at 65% of the height, the same center
        // as the opponent rank view added later.
        addView(opponentGlow, createCenteredLayoutParams(1.2f, 1.0f, 0.65f));

        tvHeadline = createHeadline();
        addView(tvHeadline, LayoutParams.createRelative(1.0f, 0.04f, 0, 0.03f));

        tvRankChange = createTextView();
        tvRankChange.setText(R.string.duelIntroRankChange);
        addView(tvRankChange, LayoutParams.createRelative(0.8f, 0.06f, 0.1f, 0.2f));

        tvFindOpponent = createTextView();
        tvFindOpponent.setText(StringsKt.getUpperCaseString(context, R.string.duelIntroFindOpponent));
        addView(tvFindOpponent, LayoutParams.createRelative(1.0f, 0.06f, 0.0f, 0.66f));

        waitingView = new WaitingView(context);
        addView(waitingView, createCenteredLayoutParams(0.2f, 1.0f, 0.82f));

        tvVs = createTextView();
        tvVs.setText(StringsKt.getUpperCaseString(context, R.string.duelIntroVs));
        addView(tvVs, LayoutParams.createRelative(1.0f, 0.06f, 0.0f, 0.44f));

        tvGo = createTextView();
        addView(tvGo, LayoutParams.createRelative(1.0f, 0.10f, 0.0f, 0.81f));

        userRankView = createUserRankView();
        addView(userRankView);

        opponentRankView = createUserRankView();
        addView(opponentRankView, createCenteredLayoutParams(0.5f, 1.286201f, 0.65f));

        // Tracks only the user glow and the user rank view; the opponent views are scaled in
        // separately once this move ends.
        animator = new LayoutAnimator(userGlow, userRankView);
    }

    @NonNull
    private LayoutParams createCenteredLayoutParams(float width, float ratio, float vCenterPos) {
        final LayoutParams p = new LayoutParams();
        final LayoutInfo info = p.getPercentLayoutInfo();
        info.widthPercent = width;
        info.aspectRatio = ratio;
        info.vCenterPos = vCenterPos;
        p.gravity = Gravity.CENTER_HORIZONTAL;
        return p;
    }

    public TextView getCountdownTextView() {
        return tvGo;
    }

    public void setHeadline(final String headline) {
        tvHeadline.setText(headline);
    }

    public void setUser(User user) {
        userRankView.setPlayer(user);
    }

    public void animateRankChange(final User newUser, Runnable completion) {
        // Both delays count from this call and are posted on the user rank view: the highlight and
        // the new player appear after 800 ms, and the completion runs at 2000 ms.
        userRankView.postDelayed(new Runnable() {
            @Override
            public void run() {
                userRankView.animatePositionViewHighlight();
                userRankView.setPlayer(newUser);
            }
        }, 800);
        userRankView.postDelayed(completion, 2000);
    }

    public void setOpponent(Opponent opponent) {
        opponentRankView.setPlayer(opponent);
    }

    private void setState(DuelIntroLayout.State state) {
        this.state = state;
        // Clears countdown text left over from an earlier state before the new state sets up its
        // views.
        tvGo.setText("");
        state.initViews();
        // initViews may swap layout params, and this pass is what triggers the countdown's pending
        // move in onLayout. animateToState runs immediately, before that pass happens.
        requestLayout();
        state.animateToState();
    }

    public void setStateToRankChange() {
        setState(availableStates.rankChange);
    }

    public void setStateToFindingOpponent() {
        setState(availableStates.findingOpponent);
    }

    public void setStateToCountdown() {
        setState(availableStates.countdown);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The order matters: the snapshot must hold the old bounds, super then moves the children
        // to their new params, and only after that can the state animate between the two.
        animator.snapshot();
        super.onLayout(changed, left, top, right, bottom);
        state.finishPendingAnimation();
    }

    @SuppressLint("SetTextI18n")
    private TextView createHeadline() {
        final Context context = getContext();
        FittingTextView textView = new FittingTextView(context);
        textView.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Medium.otf"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.duelSeasonHeadline));
        textView.setFittingMode(FittingTextView.FittingMode.GROW_AND_SHRINK);

        if (isInEditMode()) {
            textView.setText("September");
        }

        return textView;
    }

    @SuppressLint("SetTextI18n")
    private TextView createTextView() {
        final Context context = getContext();
        FittingTextView textView = new FittingTextView(context);
        textView.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setShadowSizePercent(10);
        textView.setCustomShadowEnabled(true);
        textView.setShadowStyle(0);
        textView.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        textView.setFittingMode(FittingTextView.FittingMode.GROW_AND_SHRINK);

        return textView;
    }

    private UserRankView createUserRankView() {
        return new UserRankView(getContext());
    }

    private static class LayoutInfo extends PercentLayoutHelper.PercentLayoutInfo {
        @Nullable
        Float vCenterPos = null;

        @Override
        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            super.fillMarginLayoutParams(view, params, widthHint, heightHint);

            if (vCenterPos != null) {
                // Uses the height filled in by the super call; for heightHint 1800, vCenterPos 0.5
                // and height 540, the margin is 900 − 270 = 630. When vCenterPos is null, the top
                // margin from topMarginPercent stands.
                params.topMargin = Math.round(heightHint * vCenterPos - params.height / 2);
            }
        }
    }

    static class LayoutParams extends PercentFrameLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {

        private LayoutInfo layoutInfo;

        public LayoutParams() {
            // Zero size; the percent info supplies the real width and height during layout.
            super(0, 0);
        }

        /**
         * All four arguments are fractions of the parent size; for example, (1.0, 0.06, 0.0, 0.66)
         * gives full width, 6% of the height, with the top edge at 66%.
         */
        private static LayoutParams createRelative(float width, float height, float left, float top) {
            final LayoutParams p = new LayoutParams();
            PercentLayoutHelper.PercentLayoutInfo info = p.getPercentLayoutInfo();
            info.widthPercent = width;
            info.heightPercent = height;
            info.leftMarginPercent = left;
            info.topMarginPercent = top;
            return p;
        }

        @Override
        public LayoutInfo getPercentLayoutInfo() {
            // Created lazily so that each params object carries its own LayoutInfo with vCenterPos
            // support, returned in place of the superclass info.
            if (layoutInfo == null) {
                layoutInfo = new LayoutInfo();
            }
            return layoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }

    /**
     * One shared instance per state, so repeated setStateTo calls reuse the same objects.
     */
    private class AvailableStates {

        public final State rankChange = new State() {
            @Override
            protected void initViews() {
                tvRankChange.setText(R.string.duelIntroRankChange);
                // Reset to hidden before the 300 ms scale-in in animateToState.
                tvRankChange.setVisibility(View.INVISIBLE);
            }

            @Override
            protected void animateToState() {
                AnimationHelper.createScaleInAnimation(tvRankChange, 300).start();
            }

            @Override
            protected void finishPendingAnimation() {
            }
        };

        public final State findingOpponent = new State() {
            @Override
            protected void initViews() {
                // Recenters the user's glow and rank view at 50% of the height and hides them
                // before their scale-in.
                userGlow.setLayoutParams(createCenteredLayoutParams(1.2f, 1.0f, 0.5f));
                userGlow.setVisibility(View.INVISIBLE);
                userRankView.setLayoutParams(createCenteredLayoutParams(0.5f, 1.286201f, 0.5f));
                userRankView.setVisibility(View.INVISIBLE);
                tvFindOpponent.setVisibility(View.VISIBLE);
                // Visible but fully transparent, so the fade-in can take alpha from 0 to 1.
                tvFindOpponent.setAlpha(0.0f);
                tvHeadline.setAlpha(0.0f);
                tvVs.setVisibility(View.INVISIBLE);
                tvGo.setVisibility(View.INVISIBLE);
                opponentGlow.setVisibility(View.INVISIBLE);
                opponentRankView.setVisibility(View.INVISIBLE);
                tvRankChange.setVisibility(View.INVISIBLE);
                waitingView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void animateToState() {
                // Hardware layers are used only for the length of the animation; onAnimationEnd
                // resets them.
                AnimationHelper.setHardwareLayerType(tvHeadline, tvFindOpponent, userRankView, userGlow);

                AnimatorSet fadeIn = Animators.together(
                        ObjectAnimator.ofFloat(tvHeadline, View.ALPHA, 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(tvFindOpponent, View.ALPHA, 0.0f, 1.0f));
                fadeIn.setDuration(300);
                fadeIn.setStartDelay(200);

                // Timeline: the whole set waits 500 ms. The scale-ins then run for 600 ms, ending
                // at 1100 ms, while the fades start 200 ms later and last 300 ms, ending at 1000
                // ms.
                AnimatorSet animator = Animators.together(
                        AnimationHelper.createScaleInAnimation(userRankView, 600),
                        AnimationHelper.createScaleInAnimation(userGlow, 600),
                        fadeIn);

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        AnimationHelper.resetLayerType(tvHeadline, tvFindOpponent, userRankView, userGlow);
                    }
                });
                animator.setStartDelay(500);
                animator.start();
            }
        };

        public final State countdown = new State() {
            @Override
            protected void initViews() {
                // Set before the params change so that the layout pass triggered by setState's
                // requestLayout starts the move animation.
                pendingLayoutAnimation = true;
                // Moves the user's glow and rank view up to 28% of the height; they animate from
                // wherever the snapshot last recorded them.
                userGlow.setLayoutParams(createCenteredLayoutParams(1.2f, 1.0f, 0.28f));
                userRankView.setLayoutParams(createCenteredLayoutParams(0.5f, 1.286201f, 0.28f));
                tvGo.setVisibility(View.VISIBLE);
                opponentGlow.setVisibility(View.INVISIBLE);
                opponentRankView.setVisibility(View.INVISIBLE);
                tvFindOpponent.setVisibility(View.INVISIBLE);
                tvRankChange.setVisibility(View.INVISIBLE);
                waitingView.setVisibility(INVISIBLE);
            }

            @Override
            protected void finishPendingAnimation() {
                if (pendingLayoutAnimation) {
                    // Cleared first, so further layout passes during the animation do not start it
                    // again.
                    pendingLayoutAnimation = false;

                    animator.setHardwareLayerType();
                    AnimationHelper.setHardwareLayerType(opponentGlow, opponentRankView);
                    // The move runs for 600 ms. When it ends, tvVs becomes visible and the
                    // opponent glow and rank view scale in over another 600 ms, after which the
                    // layers of all four views are reset.
                    Animator animation = animator.animateFromSnapshot();
                    animation.setDuration(600);

                    animation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvVs.setVisibility(View.VISIBLE);

                            Animator scaleInOpponent = Animators.together(
                                    AnimationHelper.createScaleInAnimation(opponentGlow, 600),
                                    AnimationHelper.createScaleInAnimation(opponentRankView, 600));

                            scaleInOpponent.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animator.resetLayerType();
                                    AnimationHelper.resetLayerType(opponentGlow, opponentRankView);
                                }
                            });

                            scaleInOpponent.start();
                        }
                    });

                    animation.start();
                }
            }
        };
    }

    /**
     * Base state with empty hooks. initViews runs before the layout request, animateToState right
     * after it, and finishPendingAnimation after every layout pass.
     */
    private class State {
        protected void initViews() {
        }

        protected void animateToState() {
        }

        protected void finishPendingAnimation() {
        }
    }
}
