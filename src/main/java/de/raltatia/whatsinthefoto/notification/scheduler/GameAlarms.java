/*
 * Keeps three daily repeating alarms alive, for hint, bonus puzzle and gift broadcasts. reschedule
 * computes the next NOTIFICATION_HOUR and checks each receiver for an existing PendingIntent. It
 * sets an alarm only where none exists, so repeated calls leave running alarms untouched. When
 * bonus notifications are off in settings, the bonus alarm is cancelled instead. The returned flag
 * tells whether any alarm was newly set.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.GiftAlarmReceiver;
import de.raltatia.whatsinthefoto.notification.HintAlarmReceiver;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.util.time.Dates;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

final class GameAlarms {

	private final AlarmManager alarmManager;
	private final Context context;
	private final Random random;
	private final SettingsStorage settings;

	GameAlarms(Context context, AlarmManager alarmManager, Random random, SettingsStorage settings) {
		this.context = context;
		this.alarmManager = alarmManager;
		this.random = random;
		this.settings = settings;
	}

	/**
	 * Schedules notification intents for the current day at assigned time (see @NOTIFICATION_HOUR)
	 *
	 * If the current date is beyond the assigned time, the notification intents is scheduled to the following day instead.
	 * After successful intent setup, the repeating alarm intent is broadcasted every day.
	 *
	 */
	boolean reschedule() {
		final Calendar currentDateTime = GregorianCalendar.getInstance();
		// Example: at 17:59 the first run is today at 18:00; at 19:30 the check below moves it to
		// tomorrow at 18:00.
		long notificationTime = Dates.getTimestampFromDayAtHour(currentDateTime.getTime(), NotificationAlarmScheduler.NOTIFICATION_HOUR);
		boolean isRescheduled = false;

		if (currentDateTime.get(Calendar.HOUR_OF_DAY) >= NotificationAlarmScheduler.NOTIFICATION_HOUR) {
			notificationTime += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
		}

		Intent i = new Intent(context, HintAlarmReceiver.class);
		if (!existsPendingIntent(i)) {
			setAlarm(i, notificationTime);
			isRescheduled = true;
		}

		i = new Intent(context, BonusPuzzleAlarmReceiver.class);
		// Turning bonus notifications off cancels the bonus alarm, and this never counts as a
		// reschedule.
		if (!settings.isBonusNotificationEnabled()) {
			cancelBonusAlarms();
		}
		else {
			if (!existsPendingIntent(i)) {
				setAlarm(i, notificationTime);
				isRescheduled = true;
			}
		}

		i = new Intent(context, GiftAlarmReceiver.class);
		if (!existsPendingIntent(i)) {
			setAlarm(i, notificationTime);
			isRescheduled = true;
		}
		return isRescheduled;
	}

	/**
	 * FLAG_NO_CREATE returns an existing matching PendingIntent, or null without creating one. The
	 * match uses request code 0 and the intent's component, the same values setAlarm uses.
	 */
	private boolean existsPendingIntent(Intent i) {
		final PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE);
		return pending != null;
	}

	private void setAlarm(Intent i, long notificationTime) {
		Log.v("Notification", "NotificationAlarmManager setAlarm " + i.getComponent().toString());
		// The random offset below three hours is drawn once per alarm, so every later repeat keeps
		// the same time of day.
		final long randTimeSpan = random.nextInt((int) TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS));
		final long startTime = notificationTime + randTimeSpan;
		final long interval = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
		final PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, 0);
		// Repeats every 24 hours from the first trigger, waking the device each time.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, pending);
	}

	private void cancelBonusAlarms() {
		Log.v("Notification", "NotificationAlarmManager cancelBonusAlarms");
		final Intent i = new Intent(context, BonusPuzzleAlarmReceiver.class);
		final PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE);
		if (pending != null) {
			alarmManager.cancel(pending);
			// Cancelling the PendingIntent as well makes the next FLAG_NO_CREATE lookup return
			// null, so re-enabling bonus notifications sets a fresh alarm.
			pending.cancel();
		}
	}
}
