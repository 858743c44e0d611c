/*
 * Broadcast receiver that, on each broadcast it receives, injects its dependencies and reschedules
 * notification alarms with an app-update origin, but only once a metadata flag is set.
 */
package de.raltatia.whatsinthefoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Inject;

/**
 * Receiver that reschedules notifications after the app has been updated.
 *
 */
public class AppUpdateReceiver extends BroadcastReceiver {

    @Inject
    DatabaseAdapter db;
    @Inject
    NotificationAlarmScheduler notificationAlarmScheduler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fields are filled here, not in a constructor, because Android creates the receiver
        // itself; injection must come before the metadata read below.
        Components.getApplicationComponent().inject(this);

        // Rescheduling happens only when the solvedPuzzlesMigrated metadata flag is true;
        // otherwise the broadcast is ignored.
        if (db.getMetadata().getBoolean("solvedPuzzlesMigrated")) {
            // reschedule notifications
            notificationAlarmScheduler.reschedule(NotificationAlarmScheduler.RescheduleOrigin.APP_UPDATE);
        }
    }

}
