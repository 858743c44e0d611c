/*
 * Rank view whose button is a two-page switcher: page 0 is an icon button and page 1 a flat white
 * text button with the same label, typeface and text size. setEnabled picks the page and passes
 * the state to the rank arch. Click listeners go to both pages, so taps on whichever page is shown
 * reach the listener.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ViewSwitcher;

import de.raltatia.whatsinthefoto.R;

public class CompetitionRankButton extends ButtonRankView<ViewSwitcher> {

    private float textSize;

    public CompetitionRankButton(Context context) {
        this(context, null);
    }

    public CompetitionRankButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ViewSwitcher createButton(Context context) {
        // Runs from the superclass constructor, so textSize is set here rather than in this
        // class's constructors; getTextSize returns it.
        textSize = getResources().getDimensionPixelSize(R.dimen.textSizeFrom72pt);

        setClipChildren(false);
        setClipToPadding(false);

        final ViewSwitcher viewSwitcher = new ViewSwitcher(context);
        // Clipping is turned off on this view and on the switcher, so the pages can draw outside
        // their bounds.
        viewSwitcher.setClipChildren(false);
        viewSwitcher.setClipToPadding(false);

        final IconButton iconButton = new IconButton(context);
        iconButton.setText(R.string.duelCompetition);
        iconButton.setTextSizePx(textSize);
        iconButton.setIcon(R.drawable.lobby_badge_competition);
        viewSwitcher.addView(iconButton);

        final ShadowTextView minLevelDisabledButton = new ShadowTextView(context);

        minLevelDisabledButton.setText(R.string.duelCompetition);
        minLevelDisabledButton.setTypeface(iconButton.getTypeface());
        minLevelDisabledButton.setGravity(Gravity.CENTER);

        final Resources r = getResources();
        // COMPLEX_UNIT_PX applies the raw pixel size read above, matching the icon button's
        // setTextSizePx.
        minLevelDisabledButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minLevelDisabledButton.setShadowWidth(r.getDimensionPixelSize(R.dimen.shadowSmall));
        minLevelDisabledButton.setShadowColor(Color.WHITE);
        minLevelDisabledButton.setShadowStyle(1);
        minLevelDisabledButton.setBackgroundDrawable(r.getDrawable(R.drawable.sel_btn_white));
        minLevelDisabledButton.setTextColor(r.getColor(R.color.whiteButtonTextColor));

        viewSwitcher.addView(minLevelDisabledButton);

        return viewSwitcher;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled shows child 0 and disabled child 1; super.setEnabled is not called, so this
        // view's own enabled flag keeps its value.
        button.setDisplayedChild(enabled ? 0 : 1);
        rankView.setEnabled(enabled);
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener goes on each switcher child rather than on this view, so either page passes
        // on taps.
        for (int i = 0; i < button.getChildCount(); i++)
            button.getChildAt(i).setOnClickListener(l);
    }

}
