/*
 * Shows the result heading of a riddle: an upper-cased, colored title, a subtitle and two star
 * images that spin without end while the view is attached to a window. setTitle and
 * setTitleWithScores both pass through setTitleWithText, which stores the chosen Title, writes the
 * text and color and swaps the star images. The slide-in listener reads that stored title when it
 * ends, so a title must be set before such an animation finishes. Slide-out moves the whole view
 * one screen width to the right, and the title-and-subtitle slide-in puts it back at x 0 first.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.animation.AnimationHelper;

import java.util.Locale;

/**
 * Used to display the result of a riddle
 * It shows a small animation and the {@link SuccessTitleView.Title} value
 */
public class SuccessTitleView extends LinearLayout {

    /**
     * Each constant bundles a text color, a title string and a star image; a star value of 0 means
     * both stars show no image for that result.
     */
    public enum Title {
        SOLVE(R.color.successTitle, R.string.successTitle, R.drawable.success_star),
        TIME_UP(R.color.duelTimeUp, R.string.duelRiddleEndTitleTimeUp, 0),
        COMPARE(R.color.duelDraw, R.string.duelRiddleEndTitleComparison, 0),
        DRAW(R.color.duelDraw, R.string.duelRiddleEndTitleDraw, 0),
        WIN(R.color.duelWin, R.string.duelRiddleEndTitleWin, R.drawable.duel_win_star),
        LOSE(R.color.duelLose, R.string.duelRiddleEndTitleLoseScore, 0);

        @ColorRes
        private final int color;
        @StringRes
        private final int title;
        @DrawableRes
        private final int starDrawable;

        Title(@ColorRes int color, @StringRes int title, @DrawableRes int starDrawable) {

            this.color = color;
            this.title = title;
            this.starDrawable = starDrawable;
        }
    }

    @BindView(R.id.ivStarLeft)  ImageView ivStarLeft;
    @BindView(R.id.ivStarRight) ImageView ivStarRight;

    @BindView(R.id.tvTitle)    TextView tvTitle;
    @BindView(R.id.tvSubtitle) TextView tvSubtitle;

    @BindView(R.id.flTitle) PercentFrameLayout flTitle;

    /**
     * Last constant given to setTitleWithText; createSlideInAnimation's end listener reads its
     * color to restore the title.
     */
    private Title title;

    private final Animator leftStarAnimator;
    private final Animator rightStarAnimator;

    public SuccessTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_success_title, this);

        setOrientation(VERTICAL);

        // ButterKnife.bind fills the @BindView fields, and it has to run before the rotation
        // animators are built because they target ivStarLeft and ivStarRight.
        ButterKnife.bind(this);

        // The stars rotate while the view is attached to a window, even while they hold no image.
        leftStarAnimator = createInfiniteRotationAnimator(ivStarLeft);
        rightStarAnimator = createInfiniteRotationAnimator(ivStarRight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        leftStarAnimator.start();
        rightStarAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        leftStarAnimator.cancel();
        rightStarAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setTitle(Title title) {
        String text = getContext().getString(title.title);
        setTitleWithText(title, text);
    }

    public void setTitleWithScores(Title title, int userScore, int opponentScore) {
        // The string resource is formatted with userScore as its first argument and opponentScore
        // as its second.
        String text = getContext().getString(title.title, userScore, opponentScore);
        setTitleWithText(title, text);
    }

    private void setTitleWithText(Title title, String text) {
        this.title = title;

        // Upper-casing follows the device's default locale.
        tvTitle.setText(text.toUpperCase(Locale.getDefault()));
        //noinspection deprecation
        tvTitle.setTextColor(getContext().getResources().getColor(title.color));

        // Example: WIN puts its star image on both stars, while LOSE, whose star value is 0,
        // clears any image left from an earlier title.
        if (title.starDrawable != 0) {
            ivStarLeft.setImageResource(title.starDrawable);
            ivStarRight.setImageResource(title.starDrawable);
        } else {
            ivStarLeft.setImageDrawable(null);
            ivStarRight.setImageDrawable(null);
        }
    }

    public void setSubtitle(@StringRes int subtitle) {
        tvSubtitle.setText(subtitle);
    }

    public Animator createSlideInAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Animates translationX from minus one screen width to 0, e.g. -1080 to 0 on a 1080-pixel
        // display, so the view enters from the left and the overshoot carries it briefly past its
        // place.
        Animator animator = ObjectAnimator.ofFloat(this, "translationX", -screenWidth, 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While sliding, the title is black and the stars are hidden; onAnimationEnd
                // restores both, and Android also calls it after cancel, so a cancelled slide
                // still restores them.
                tvTitle.setTextColor(Color.BLACK);
                ivStarLeft.setVisibility(INVISIBLE);
                ivStarRight.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvTitle.setTextColor(getResources().getColor(title.color));
                ivStarLeft.setVisibility(VISIBLE);
                ivStarRight.setVisibility(VISIBLE);

                AnimationHelper.resetLayerType(SuccessTitleView.this);
            }
        });

        return animator;
    }

    public Animator createSlideInAnimationTitleAndSubtitle() {
        AnimationHelper.setHardwareLayerType(flTitle, tvSubtitle);

        Animator animatorTitle = createGeneralSlideInAnimationforView(flTitle);
        Animator animatorSubTitle = createGeneralSlideInAnimationforView(tvSubtitle);

        AnimatorSet inAnimation = new AnimatorSet();
        inAnimation.playTogether(animatorTitle, animatorSubTitle);
        inAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Puts the whole view back at x 0, undoing the position createSlideOutAnimation
                // leaves, before the title frame and subtitle slide in from -screenWidth.
                setX(0) ;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationHelper.resetLayerType(flTitle, tvSubtitle);
            }
        });

        return inAnimation;
    }

    private Animator createGeneralSlideInAnimationforView(View view) {

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Uses the x property, so the child ends at absolute x 0 in its parent whatever its layout
        // offset.
        Animator animator = ObjectAnimator.ofFloat(view, "x", -screenWidth, 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);

        return animator;
    }

    public Animator createSlideOutAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Moves the view from x 0 to one screen width, speeding up, and leaves it there until
        // createSlideInAnimationTitleAndSubtitle resets x.
        Animator animator = ObjectAnimator.ofFloat(this, "x", 0, screenWidth);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);

        return animator;
    }

    private static Animator createInfiniteRotationAnimator(View view) {
        // One full turn every 2000 ms at constant speed, repeated until cancel is called.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        return animator;
    }
}
