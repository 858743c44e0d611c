/*
 * Shows a duel notification for an FCMMessage carried in the broadcast intent. It does so only
 * when duel notifications are enabled in the settings. The notification opens Splash with
 * CLEAR_TOP through a one-shot pending intent and plays a sound taken from this app's resources.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import javax.inject.Inject;

public class FCMReceiver extends BroadcastReceiver {

  @Inject SettingsStorage settings;

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection must run first because the settings check on the next line depends on it.
    Components.getApplicationComponent().inject(this);
    // The setting is checked before the message is decoded, so a disabled preference skips all
    // further work.
    if (!settings.isDuelNotificationEnabled()) return;

    FCMMessage message = FCMMessage.fromIntent(intent);

    Intent splashIntent = Splash.obtainIntent(context);
    splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, Notifications.NOTIFICATION_ID_DUEL, splashIntent, PendingIntent.FLAG_ONE_SHOT);

    final int notificationId = 6;
    Notification notification = Notifications
        .createDefaultNotificationBuilder(context, message.getText())
        .setContentIntent(pendingIntent)
        .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/2131165193"))
        .build();

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Android replaces an existing notification with the same id, so each new duel message
    // replaces the previous duel notification.
    manager.notify(notificationId, notification);
  }
}
