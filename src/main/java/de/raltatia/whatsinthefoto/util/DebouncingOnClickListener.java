package de.raltatia.whatsinthefoto.util;

import android.view.View;

/**
 * Click listener that passes on only the first of the clicks arriving in the same frame, across
 * all views, so a double tap can't trigger an action twice.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    /**
     * Static, so all instances share one flag. It is read and written only from click callbacks on
     * the main thread.
     */
    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // Posted before the action runs, so the flag comes back with the next message even if
            // onDebouncedClick throws.
            v.post(ENABLE_AGAIN);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
