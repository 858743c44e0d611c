/*
 * Handles incoming Firebase cloud messages. The two injected dependencies are filled in when the
 * service is created. For each message the service first reschedules the notification alarms and
 * then converts the message. If conversion succeeds it hands the message to a wakeful intent
 * service, and it also bumps the playable friend-game count when the message carries a friend
 * game.
 */
package de.raltatia.whatsinthefoto.notification;

import android.support.annotation.WorkerThread;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;

import javax.inject.Inject;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "FCMService";

    @Inject NotificationAlarmScheduler notificationAlarmScheduler;
    @Inject FriendGameStorage friendGameStorage;

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to happen here, before any message arrives, because onMessageReceived uses
        // both injected fields without null checks.
        Components.getApplicationComponent().inject(this);
    }

    @Override
    @WorkerThread
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Rescheduling comes before conversion, so it happens even for messages that fail to
        // convert.
        notificationAlarmScheduler.reschedule(NotificationAlarmScheduler.RescheduleOrigin.SILENT_CLOUD_MESSAGE);

        FCMMessage message = FCMMessage.fromMessage(remoteMessage);
        if (message == null) {
            Log.w(TAG, "onMessageReceived: could not create FCMMessage from RemoteMessage");
        } else {
            if (message.getFriendGame() != null) {
                friendGameStorage.incrementPlayableCount();
            }
            WakefulBroadcastReceiver.startWakefulService(this,
                    FCMIntentService.obtainIntent(this, message));
        }
    }
}
