/*
 * Reports whether the device has any network that is connected or connecting by scanning each
 * network the system connectivity service lists. A missing service or network list counts as
 * offline.
 */
package de.raltatia.whatsinthefoto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
    private Connectivity() {
    }

    public static boolean isOnline(final Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo netInfo : allNetworkInfo) {
                    // Stops at the first network found connected or connecting, so later entries
                    // are not checked.
                    if (netInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
