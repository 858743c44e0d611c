/*
 * An indeterminate progress bar that serves as an Indicator: show makes it visible, and hide makes
 * it invisible rather than gone, so its space in the layout stays taken.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.ui.Indicator;

/**
 * Spinner shown while a request runs; hiding keeps its space.
 */
public class WaitingView extends android.widget.ProgressBar implements Indicator {

    public WaitingView(Context context) {
        this(context, null);
    }

    public WaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }
}
