/*
 * A hint box made of a text view and an arrow image, inflated from a layout and optionally set up
 * from XML attributes. Arrow placement goes through setArrowGravity, which resets the left margin
 * and flips the arrow for top gravity, so setArrowMarginLeft applies gravity first and the margin
 * second.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

/**
 * FrameLayout which contains a TextView and ImageView used to show a hint description
 */
public class TutorialHintView extends FrameLayout {

    private final TextView tvHint;
    private final ImageView ivHintBoxArrow;

    public TutorialHintView(Context context) {
        this(context, null);
    }

    public TutorialHintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_tutorial_hint, this);

        tvHint        = (TextView)  UiHelper.findById(this, R.id.tvHint);
        ivHintBoxArrow = UiHelper.findById(this, R.id.ivHintBoxArrow);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TutorialHintView);
            try {
                // Styleable index 1 toggles the arrow, shown by default; index 2 gives its
                // gravity, bottom-left by default; index 0 names a hint resource, applied only
                // when non-zero.
                ivHintBoxArrow.setVisibility(typedArray.getBoolean(1, true) ? VISIBLE : GONE);
                setArrowGravity(typedArray.getInt(2, Gravity.BOTTOM | Gravity.LEFT));

                int hintId = typedArray.getResourceId(0, 0);
                if(hintId != 0) {
                    setHint(hintId);
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                typedArray.recycle();
            }
        }

        // Fills the parent's width and wraps its content in height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets description text
     */
    public void setHint(CharSequence hint) {
        tvHint.setText(hint);
    }

    /**
     * Sets description text by a string resource
     */
    public void setHint(int resIdHint) {
        tvHint.setText(resIdHint);
    }

    /**
     * Sets arrow visibility
     */
    public void setArrowVisibility( int visibility ) {
        ivHintBoxArrow.setVisibility(visibility);
    }

    /**
     * Sets arrow gravity to bottom left and its left margin to the given value
     */
    public void setArrowMarginLeft(float marginLeft) {
        // Order matters: setArrowGravity zeroes the margin, so calling it after the margin would
        // undo it. Example: 42.6 is rounded to 43 pixels.
        setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
        UiHelper.setMarginLeft(ivHintBoxArrow, Math.round(marginLeft));
    }

    /**
     * Sets arrow position gravity
     */
    public void setArrowGravity(int gravity) {
        UiHelper.setMarginLeft(ivHintBoxArrow, 0);

        // Top gravity flips the arrow 180 degrees to point upward; e.g. BOTTOM|LEFT keeps rotation
        // 0, TOP|LEFT gives 180.
        if(( gravity & Gravity.TOP ) == Gravity.TOP) {
            ivHintBoxArrow.setRotation( 180 );
        } else {
            ivHintBoxArrow.setRotation( 0 );
        }

        LayoutParams layoutParams = (LayoutParams) ivHintBoxArrow.getLayoutParams();
        // The layout params are changed in place, so the new gravity takes effect on the next
        // layout pass.
        layoutParams.gravity = gravity;
    }

    /**
     * Gets measured width of arrow
     * @return Return width
     */
    public int getMeasuredArrowWidth() {
        // Stays 0 until the arrow has been measured.
        return ivHintBoxArrow.getMeasuredWidth();
    }
}
