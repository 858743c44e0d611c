/*
 * Broadcast receiver that, on each broadcast, injects its delegate from the application component
 * and then hands the context and intent on to it.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.component.Components;

import javax.inject.Inject;

/**
 * Receives com.android.vending.INSTALL_REFERRER once after the install from the store.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Inject InstallReceiverDelegate delegate;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates receivers itself, so the field stays null until this call fills it,
        // and it must come before the delegate is used.
        Components.getApplicationComponent().inject(this);

        delegate.onReceive(context, intent);
    }

}
