/*
 * Sets one-shot wake-up alarms for upcoming events. reschedule loads every event and keeps those
 * whose start identifier sorts after today's. For each non-blank notification text of such an
 * event, it sets one alarm. Text i fires i days after the start day, at NOTIFICATION_HOUR plus a
 * random offset below three hours.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;
import de.raltatia.whatsinthefoto.util.time.Dates;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

final class EventAlarms {

	private final AlarmManager alarmManager;
	private final Context context;
	private final EventAdapter eventAdapter;
	private final Random random;

	EventAlarms(Context context, AlarmManager alarmManager, Random random, EventAdapter eventAdapter) {
		this.context = context;
		this.eventAdapter = eventAdapter;
		this.alarmManager = alarmManager;
		this.random = random;
	}

	void reschedule() {
		final List<Event> events = eventAdapter.loadEvents();
		final String bonusToday = BonusDateIdentifier.createForToday();

		for (Event event : events) {
			if (isStartDateInTheFuture(event, bonusToday))
				setEventStartAlarm(event);
		}
	}

	private boolean isStartDateInTheFuture(Event event, String bonusToday) {
		// The identifiers are compared as strings, so the order relies on how they sort, and an
		// event starting today is not scheduled.
		return event.getStartDate().compareTo(bonusToday) > 0;
	}

	private void setEventStartAlarm(Event event) {
		final String bonusDateIdentifierForEventStart = event.getStartDate();
		final Date dateTimeForEventStart = BonusDateIdentifier.parse(bonusDateIdentifierForEventStart);
		// Base time for text index 0; text i goes i days later.
		final long notificationTime = Dates.getTimestampFromDayAtHour(dateTimeForEventStart, NotificationAlarmScheduler.NOTIFICATION_HOUR);

		for (int i = 0; i < event.getCountNotificationTexts(); ++i) {
			final String msg = event.getNotificationText(i);

			// Null or blank texts are skipped, but the index still advances, so their day is left
			// without an alarm. Texts at 0 and 2 give alarms on the start day and two days after
			// it.
			if (msg != null && !msg.trim().isEmpty()) {
				final long timeSpanBetweenNotifications = TimeUnit.MILLISECONDS.convert(i, TimeUnit.DAYS);
				// Example: i = 1 gives base + 86,400,000 ms + a random 0 to 10,799,999 ms, which
				// is the next day, between the base hour and three hours later.
				final long notificationTimeForPuzzle = notificationTime + timeSpanBetweenNotifications + getRandTimeSpanInMSec(3);

				setOneShotAlarm(notificationTimeForPuzzle, msg);
			}
		}
	}

	private int getRandTimeSpanInMSec(int nHours) {
		// 3 hours is 10,800,000 ms, which fits in an int; nextInt returns 0 up to one less than
		// that.
		final int maxRand = (int) TimeUnit.MILLISECONDS.convert(nHours, TimeUnit.HOURS);
		return random.nextInt(maxRand);
	}

	private void setOneShotAlarm(long notificationTimeForPuzzle, String msg) {
		// request code depends on the day, so equal texts on different days get separate alarms
		final Intent i = EventStartAlarmReceiver.obtainIntent(context, msg);
		final int requestCode = ("EventStart" + BonusDateIdentifier.createForDate(new Date(notificationTimeForPuzzle))).hashCode();
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_ONE_SHOT);

		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due;
		// FLAG_ONE_SHOT lets the PendingIntent be sent only once.
		alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTimeForPuzzle, pendingIntent);
	}
}
