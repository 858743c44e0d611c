/*
 * Schedules a one-shot timeout, 10 seconds after a show is started, on a handler bound to the main
 * thread. The timeout action runs only if the activity still has window focus, meaning no ad
 * window took it over. `cancel` drops every pending timeout.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.os.Handler;

import de.raltatia.photon.core.utils.ThreadUtils;

public class InterstitialStartTimeout {

    private final static int INTERSTITIAL_START_TIMEOUT_MILLIS = 10 * 1000;

    private final Activity activity;
    private final Handler handler;

    public InterstitialStartTimeout( Activity activity ) {
        // `new Handler()` binds to the calling thread's looper, so construction is limited to the
        // main thread.
        if( !ThreadUtils.isMainThread() ) {
            throw new IllegalStateException( "should be called from main thread" );
        }
        this.activity = activity;
        this.handler = new Handler();
    }

    public void onWillStart(final Runnable onTimeoutRunnable) {
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if( activity.hasWindowFocus() ) {
                    onTimeoutRunnable.run();
                }
            }
        }, INTERSTITIAL_START_TIMEOUT_MILLIS );
    }

    public void cancel() {
        // Clears all posts on this handler, including several queued by repeated `onWillStart`
        // calls.
        handler.removeCallbacksAndMessages( null );
    }
}
