/*
 * Single entry point for restoring all notification alarms. The constructor builds the game, event
 * and season-end schedulers around one shared AlarmManager and one shared Random. reschedule runs
 * them in that order, then reports to the tracker, naming the trigger, whether game alarms were
 * newly set.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import android.app.AlarmManager;
import android.content.Context;

import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import java.util.Random;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * AlarmManager for handling the notification intent
 * (e.g. reschedule the notification alarm)
 *
 */
public final class NotificationAlarmScheduler {

	/**
	 * Names what triggered a reschedule; toString returns the description, which is what tracking
	 * receives.
	 */
	public static enum RescheduleOrigin {
		SILENT_CLOUD_MESSAGE("silentCloudMessage"),
		APP_UPDATE("appUpdate"),
		UNDEFINED("");

		private final String description;

		RescheduleOrigin(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		@Override
		public String toString() {
			return description;
		}
	}

	/**
	 * Base hour for game and event alarms; season-end alarms use their own hour of 17.
	 */
	static final int NOTIFICATION_HOUR = 18;

	private final Tracker tracker;
	private final GameAlarms alarms;
	private final EventAlarms eventAlarms;
	private final SeasonEndAlarms seasonEndAlarms;

	@Inject
	public NotificationAlarmScheduler(@Named("ApplicationContext") Context context, SettingsStorage settingsStorage, EventAdapter eventAdapter, DuelStorage duelStorage, Tracker tracker) {
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Random random = new Random();

		this.eventAlarms = new EventAlarms(context, alarmManager, random, eventAdapter);
		this.alarms = new GameAlarms(context, alarmManager, random, settingsStorage);
		this.seasonEndAlarms = new SeasonEndAlarms(context, alarmManager, random, duelStorage);
		this.tracker = tracker;
	}

	public void reschedule() {
		// Using UNDEFINED means no tracking event is logged.
		reschedule(RescheduleOrigin.UNDEFINED);
	}

	public void reschedule(final RescheduleOrigin rescheduleOrigin) {
		final boolean isRescheduled = alarms.reschedule();
		eventAlarms.reschedule();
		seasonEndAlarms.reschedule();

		// Only the game alarms' result is logged, because event and season-end rescheduling return
		// nothing.
		if (rescheduleOrigin != RescheduleOrigin.UNDEFINED) {
			tracker.logAlarmRescheduling(rescheduleOrigin, isRescheduled);
		}
	}
}
