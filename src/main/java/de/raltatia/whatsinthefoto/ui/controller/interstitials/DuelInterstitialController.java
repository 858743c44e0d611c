/*
 * Shows a MoPub interstitial at duel slots through a `MopubInterstitialAdapter`. Each show attempt
 * is reported to the tracker as a slot, then as either an impression or a not-ready result.
 * `showImmediately` decides at once from the adapter's current state. `show` waits up to a given
 * time for the adapter to become ready. The listener's `onInterstitialFinished` fires when a shown
 * ad is dismissed, or when the wait times out. Call `startLoading` before showing and `destroy`
 * when done.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.tracking.DuelInterstitialTracker;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class DuelInterstitialController
{
    private final Listener listener;
    private final DuelInterstitialTracker tracker;
    private final MopubInterstitialAdapter interstitialAdapter;

    public DuelInterstitialController( Activity activity, final Listener listener, DuelInterstitialTracker tracker )
    {
        this.listener = listener;
        this.tracker = tracker;
        interstitialAdapter = new MopubInterstitialAdapter( activity, tracker, new MopubInterstitialAdapter.Listener()
        {
            @Override
            public void onInterstitialDismissed()
            {
                // Forwarded from the adapter, so every shown ad ends in one finish callback.
                listener.onInterstitialFinished();
            }
        } );
    }

    public void startLoading()
    {
        interstitialAdapter.startLoading();
    }

    /**
     * Returns false without showing when no ad is loaded. In that case the listener is not called,
     * so the caller must continue on its own.
     */
    public boolean showImmediately( final Duel.Mode mode )
    {
        tracker.logDuelInterstitialSlot( mode );

        if( !interstitialAdapter.isReady() )
        {
            tracker.logDuelInterstitialNotReady( mode );
            return false;
        }

        tracker.logDuelInterstitialImpression( mode );
        interstitialAdapter.show();
        return true;
    }

    public void show( final Duel.Mode mode, long maxInterstitialWaitTimeMillis )
    {
        tracker.logDuelInterstitialSlot( mode );

        // `first()` takes the first READY state, which is replayed at once if one is already
        // loaded, and then unsubscribes. If none arrives within the wait time, the timeout error
        // path runs instead. For example, with 3000 ms and a load that finishes after 5000 ms, the
        // error branch logs not-ready and finishes, and the ad is not shown.
        interstitialAdapter.ready()
                           .timeout( maxInterstitialWaitTimeMillis, TimeUnit.MILLISECONDS )
                           .first()
                           .observeOn( AndroidSchedulers.mainThread() )
                           .subscribe( new Action1<Void>()
                           {
                               @Override
                               public void call( Void aVoid )
                               {
                                   interstitialAdapter.show();
                                   tracker.logDuelInterstitialImpression( mode );
                               }
                           }, new Action1<Throwable>()
                           {
                               @Override
                               public void call( Throwable throwable )
                               {
                                   tracker.logDuelInterstitialNotReady( mode );
                                   // Finishes here because no dismissal will follow when nothing
                                   // was shown.
                                   listener.onInterstitialFinished();
                               }
                           } );
    }

    public void destroy()
    {
        interstitialAdapter.destroy();
    }

    public interface Listener
    {
        void onInterstitialFinished();
    }
}
