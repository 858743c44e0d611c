/*
 * Sends a package-replaced broadcast before and after running Splash, and checks that alarms are
 * scheduled only once the metadata flag solvedPuzzlesMigrated is set. After the second broadcast
 * there must be three scheduled alarms and exactly one logged refresh event naming the app update
 * as origin.
 */
package de.raltatia.whatsinthefoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import de.raltatia.whatsinthefoto.ui.activity.Splash;

/** An update of the app reschedules the notification alarms, once the first start has migrated the storage. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateReceiverTest {

    @Test
    public void packageReplacedReschedulesAlarmsOnlyAfterMigration() throws Exception {
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // Idling the main looper delivers the broadcast and runs what it posts before the alarms
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        Robolectric.buildActivity(Splash.class).setup();
        // Waits at most 400 times 25 ms, about ten seconds, for the migration started by Splash to
        // set the flag. If the flag is never set, the loop still ends and the following assertions
        // decide.
        for (int i = 0; i < 400 && !app.getDatabaseAdapter().getMetadata().getBoolean("solvedPuzzlesMigrated"); i++) {
            Thread.sleep(25);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, alarms.getScheduledAlarms().size()); // hint, bonus puzzle, gift
        int tracked = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Only refresh events that name appUpdate as origin count, so other refreshes logged
            // under that tag don't affect the total.
            tracked += item.msg.startsWith("logEvent localNotificationRefresh") && item.msg.contains("origin=appUpdate") ? 1 : 0;
        }
        assertEquals(1, tracked);
    }
}
