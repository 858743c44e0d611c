/*
 * Schedules one-shot reminders around the end of the duel season. reschedule first cancels the
 * five request codes it uses, then loads the stored season end. It sets one alarm for the first 17
 * o'clock slot after the end (request code 0), and one each for 5, 3, 2 and 1 days before it
 * (codes 1 to 4). Every alarm gets a random delay below three hours, and times already past are
 * skipped.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonEnd;
import de.raltatia.whatsinthefoto.notification.SeasonEndAlarmReceiver;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

final class SeasonEndAlarms {

	private static final int NOTIFICATION_HOUR_SPAN = 3;
	/**
	 * 3 hours in ms, 10,800,000, the exclusive upper bound of the random delay.
	 */
	private static final int MAX_DELAY = (int) TimeUnit.MILLISECONDS.convert(NOTIFICATION_HOUR_SPAN, TimeUnit.HOURS);
	private static final int[] DAYS_LEFT = {5, 3, 2, 1}; // days before the season end
	private static final int NOTIFICATION_HOUR = 17; // o'clock

	private final Context context;
	private final AlarmManager alarmManager;
	private final Random random;
	private final DuelStorage duelStorage;

	SeasonEndAlarms(Context context, AlarmManager alarmManager, Random random, DuelStorage duelStorage) {
		this.context = context;
		this.duelStorage = duelStorage;
		this.alarmManager = alarmManager;
		this.random = random;
	}

	/**
	 * Moves back daysBefore days and sets the hour to hourSlot, keeping minutes and seconds. If
	 * the date's hour is at or below hourSlot + slotLengthHours, it counts from the day before.
	 * Example with 17 and 3: an end at 19:30 on day D with 5 days gives D-6 at 17:30; an end at
	 * 22:00 gives D-5 at 17:00.
	 */
	static Date dateBefore(final Date date, final int daysBefore, final int hourSlot, final int slotLengthHours) {
		final Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);

		if (calendar.get(Calendar.HOUR_OF_DAY) <= hourSlot + slotLengthHours)
			calendar.add(Calendar.DAY_OF_MONTH, -1);

		calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
		calendar.set(Calendar.HOUR_OF_DAY, hourSlot);

		return calendar.getTime();
	}

	/**
	 * Returns the next hourSlot on or after the given date, keeping minutes: 16:10 gives 17:10 the
	 * same day, and 18:00 gives 17:00 the next day.
	 */
	static Date dateAfter(final Date date, final int hourSlot) {
		final Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);

		if (calendar.get(Calendar.HOUR_OF_DAY) >= hourSlot)
			calendar.add(Calendar.DAY_OF_MONTH, 1);

		calendar.set(Calendar.HOUR_OF_DAY, hourSlot);
		return calendar.getTime();
	}

	void reschedule() {
		// Clearing first drops alarms left from an earlier season end, including when no season
		// end is stored now.
		cancelAll();

		final SeasonEnd seasonEnd = duelStorage.loadSeasonEnd();
		if (seasonEnd != null) {
			final Intent intent = SeasonEndAlarmReceiver.obtainIntent(context, seasonEnd.getSeason());

			// notify users after the season end
			final Date postSeasonEndDate = dateAfter(seasonEnd.getDate(), NOTIFICATION_HOUR);
			scheduleIntent(intent, createNotificationSlot(postSeasonEndDate), 0);

			// X days until end of the season
			for (int i = 0; i < DAYS_LEFT.length; i++) {
				final Date preSeasonEndDate = dateBefore(seasonEnd.getDate(), DAYS_LEFT[i], NOTIFICATION_HOUR, NOTIFICATION_HOUR_SPAN);
				scheduleIntent(intent, createNotificationSlot(preSeasonEndDate), i + 1);
			}
		}
	}

	private Date createNotificationSlot(final Date date) {
		final int delay = random.nextInt(MAX_DELAY);
		return new Date(date.getTime() + delay);
	}

	private void scheduleIntent(final Intent intent, final Date date, final int requestCode) {
		// Slots that are not in the future are dropped without notice, for example the
		// five-days-before reminder once its slot has passed.
		if (date.getTime() > System.currentTimeMillis()) {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
			alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
		}
	}

	private void cancelAll() {
		final Intent intent = SeasonEndAlarmReceiver.obtainIntent(context, Season.createCurrentSeason());
		// Codes 0 to 4 match those reschedule uses; a lookup finds a PendingIntent only if one was
		// built with the same code and an intent Android treats as equal.
		for (int i = 0; i < DAYS_LEFT.length + 1; ++i) { // +1 goes for post season end
			final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_NO_CREATE);
			if (pendingIntent != null)
				alarmManager.cancel(pendingIntent);
		}
	}
}
