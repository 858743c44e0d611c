/*
 * Turns connectivity broadcasts into an RxJava stream of two states. Each subscription registers
 * its own broadcast receiver on the application context and removes it when that subscriber
 * unsubscribes, so several subscribers mean several receivers. Equal states are not filtered out,
 * so a subscriber may see CONNECTED twice in a row.
 */
package de.raltatia.whatsinthefoto.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import de.raltatia.whatsinthefoto.util.Connectivity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Network connectivity as an Observable.
 */
public final class RxNetwork {

    public enum State {
        CONNECTED,
        NOT_CONNECTED
    }

    private RxNetwork() {
    }

    /**
     * Emits the current state on subscription and then the state after every connectivity
     * change, until unsubscribed.
     */
    public static Observable<State> connectivityStateStream(Context context) {
        // The application context is kept instead of the caller's, so a subscription does not hold
        // on to an activity. Register and unregister also use the same context this way.
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<State>() {
            @Override
            public void call(final Subscriber<? super State> subscriber) {
                // Read and emitted before the receiver is registered, so every subscriber gets at
                // least one value even if no broadcast ever arrives.
                subscriber.onNext(getState(appContext));

                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The intent's content is ignored; the state is recomputed from the
                        // connectivity helper on each broadcast.
                        subscriber.onNext(getState(appContext));
                    }
                };
                appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                // Unregistering is tied to this subscriber, so unsubscribing removes exactly the
                // receiver this subscription registered.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        appContext.unregisterReceiver(receiver);
                    }
                }));
            }
        });
    }

    private static State getState(Context context) {
        // Every result other than online counts as NOT_CONNECTED.
        return Connectivity.isOnline(context) ? State.CONNECTED : State.NOT_CONNECTED;
    }
}
