/*
 * Shows styled toasts from plain text, format arguments or string resources, cancelling the
 * previous toast first so only one is on screen. A static reference to the latest toast is kept
 * for 2 seconds after it is made, then cleared by a delayed task on a main-thread handler created
 * on first use.
 */
package de.raltatia.whatsinthefoto.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import de.raltatia.whatsinthefoto.R;

public class Toasts {
    private static Toast lastToast;
    private static Handler handler;

    private Toasts() {
    }

    /**
     * Format arguments are applied only when some are passed, so a lone text containing % is shown
     * as is.
     */
    private static Toast makeText(final Context c, final int duration, CharSequence text, final Object... params) {
        Toast result = Toast.makeText(c,
                params.length > 0
                        ? String.format(text.toString(), params)
                        : text,
                duration);

        result.getView().setBackgroundResource(R.drawable.bg_shape_toast);

        lastToast = result;
        if (handler == null) {
            handler = new Handler(c.getMainLooper());
        }
        // Dropping any pending clear restarts the 2-second window for the new toast, so an earlier
        // timer cannot clear it too soon.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastToast = null;
            }
        }, 2000);

        return result;
    }

    public static void showShort(Context c, CharSequence text, Object... params)  {
        if (lastToast != null) {
            lastToast.cancel();
        }
        makeText(c, Toast.LENGTH_SHORT, text, params).show();
    }

    public static void showLong(final Context c, final CharSequence text, final Object... params) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        makeText(c, Toast.LENGTH_LONG, text, params).show();
    }

    private static Toast makeText(final Context c, final int duration, final int resId, final Object... params) throws Resources.NotFoundException {
        String text;
        if (params.length > 0) {
            text = c.getString(resId, params);
        } else {
            text = c.getString(resId);
        }
        // No arguments are passed here, so the already formatted string is not formatted a second
        // time.
        return makeText(c, duration, text);
    }

    public static void showLong(final Context c, final int resId, final Object... params) throws Resources.NotFoundException {
        if (lastToast != null) {
            lastToast.cancel();
        }
        makeText(c, Toast.LENGTH_LONG, resId, params).show();
    }
}
