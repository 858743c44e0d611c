package de.raltatia.whatsinthefoto.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels for the given context's screen.
 */
public final class Display {

    private Display() {
    }

    public static float dipToPx(Context context, int dip) {
        // Returns a float, and callers round it themselves. On a 2.0 density screen, 8 dip gives
        // 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
