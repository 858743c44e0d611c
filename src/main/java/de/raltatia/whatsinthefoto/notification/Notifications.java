/*
 * Holds the notification ids used by the receivers in this package, and a factory for the default
 * builder. The receivers extend that builder with a content intent before posting.
 */
package de.raltatia.whatsinthefoto.notification;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import de.raltatia.whatsinthefoto.R;

public final class Notifications {

    /**
     * Each kind of notification has its own id. Posting again with the same id replaces the
     * earlier notification of that kind, while notifications of different kinds coexist.
     */
    public static final int NOTIFICATION_ID_HINT = 1;
    public static final int NOTIFICATION_ID_BONUS = 2;
    public static final int NOTIFICATION_ID_GIFT = 3;
    public static final int NOTIFICATION_ID_EVENT_START = 5;
    public static final int NOTIFICATION_ID_DUEL = 6;

    /**
     * The private constructor keeps the class to its static members.
     */
    private Notifications() {}

    /**
     * The message serves as both the content text and the ticker, and auto-cancel dismisses the
     * notification when it is tapped. The receivers here add a content intent before calling
     * build.
     */
    public static NotificationCompat.Builder createDefaultNotificationBuilder(Context context, String notificationMessage) {
        final int color = context.getResources().getColor(R.color.blue);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.appName))
                .setContentText(notificationMessage)
                .setColor(color)
                .setTicker(notificationMessage)
                .setSmallIcon(R.drawable.ic_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setAutoCancel(true);
        return builder;
    }

}
