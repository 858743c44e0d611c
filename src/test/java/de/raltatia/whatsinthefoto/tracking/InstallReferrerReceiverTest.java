/*
 * Sends the store's install-referrer broadcast and waits until the attribution library's own
 * preferences hold the referrer string.
 */
package de.raltatia.whatsinthefoto.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's install referrer is handed to the attribution SDK (Adjust), which keeps it for its next session. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void installReferrerReachesAdjust() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store_test"));
        SharedPreferences adjust = app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
        // Idles the main looper and sleeps 25 ms up to 400 times, about 10 seconds; the "" default
        // keeps the loop running while the key is absent.
        for (int i = 0; i < 400 && adjust.getString("raw_referrers", "").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(adjust.getString("raw_referrers", "").contains("utm_source=store_test"));
    }
}
