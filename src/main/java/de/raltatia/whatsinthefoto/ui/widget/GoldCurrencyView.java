package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;

/**
 * Shows the coins a goal rewards, as a coin icon and "x" plus the amount.
 */
public class GoldCurrencyView extends TextView {

    public GoldCurrencyView(Context context) {
        this(context, null);
    }

    public GoldCurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * goalNr 4 gets the larger coin stack; every other value, including out-of-range ones, gets
     * the smaller one. Gold 50 shows "x50". The text is not localised, hence the suppression.
     */
    @SuppressLint("SetTextI18n")
    public void setGold(int goalNr, int gold) {
        // The last goal shows the larger coin stack.
        setCompoundDrawablesWithIntrinsicBounds(goalNr == 4 ? R.drawable.ic_coins_success_6 : R.drawable.ic_coins_success_1, 0, 0, 0);
        setText("x" + gold);
    }
}
