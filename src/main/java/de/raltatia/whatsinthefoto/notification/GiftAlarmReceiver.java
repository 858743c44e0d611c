/*
 * On an alarm broadcast, reads the bundled eventNotifications.json asset as an array of event
 * notifications. For every entry dated today, it credits that entry's coins to the database and
 * posts a gift notification that opens the Splash activity. Any read or parse failure is logged
 * and leaves the receiver doing nothing.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.EventNotification;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class GiftAlarmReceiver extends BroadcastReceiver {

    @Inject
    DatabaseAdapter db;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        EventNotification[] eventNotifications = null;

        try {
            final InputStreamReader reader = new InputStreamReader(context.getAssets().open("eventNotifications.json"));
            eventNotifications = new Gson().fromJson(reader, EventNotification[].class);
        } catch (JsonSyntaxException | JsonIOException|IOException e) {
            Log.e("GiftAlarmReceiver", "onReceive", e);
        }


        if(eventNotifications != null) {
            // Injection happens only once the asset has parsed, because db is used only inside the
            // matching loop.
            Components.getApplicationComponent().inject(this);

            // Dates are compared as plain strings. Each entry's date must therefore match this
            // exact yyyy-MM-dd pattern, evaluated in the device's default time zone.
            final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

            for(final EventNotification eventNotification : eventNotifications) {
                if(eventNotification.getDate().equals(today)) {
                    // The entry's text is used as a format string with the coin count as its only
                    // argument, so a template such as "You got %d coins" becomes "You got 50
                    // coins" for 50 coins.
                    final String giftMessage = String.format(eventNotification.getText(), eventNotification.getCoins());
                    final Intent appIntent = new Intent(context, Splash.class);
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    final Notification notification = Notifications.createDefaultNotificationBuilder(context, giftMessage)
                            .setContentIntent(PendingIntent.getActivity(context, Notifications.NOTIFICATION_ID_GIFT, appIntent, PendingIntent.FLAG_ONE_SHOT))
                            .build();

                    // Coins are credited before the notification is posted, so they are granted
                    // even if the user never opens it.
                    db.addCoins(eventNotification.getCoins());
                    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Every match reuses NOTIFICATION_ID_GIFT. If several entries share today's
                    // date, each one credits its coins, but only the last notification stays
                    // visible.
                    notificationManager.notify(Notifications.NOTIFICATION_ID_GIFT, notification);
                }
            }
        }

    }

}
