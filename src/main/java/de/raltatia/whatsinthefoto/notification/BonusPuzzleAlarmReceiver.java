/*
 * Shows a daily bonus-puzzle notification when an alarm fires. On a new thread it reads today's
 * bonus puzzle from the database and continues only if the puzzle is missing or unsolved, the
 * player's level is at least 11, and the daily challenge is enabled in the flavor config. If the
 * puzzle or its local pictures are missing and the device is online, it imports one puzzle and
 * reads the state again. It emits the manager only when both the puzzle and its pictures now
 * exist. The main thread then builds the notification, and any error is passed to the tracker.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusPuzzleAlarmReceiver extends BroadcastReceiver {
  @Inject BonusPuzzleImporter bonusPuzzleImporter;
  @Inject DatabaseAdapter database;
  @Inject Tracker tracker;
  @Inject FlavorConfig flavorConfig;

  @Override
  public void onReceive(final Context context, Intent intent) {
    // Injection must run before the observable below, because the subscription reads database,
    // flavorConfig and tracker.
    Components.getApplicationComponent().inject(this);

    Observable.create(new Observable.OnSubscribe<BonusPuzzleManager>() {
      @Override
      public void call(Subscriber<? super BonusPuzzleManager> subscriber) {
        BonusPuzzleManager todayBonusPuzzleManager = database.getBonusPuzzleManager();

        // Example: at level 10 nothing is emitted. At level 11 with an unsolved puzzle and daily
        // challenges enabled, the code goes on to the picture check.
        int minLevelForBonusNotification = 11;
        if ((!todayBonusPuzzleManager.hasPuzzle() || !todayBonusPuzzleManager.isSolved())
            && (database.getLevel() >= minLevelForBonusNotification && flavorConfig.isDailyChallengeEnabled())) {
          // Importing is only attempted when data is missing. A puzzle that is present but
          // unsolved and already has its local pictures skips straight to emitting.
          if (!todayBonusPuzzleManager.hasPuzzle() || !todayBonusPuzzleManager.hasLocalPictures(context)) {
            if (WhatsInTheFoto.getInstance().isOnline()) {
              bonusPuzzleImporter.importPuzzles(context, 1);
              // The manager is read again because the earlier object was taken before the import
              // wrote new data.
              todayBonusPuzzleManager = database.getBonusPuzzleManager();
            }
          }
          // This second check covers the offline case and imports that did not produce local
          // pictures. In both cases nothing is emitted, so no notification appears.
          if (todayBonusPuzzleManager.hasPuzzle() && todayBonusPuzzleManager.hasLocalPictures(context)) {
            subscriber.onNext(todayBonusPuzzleManager);
          }
        }
      }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(
          new Action1<BonusPuzzleManager>() {
            @Override
            public void call(BonusPuzzleManager bonusPuzzleManager) {
              NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
              // Android replaces an existing notification that has the same id, so only one bonus
              // notification is shown at a time.
              nm.notify(2, createNotification(bonusPuzzleManager, context));
            }
          },
          new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              // The exception passed to the tracker wraps the cause of the received throwable, not
              // the throwable itself.
              tracker.logException(new RuntimeException("Cannot show bonus puzzle for today", throwable.getCause()));
            }
          });
  }

  private Notification createNotification(BonusPuzzleManager bonusPuzzleManager, Context context) {
    // The string resource receives the four puzzle descriptions as format arguments, in order 1 to
    // 4.
    String notificationMessage = String.format(context.getString(R.string.bonusNotification),
			bonusPuzzleManager.getDescription1(),
			bonusPuzzleManager.getDescription2(),
			bonusPuzzleManager.getDescription3(),
			bonusPuzzleManager.getDescription4());

    Intent openIntent = new Intent(context, Splash.class);
    openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    // style stays null when there is no notification bitmap. In that case setStyle receives null
    // and only the default text from the builder is used.
    NotificationCompat.Style style = null;
    if (bonusPuzzleManager.hasNotificationBitmap(context)) {
      style = new NotificationCompat.BigPictureStyle()
          .bigPicture(bonusPuzzleManager.getNotificationBitmap(context))
          .setBigContentTitle(context.getString(R.string.appName))
          .setSummaryText(notificationMessage);
    }

    return Notifications.createDefaultNotificationBuilder(context, notificationMessage)
        .setStyle(style)
        .setContentIntent(PendingIntent.getActivity(context, Notifications.NOTIFICATION_ID_BONUS, openIntent, PendingIntent.FLAG_ONE_SHOT))
        .build();
  }
}
