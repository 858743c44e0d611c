/*
 * Shows a rating as a horizontal row of five star ImageViews, which init creates once and setStars
 * redraws. Subclasses can change the images by overriding the three drawable getters.
 */
package com.seltarex.cps.internal.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltarex.cps.R;

public class StarsBarView extends LinearLayout {
    private static final float MAX_STARS = 5.0f;

    private ImageView[] ivStars;

    public StarsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarsBarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ivStars = new ImageView[(int)MAX_STARS];
        for (int i = 0; i < MAX_STARS; i++) {
            ivStars[i] = new ImageView(getContext());
            addView(ivStars[i]);
        }
        // In the layout editor preview the bar shows 3.5 stars, while at run time it starts empty.
        if (isInEditMode()) {
            setStars(3.5f);
        } else {
            setStars(0);
        }
    }

    public void setStars(float stars) {
        // Clamping to the range 0 to 5 keeps the array index below in bounds, so 7 becomes 5 and
        // -1 becomes 0.
        stars = Math.max(0, Math.min(MAX_STARS, stars));

        for (int i = 0; i < MAX_STARS; i++) {
            ivStars[i].setImageResource(i < (int)stars ? getFullStarId() : getEmptyStarId());
        }
        // Any fractional part turns the next star into a half star, so 2.3 gives two full stars, a
        // half star at index 2 and two empty ones. At exactly 5.0 this test is false, so index 5
        // is never used.
        if (stars > (int)stars) {
            ivStars[(int)Math.floor(stars)].setImageResource(getHalfStarId());
        }

    }

    @DrawableRes
    protected int getHalfStarId() {
        return R.drawable.cps_star_half;
    }

    @DrawableRes
    protected int getFullStarId() {
        return R.drawable.cps_star_full;
    }

    @DrawableRes
    protected int getEmptyStarId() {
        return R.drawable.cps_star_empty;
    }
}
