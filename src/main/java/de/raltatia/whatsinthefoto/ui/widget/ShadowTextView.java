/*
 * Draws text with one of three shadow looks: an outline stroked around the glyphs, a drop shadow
 * drawn as a shifted copy, or the platform blur shadow layer. Each setter stores its value and
 * calls applyShadow. applyShadow sets or clears the blur layer, decides whether onDraw draws the
 * text itself, and widens the padding so the shadow fits. The custom styles draw the text twice
 * with a temporary text color.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;

public class ShadowTextView extends TextView {

    public static final int STYLE_OUT = 0;
    public static final int STYLE_DROP = 1;
    public static final int STYLE_BLUR = 2;

    private float shadowSize = 0;
    private int shadowColor = 0;
    private int shadowStyle = 0;
    private boolean isRedrawFrozen = false;
    private boolean isCustomShadowEnabled = true;
    /**
     * Padding asked for by callers or the layout, kept apart from the applied padding, which may
     * be widened to fit the shadow.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowTextView);
        // Styleable indices 2, 0 and 1 hold style, width and color, and each setter reapplies the
        // shadow with the values read so far.
        setShadowStyle(typedArray.getInt(2, shadowStyle));
        setShadowWidth(typedArray.getDimension(0, shadowSize));
        setShadowColor(typedArray.getColor(1, shadowColor));
        typedArray.recycle();
    }

    public ShadowTextView(Context context) {
        this(context, null);
    }

    /**
     * Any later width, color or style setter overwrites this flag through applyShadow.
     */
    public void setCustomShadowEnabled(boolean isShadowEnabled) {
        isCustomShadowEnabled = isShadowEnabled;
        requestLayout();
    }

    private void initPadding() {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        handleShadowPadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCustomShadowEnabled) {
            super.onDraw(canvas);
        }
        else if (!isRedrawFrozen) {
            // Freezing first blocks the invalidate calls that setTextColor makes inside drawOut
            // and drawDrop, so swapping colors mid-draw doesn't queue another draw.
            isRedrawFrozen = true;
            switch (shadowStyle) {
                case STYLE_OUT:
                    drawOut(canvas);
                    break;
                case STYLE_DROP:
                    drawDrop(canvas);
                    break;
                default:
                    break;
            }
            isRedrawFrozen = false;
        }
    }

    @SuppressLint("WrongCall")
    private void drawDrop(Canvas canvas) {
        final int oldColor = getCurrentTextColor();

        canvas.save();
        // The shadow copy lands a quarter of shadowSize below the original position and the text
        // three quarters above it: with size 8 the shadow is 2 down and the text 6 up, 8 apart.
        canvas.translate(0, shadowSize * 0.25f);
        getPaint().setStyle(Paint.Style.FILL);
        setTextColor(shadowColor);
        super.onDraw(canvas);
        canvas.translate(0, -shadowSize);
        setTextColor(oldColor);
        super.onDraw(canvas);
        canvas.restore();
    }

    @SuppressLint("WrongCall")
    private void drawOut(Canvas canvas) {
        final int oldColor = getCurrentTextColor();

        // The stroke pass paints a shadowSize-wide band centered on the glyph edges; the fill pass
        // on top leaves its outer half visible as an outline.
        getPaint().setStrokeWidth(shadowSize);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setStyle(Paint.Style.STROKE);
        setTextColor(shadowColor);
        super.onDraw(canvas);

        setTextColor(oldColor);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!isRedrawFrozen) {
            super.invalidate();
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        if (!isRedrawFrozen) {
            super.invalidate(l, t, r, b);
        }
    }

    @Override
    public void invalidate(Rect dirty) {
        if (!isRedrawFrozen) {
            super.invalidate(dirty);
        }
    }

    private void applyShadow() {
        if (shadowStyle != STYLE_BLUR) {
            // Custom styles give the platform layer a transparent color, which removes a blur
            // shadow set earlier.
            setShadowLayer(shadowSize, 0f, 0f, 0);
        }
        else {
            setShadowLayer(shadowSize, 0f, 0f, shadowColor);
        }
        // Custom drawing runs only for non-blur styles with a positive width; otherwise onDraw
        // uses plain TextView drawing.
        isCustomShadowEnabled = shadowStyle != STYLE_BLUR && shadowSize > 0;
        handleShadowPadding();
    }

    protected void handleShadowPadding() {
        // Example: stored left padding 4 with shadow width 10.4 rounds to 10, so left padding
        // becomes 10. Without layout params all sides grow; with them only the sides of
        // wrap_content dimensions grow.
        final int shadowWidth = Math.max(0, Math.round(shadowSize));
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            super.setPadding(Math.max(paddingLeft, shadowWidth), Math.max(paddingTop, shadowWidth), Math.max(paddingRight, shadowWidth), Math.max(paddingBottom, shadowWidth));
        }
        else {
            int l = paddingLeft, t = paddingTop, r = paddingRight, b = paddingBottom;
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    l = Math.max(l, shadowWidth);
                    r = Math.max(r, shadowWidth);
                }
                if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    t = Math.max(t, shadowWidth);
                    b = Math.max(b, shadowWidth);
                }
            }
            super.setPadding(l, t, r, b);
        }
    }

    public void setShadowWidth(float strokeWidth) {
        // Widths above 25 are capped at 25 before padding and drawing use them.
        this.shadowSize = Math.min(25F, strokeWidth);
        applyShadow();
    }

    public void setShadowColor(int strokeColor) {
        this.shadowColor = strokeColor;
        applyShadow();
    }

    public void setShadowStyle(int shadowStyle) {
        this.shadowStyle = shadowStyle;
        applyShadow();
    }

}
