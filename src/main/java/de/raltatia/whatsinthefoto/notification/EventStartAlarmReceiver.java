/*
 * Posts an event-start notification when its alarm fires. obtainIntent builds the broadcast intent
 * and stores the message text as an extra. onReceive shows a notification opening Splash only when
 * a current event exists, none of its puzzles are solved, and the message is not blank.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import javax.inject.Inject;

public class EventStartAlarmReceiver extends BroadcastReceiver {

  /**
   * The extra key that obtainIntent writes and onReceive reads. Both sides must use this same
   * constant.
   */
  private static final String EXTRA_EVENT_START_MESSAGE_ID = "eventStartMsgId";

  public static Intent obtainIntent(Context context, String notificationMsgId) {
    Intent intent = new Intent(context, EventStartAlarmReceiver.class);
    intent.putExtra(EXTRA_EVENT_START_MESSAGE_ID, notificationMsgId);
    return intent;
  }

  @Inject DatabaseAdapter databaseAdapter;
  @Inject EventAdapter eventAdapter;

  @Override
  public void onReceive(Context context, Intent intent) {
    Components.getApplicationComponent().inject(this);
    Event event = eventAdapter.loadCurrentEvent();
    // With no current event loaded there is nothing to announce.
    if (event == null) return;
    // As soon as one puzzle of the event is solved, the player has already started it, so the
    // reminder is skipped.
    if (databaseAdapter.getCountSolvedEventPuzzles(event) > 0) return;

    String notificationMessage = intent.getStringExtra(EXTRA_EVENT_START_MESSAGE_ID);
    // A missing extra or text made only of whitespace (for example "  ", which trims to empty)
    // produces no notification.
    if (notificationMessage == null || notificationMessage.trim().isEmpty()) return;

    Intent i = new Intent(context, Splash.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, Notifications.NOTIFICATION_ID_EVENT_START, i, PendingIntent.FLAG_ONE_SHOT);

    Notification notification = Notifications
        .createDefaultNotificationBuilder(context, notificationMessage)
        .setContentIntent(resultPendingIntent)
        .build();

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Android replaces an existing notification that has the same id, so a repeated alarm updates
    // the shown notification rather than adding another.
    nm.notify(5, notification);
  }
}
