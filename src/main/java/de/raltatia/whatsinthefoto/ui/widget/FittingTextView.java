/*
 * Sizes text as a share of screen height, taken from XML attributes, and derives padding and
 * shadow width as shares of the text size. On layout, when a fitting mode is set and the text is
 * not yet fitted, TextSizeFitter binary-searches the largest pixel size whose StaticLayout fits
 * the content box and the line limit. isFitted is cleared by any change that alters measurement
 * (text, typeface, padding, shadow padding, mode, size), and a new layout is requested so that
 * onLayout fits again. setTextSize records the requested size as the SHRINK ceiling, while fitting
 * applies sizes without touching that ceiling.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;

/**
 * TextView which allows to adjust the text size to be as large as possible for a given bounding
 * rectangle or number of lines.
 */
public class FittingTextView extends ShadowTextView {

    /**
     * Assigned only after the super constructor returns, so overridden methods called during that
     * constructor see null.
     */
    private final TextSizeFitter fitter;
    /**
     * Unit: Pixel
     */
    private int pxOriginalTextSize;
    /**
     * Stored as a fraction: an attribute value of 10 becomes 0.1 times the text size.
     */
    private float shadowSizePercent;
    private float paddingPercent;
    /**
     * Becomes true after onLayout fits the text. Anything that changes measurement resets it so
     * the next layout fits again.
     */
    private boolean isFitted;
    private FittingMode fittingMode = FittingMode.NONE;

    public FittingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitter = new TextSizeFitter();

        init(attrs);
    }

    public FittingTextView(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs) {
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.FittingTextView);

        // Attribute 1 defaults to 0, so a layout that omits it gets NONE from fromId.
        try {
            // Indices into R.styleable.FittingTextView
            this.fittingMode = FittingMode.fromId(
                    styledAttributes.getInteger(
                            1,
                            0
                    )
            );
            // The default of Integer.MAX_VALUE leaves the line count unlimited.
            fitter.setMaxLines(styledAttributes.getInt(0, Integer.MAX_VALUE));
            this.shadowSizePercent = styledAttributes.getFloat(2, 0) / 100f;
            this.paddingPercent = styledAttributes.getFloat(3, 0) / 100f;

            final int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // This default makes an absent size attribute reproduce the current size: 48 px on a
            // 1920 px screen is 2.5%, and 1920 × 0.025 gives 48 px again.
            final float defaultTextSizePercent = getTextSize() / screenHeight * 100f;
            final float textSizePercent = styledAttributes.getFloat(4, defaultTextSizePercent) / 100f;

            // The padding is computed from the text size current at this point, before the
            // setTextSize call below rescales it.
            if (paddingPercent != 0) {
                applyPaddingPercent();
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight * textSizePercent);
        } finally {
            styledAttributes.recycle();
        }
    }

    public void setFittingMode(FittingMode fittingMode) {
        this.fittingMode = fittingMode;
        this.isFitted = false;
        requestLayout();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // The fitter needs the same spacing as the view so that its StaticLayout heights match
        // what is drawn.
        fitter.setLineSpacing(add, mult);
        super.setLineSpacing(add, mult);
    }

    private void fitPxTextSize(int px) {
        // Calls super.setTextSize directly to bypass the override, which would overwrite
        // pxOriginalTextSize and reset isFitted. The shadow is reapplied because its width scales
        // with the size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        if (shadowSizePercent > 0f) {
            applyShadowSizePercent();
        }
    }

    public void setPxTextSize(int px) {
        pxOriginalTextSize = px;
        isFitted = false;
        fitPxTextSize(px);
    }

    /**
     * Adjusts original font size for fitting in parent.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Converts any unit to pixels with the display metrics, e.g. 20 sp at a scaled density of
        // 2 gives 40 px.
        this.pxOriginalTextSize = Math.round(TypedValue.applyDimension(unit, size,
                getResources().getDisplayMetrics()));
        this.isFitted = false;

        if (shadowSizePercent > 0f) {
            applyShadowSizePercent();
        }
    }

    /**
     * Changes the maximum number of lines.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // The null check covers calls made by the super constructor before fitter is assigned.
        if (fitter != null) {
            fitter.setMaxLines(maxlines);
        }
    }

    public void setShadowSizePercent(float shadowSizePercent) {
        // Converts percent to a fraction, as init does.
        this.shadowSizePercent = shadowSizePercent / 100;
        applyShadowSizePercent();
    }

    public void setTextSizePercent(float percentOfScreenHeight) {
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, percentOfScreenHeight / 100 * screenHeight);
    }

    private void applyPaddingPercent() {
        // Example: 40 px text with a fraction of 0.1 gives 4 px on every side. The setPadding
        // override then requests a refit.
        final int padding = Math.round(getTextSize() * paddingPercent);
        setPadding(padding, padding, padding, padding);
    }

    private void applyShadowSizePercent() {
        super.setShadowWidth(getTextSize() * shadowSizePercent);
    }

    private int getPaddingTopBottom() {
        return getPaddingTop() + getPaddingBottom();
    }

    private int getPaddingLeftRight() {
        return getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (fittingMode != FittingMode.NONE && !isFitted) {
            // The box is the view size minus padding, so the text fits inside the padded area.
            fitTextSize(right - left - getPaddingLeftRight(),
                    bottom - top - getPaddingTopBottom());
            isFitted = true;
        }
    }

    private void fitTextSize(int maxWidth, int maxHeight) {
        fitter.setBounds(maxWidth, maxHeight);
        final int pxMaxTextSize;
        if (fittingMode == FittingMode.GROW_AND_SHRINK) {
            // GROW_AND_SHRINK may grow the text up to the full content height; SHRINK never
            // exceeds the size last set through setTextSize or setPxTextSize.
            pxMaxTextSize = maxHeight;
        } else {
            pxMaxTextSize = pxOriginalTextSize;
        }
        final TransformationMethod transformer = getTransformationMethod();
        // Measures the transformed text, since that is what is drawn and it may differ in length
        // or case from getText().
        final CharSequence sequence = transformer == null ? getText()
                : transformer.getTransformation(getText(), this);
        final int pxFittedTextSize = fitter.getFittedTextSize(sequence, getPaint(),
                pxMaxTextSize);
        fitPxTextSize(pxFittedTextSize);

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        isFitted = false;
        super.onTextChanged(text, start, before, after);
        // A layout is requested only when none is pending; the pending one will run onLayout,
        // which sees the cleared flag.
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        isFitted = false;
        super.setTypeface(tf);
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        isFitted = false;
        super.setPadding(left, top, right, bottom);
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    @Override
    protected void handleShadowPadding() {
        isFitted = false;
        super.handleShadowPadding();
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    public enum FittingMode {
        NONE(0), GROW_AND_SHRINK(1), SHRINK(2);

        private final int id;

        FittingMode(int id){
            this.id = id;
        }

        /**
         * Ids 0, 1 and 2 map to NONE, GROW_AND_SHRINK and SHRINK; any other id falls back to
         * GROW_AND_SHRINK.
         */
        static FittingMode fromId(int id){
            for(FittingMode mode: values()){
                if(mode.id == id){
                    return mode;
                }
            }
            return GROW_AND_SHRINK;
        }
    }

    /**
     * Utility class for fitting text in boxes in correct font size.
     */
    final static class TextSizeFitter {

        /**
         * One paint is shared by every fitter, so each search first copies the caller's paint into
         * it and never changes the view's own paint.
         */
        private final static TextPaint TMP_PAINT = new TextPaint();
        private int maxWidth;
        private int maxHeight;
        /**
         * Stays 0 until set, and with 0 any text counts as too many lines; the view sets it during
         * init.
         */
        private int maxLines;
        private float lineSpacingAdd = 0f;
        private float lineSpacingMultiplier = 1.0f;

        /**
         * Sets the maximum number of lines for the text to be fitted into
         */
        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        /**
         * Sets the bounds the text has to fit in.
         *
         * @param maxXPx Maximum width of the text.
         * @param maxYPx Maximum height of the text.
         */
        public void setBounds(final int maxXPx, final int maxYPx) {
            this.maxWidth = maxXPx;
            this.maxHeight = maxYPx;
        }

        public void setLineSpacing(float add, float mult) {
            this.lineSpacingAdd = add;
            this.lineSpacingMultiplier = mult;
        }

        /**
         * Get the correct text size (in pixels) for the string with the specified set of text size constraints
         * and the given text paint. Get text size in pixels.
         */
        public int getFittedTextSize(final CharSequence text,
                                     final Paint textPaint, final int maxTextSizePx) {
            TMP_PAINT.set(textPaint);
            // low boundary of text-size in px
            int lower = 0;
            // upper boundary of text-size in px
            int upper = maxTextSizePx;
            // Binary search over [0, maxTextSizePx]. A size that is too large lowers upper and one
            // that is too small raises lower. When they cross, upper equals lower − 1, so the
            // final midpoint is upper: e.g. lower 38 and upper 37 return 37.
            int textSize = upper / 2;
            while (upper >= lower) {
                final int compareValue = measure(text, textSize);
                if (compareValue > 0) {
                    upper = textSize - 1;
                } else if (compareValue < 0) {
                    lower = textSize + 1;
                } else {
                    // if compareValue is 0, we found exact match, which is very, very rare :)
                    return textSize;
                }
                textSize = (lower + upper) / 2;
            }
            // Nearest match; round down to next int value...
            return textSize;
        }

        /**
         * Set text size and measure new text size. -1 if text is too small, 0 if just right and 1 if text is too large.
         */
        private int measure(CharSequence text, int textSize) {
            TMP_PAINT.setTextSize(textSize);
            // Wraps at maxWidth without extra font padding, using the view's spacing so that
            // getHeight matches the drawn height.
            final StaticLayout layout = new StaticLayout(text, TMP_PAINT, maxWidth, Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingAdd, false);
            final float layoutHeight = layout.getHeight();
            final int nLines = layout.getLineCount();

            final boolean sameHeight = layoutHeight == maxHeight;
            final boolean tooManyLines = nLines > maxLines;
            // An exact height match is needed for 0. Exceeding maxLines counts as too large even
            // when the height is below maxHeight.
            if (sameHeight && !tooManyLines) {
                // Matching size...
                return 0;
            } else if (layoutHeight > maxHeight || tooManyLines) {
                // Too large...
                return 1;
            } else {
                // Too small...
                return -1;
            }
        }
    }
}
