/*
 * Scales text size and padding from reference values to the actual laid-out size. Reference width,
 * height, text size and paddings come from XML attributes or from setters. Each layout computes a
 * width scale and a height scale, and the text size uses the smaller of the two. The text size and
 * padding setters apply at once with the scales from the last layout, which are 0 before the first
 * layout.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;

/**
 * TextView, which auto scales its text size and padding depending on a reference size
 *
 */
public class PercentTextView extends FittingTextView {

    //values from XML layout
    private int refTextSizePx = 10;
    private int refWidth = 100;
    private int refHeight = 100;
    private int refPaddingLeft = 0;
    private int refPaddingTop = 0;
    private int refPaddingRight = 0;
    private int refPaddingBottom = 0;

    //updated when layout changes
    private float scaleWidth;
    private float scaleHeight;

    public PercentTextView(Context context) {
        this(context, null);
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setFittingMode(FittingTextView.FittingMode.SHRINK);

        if (attrs != null) {
            // Attributes are read with getInt, so the reference values are plain numbers, not
            // dimensions; recycling in finally frees the array even if a read throws.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PercentTextView);
            try {
                refHeight = ta.getInt(R.styleable.PercentTextView_refHeight, 100);
                refWidth = ta.getInt(R.styleable.PercentTextView_refWidth, 100);
                refTextSizePx = ta.getInt(R.styleable.PercentTextView_refTextSize, 10);
                refPaddingLeft = ta.getInt(R.styleable.PercentTextView_refPaddingLeft, 0);
                refPaddingTop = ta.getInt(R.styleable.PercentTextView_refPaddingTop, 0);
                refPaddingBottom = ta.getInt(R.styleable.PercentTextView_refPaddingBottom, 0);
                refPaddingRight = ta.getInt(R.styleable.PercentTextView_refPaddingRight, 0);
            } finally {
                ta.recycle();
            }
        }
    }

    public void setRefPadding(int refPaddingLeft, int refPaddingTop, int refPaddingRight, int refPaddingBottom) {
        this.refPaddingLeft = refPaddingLeft;
        this.refPaddingTop = refPaddingTop;
        this.refPaddingRight = refPaddingRight;
        this.refPaddingBottom = refPaddingBottom;

        updatePadding();
    }

    private void updatePadding() {
        // Horizontal paddings follow the width scale and vertical ones the height scale; for
        // example, scaleWidth 2 and refPaddingLeft 5 give 10 px.
        setPadding(Math.round(scaleWidth * refPaddingLeft), Math.round(scaleHeight * refPaddingTop), Math.round(scaleWidth * refPaddingRight), Math.round(scaleHeight * refPaddingBottom));
    }

    public void setRefTextSizePx(int refTextSizePx) {
        this.refTextSizePx = refTextSizePx;

        updateTextSize();
    }


    private void updateTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getScale() * refTextSizePx);
    }

    public void setRefSize(int refWidth, int refHeight) {
        this.refWidth = refWidth;
        this.refHeight = refHeight;
        // New reference sizes take effect in the next onLayout, which recomputes the scales.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        // For example, a view laid out at 200x150 with reference 100x100 gets scaleWidth 2 and
        // scaleHeight 1.5, so a reference text size of 10 becomes 15 px.
        scaleWidth = (float) w / refWidth;
        scaleHeight = (float) h / refHeight;

        // Text size and padding are set before the base layout runs, so it works with the scaled
        // values.
        updateTextSize();
        updatePadding();

        super.onLayout(changed, left, top, right, bottom);
    }

    private float getScale() {
        return Math.min(scaleWidth, scaleHeight);
    }

}
