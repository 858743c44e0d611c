package de.raltatia.whatsinthefoto.tracking;

import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

/**
 * Hands the install referrer broadcast on to the attribution SDK.
 */
public class InstallReceiverDelegate {

    public void onReceive(Context context, Intent intent) {
        // A new Adjust receiver is created for each broadcast.
        new AdjustReferrerReceiver().onReceive(context, intent);
    }

}
