/*
 * Paints only its NinePatchDrawable, stretched right from the left padding edge. The three setters
 * store state and invalidate; setProgressDrawable also requests layout because the measured height
 * comes from the drawable. onMeasure takes the width from the spec and the height from the
 * drawable plus vertical padding; onDraw works out the filled width and resets the drawable's
 * bounds on every draw.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar that stretches its progress drawable from the left over level / maxLevel of the
 * inner width.
 */
public class ProgressBar extends View {

    private NinePatchDrawable progressDrawable;
    /**
     * Starts at 1, so before setMaxLevel any level of 1 or more draws a full bar.
     */
    private int maxLevel = 1;
    private int level;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero or a negative value makes onDraw draw nothing.
     */
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
        invalidate();
    }

    public void setProgressDrawable(NinePatchDrawable progressDrawable) {
        this.progressDrawable = progressDrawable;
        // The drawable's intrinsic height feeds onMeasure, so a new drawable needs a new measure
        // pass.
        requestLayout();
        invalidate();
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapped, the bar is as tall as its drawable.
        final int drawableHeight = progressDrawable != null ? progressDrawable.getIntrinsicHeight() : 0;
        // getDefaultSize takes the offered width under both AT_MOST and EXACTLY, so a wrapped bar
        // still spans all the space it is given.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(drawableHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves the bar empty without a drawable, at level 0 or below, or when maxLevel is not
        // positive, which also avoids dividing by zero.
        if (progressDrawable == null || maxLevel <= 0 || level <= 0) {
            return;
        }
        // Example: width 220 with 10 px padding on each side gives an inner width of 200.
        final int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Levels above the maximum draw a full bar.
        final int progressWidth = Math.round(innerWidth * Math.min(level, maxLevel) / (float) maxLevel);
        // Continuing: level 3 of 4 gives 150 px, so the bounds run from x 10 to 160; level 6 of 4
        // is clamped to 200, from x 10 to 210.
        progressDrawable.setBounds(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + progressWidth, getHeight() - getPaddingBottom());
        progressDrawable.draw(canvas);
    }
}
