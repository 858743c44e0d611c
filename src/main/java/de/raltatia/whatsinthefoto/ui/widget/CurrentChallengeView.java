/*
 * Builds a horizontal row entirely in code: an icon on the left, then a vertical column with a
 * title TextView above a progress TextView. The constructor sets the toast background, equal
 * padding on all sides and vertical centring, then adds the children in that order. setShowIcons
 * only changes the icon's visibility, and the two text setters write straight into their
 * TextViews.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.util.UiHelper;

/**
 * The current challenge: its title and its progress, optionally beside a badge icon. Also used as
 * the view of the challenge hint toast, hence the toast background.
 */
public class CurrentChallengeView extends LinearLayout {

    private static final int PADDING_DIP = 12;
    private static final int ICON_SIZE_DIP = 40;

    /**
     * These views are created once in the constructor and only updated by the setters.
     */
    private final ImageView ivIcon;
    private final TextView tvChallengeTitle;
    private final TextView tvChallengeProgress;

    public CurrentChallengeView(Context context) {
        this(context, null);
    }

    public CurrentChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_shape_toast);
        // The same pixel value serves as the padding and as the gap to the right of the icon.
        final int padding = UiHelper.dpToPx(getResources().getDisplayMetrics(), PADDING_DIP);
        setPadding(padding, padding, padding, padding);

        ivIcon = new ImageView(context);
        ivIcon.setImageDrawable(new ChallengeRewardDrawable(context));
        final int iconSize = UiHelper.dpToPx(getResources().getDisplayMetrics(), ICON_SIZE_DIP);
        // Fixed square size, so the icon does not depend on the drawable's intrinsic size.
        final LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        addView(ivIcon, iconParams);

        final LinearLayout llTexts = new LinearLayout(context);
        llTexts.setOrientation(VERTICAL);
        tvChallengeTitle = createTextView(context);
        tvChallengeProgress = createTextView(context);
        llTexts.addView(tvChallengeTitle);
        llTexts.addView(tvChallengeProgress);
        // WRAP_CONTENT keeps the column only as wide as its longer line.
        addView(llTexts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createTextView(Context context) {
        final TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Added without params to a vertical LinearLayout, each TextView gets the column's full
        // width, so this gravity centres the shorter line under the longer one.
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    public void setShowIcons(boolean showIcons) {
        // GONE rather than INVISIBLE, so the icon's width and right margin stop taking space and
        // the texts move to the left padding edge.
        ivIcon.setVisibility(showIcons ? VISIBLE : GONE);
    }

    public void setChallengeTitle(String title) {
        tvChallengeTitle.setText(title);
    }

    public void setChallengeProgress(String progress) {
        tvChallengeProgress.setText(progress);
    }
}
