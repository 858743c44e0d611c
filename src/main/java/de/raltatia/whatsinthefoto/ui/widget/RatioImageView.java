package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width by a fixed ratio; without a ratio it measures like a
 * plain ImageView.
 */
public class RatioImageView extends ImageView {

    /**
     * Height relative to width; 0 means no ratio.
     */
    private final float heightToWidthRatio;

    public RatioImageView(Context context, float heightToWidthRatio) {
        // A ratio of 0 or less measures like a plain ImageView.
        super(context);
        this.heightToWidthRatio = heightToWidthRatio;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from XML, the view has no ratio and keeps ImageView measuring.
        this.heightToWidthRatio = 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightToWidthRatio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Takes the width of the spec whatever its mode and ignores the height spec. Width 300
        // with ratio 0.75 gives height 225.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * heightToWidthRatio));
    }
}
