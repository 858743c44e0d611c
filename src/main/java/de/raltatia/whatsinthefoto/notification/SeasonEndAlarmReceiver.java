/*
 * On a season-end alarm carrying a season id, tells the player who last won in that season how
 * many days remain, or that the season is over. obtainIntent builds the broadcast intent with the
 * id. onReceive returns early unless duel notifications are enabled, both a last-won season and a
 * season end are stored, and the id matches both of them. getDaysTillDate turns the stored end
 * date into a whole-day count, and that count picks the message. Every message uses
 * NOTIFICATION_ID_DUEL and opens Splash.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonEnd;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import java.util.Date;

import javax.inject.Inject;

public class SeasonEndAlarmReceiver extends BroadcastReceiver {

    /**
     * Key for the season id extra. The value 0 means the extra is absent, and onReceive rejects
     * it.
     */
    private static final String EXTRA_SEASON_ID = "season_id";

    @Inject DuelStorage duelStorage;
    @Inject UserStorage userStorage;
    @Inject SettingsStorage settingsStorage;

    public static Intent obtainIntent(Context from, Season season) {
        final Intent intent = new Intent(from, SeasonEndAlarmReceiver.class);
        intent.putExtra(EXTRA_SEASON_ID, season.getId());
        return intent;
    }

    /**
     * Returns whole days from now until the given date, rounding any partial day away from zero.
     * For example, 1 ms ahead gives 1, exactly 24 h ahead gives 1, 24 h plus 1 ms gives 2, and 1
     * ms past gives -1. The result is 0 only when the date equals the current millisecond.
     */
    static int getDaysTillDate(Date date) {
        final long deltaTime = date.getTime() - System.currentTimeMillis();
        // 86,400,000 fits in an int, and the sums are computed in long because deltaTime is long.
        final int millisecondsInADay = 1000 * 60 * 60 * 24;
        return deltaTime < 0
                ? -(int) ((-deltaTime + millisecondsInADay - 1) / millisecondsInADay) // round away from zero
                : (int) ((deltaTime + millisecondsInADay - 1) / millisecondsInADay); // round up
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Components.getApplicationComponent().inject(this);
        if (!settingsStorage.isDuelNotificationEnabled()) return;
        final Season lastWonSeason = duelStorage.loadLastWonInSeason();
        if (lastWonSeason == null) return;
        final SeasonEnd seasonEnd = duelStorage.loadSeasonEnd();
        if (seasonEnd == null) return;
        // getIntExtra falls back to 0 when the extra is missing, and the next line treats that as
        // no season.
        int seasonId = intent.getIntExtra(EXTRA_SEASON_ID, 0);
        if (seasonId == 0) return;
        // A Season is rebuilt from the id so it can be compared with equals against the stored
        // seasons.
        final Season season = new Season(seasonId);
        if (!lastWonSeason.equals(season)) return; // only for the season the player last won in
        if (!season.equals(seasonEnd.getSeason())) return; // alarm belongs to an outdated season
        final int daysLeft = getDaysTillDate(seasonEnd.getDate());
        // A daysLeft of 1 gives the ends-soon text, and more than 1 gives the text with the day
        // count. A daysLeft of 0, which happens only at the exact end millisecond, shows nothing.
        if (daysLeft > 0) {
            showSeasonEnding(context, daysLeft);
        } else if (daysLeft < 0 && userStorage.getUser().getSeason().equals(season)) {
            showSeasonEnded(context);
        }
    }

    private void showSeasonEnded(Context context) {
        showNotification(context, context.getString(R.string.notificationSeasonOver));
    }

    private void showSeasonEnding(Context context, int daysLeft) {
        if (daysLeft == 1) {
            showNotification(context, context.getString(R.string.notificationSeasonEndsSoon));
        } else {
            // daysLeft is passed as the format argument of the string resource.
            showNotification(context, context.getString(R.string.notificationSeasonEnds, daysLeft));
        }
    }

    private void showNotification(Context context, String notificationMessage) {
        final Intent appIntent = new Intent(context, Splash.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final Notification notification = Notifications.createDefaultNotificationBuilder(context, notificationMessage)
                .setContentIntent(PendingIntent.getActivity(context, Notifications.NOTIFICATION_ID_DUEL, appIntent, PendingIntent.FLAG_ONE_SHOT))
                .build();

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Notifications.NOTIFICATION_ID_DUEL, notification);
    }

}
