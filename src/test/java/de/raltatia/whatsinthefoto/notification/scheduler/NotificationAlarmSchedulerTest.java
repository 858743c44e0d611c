/*
 * Drives the app from Splash to the home screen under Robolectric, then checks the alarms the home
 * screen schedules and what their receivers post once fired. The first test builds the state each
 * alarm depends on: a server import, level eleven, and a won season ending in ten days. It then
 * counts scheduled alarms per receiver class, fires them all, polls until the notifications
 * appear, checks their texts, and checks that each content intent opens Splash. The second test
 * switches three notification settings off and checks that those notifications stay absent while
 * the hint still reaches the game.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonEnd;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.AppStartTest;
import de.raltatia.whatsinthefoto.ui.activity.Splash;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** The home screen schedules the notification alarms; fired, each receiver posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmSchedulerTest {

    /**
     * As a class rule, one server serves both tests; it starts before the first test and stops
     * after the last.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    @Test
    public void homeScreenSchedulesAlarmsWhoseReceiversPostNotificationsOpeningSplash() throws Exception {
        // The cast only succeeds because the application Robolectric builds for the test is a
        // WhatsInTheFoto.
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        // Splash must run first: it imports the puzzles, so later solves have a current puzzle,
        // and the intent it starts is reused to build Main.
        Intent mainIntent = AppStartTest.awaitNextActivity(Robolectric.buildActivity(Splash.class).setup().get());
        // the importer the app starts while online brings the events and the bonus puzzles
        Robolectric.buildIntentService(BonusPuzzleImporterService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        solvePuzzles(app, 10); // level 11: bonus puzzle notifications
        // The win and the end date ten days out are what the season-end alarm count and the "10
        // jours" text below depend on.
        wonSeasonEndingInTenDays(app);

        // Main is built only after level and season are in place, so the alarms it schedules
        // reflect that state rather than a fresh game.
        Robolectric.buildActivity(Main.class, mainIntent).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Map<String, Integer> counts = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The regex strips everything up to the last dot, turning a full class name into its
            // simple name; two receivers with the same simple name would be counted together.
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().replaceAll(".*\\.", "");
            // A receiver seen for the first time starts at 1; one never scheduled has no key, so
            // the unboxing in the asserts below throws NullPointerException instead of failing an
            // assertion.
            counts.put(receiver, counts.containsKey(receiver) ? counts.get(receiver) + 1 : 1);
        }
        assertEquals(1, (int) counts.get("HintAlarmReceiver"));
        assertEquals(1, (int) counts.get("BonusPuzzleAlarmReceiver"));
        assertEquals(1, (int) counts.get("GiftAlarmReceiver"));
        assertEquals(3, (int) counts.get("EventStartAlarmReceiver")); // next week's event, 3 texts
        assertEquals(5, (int) counts.get("SeasonEndAlarmReceiver")); // 5, 3, 2, 1 days before, after

        // Every scheduled alarm is fired, so each receiver runs once per alarm counted above.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Receivers may finish off the main thread, so this idles and sleeps 25 ms up to 800
        // times, about 20 seconds, stopping early once id 2 exists; the checks of ids 1, 5 and 6
        // assume they were posted by then.
        for (int i = 0; i < 800 && notifications.getNotification(2) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The hint text ends in a space plus the solution's first letter, e.g. solution "CAT"
        // gives a text ending in " C".
        assertTrue(text(notifications.getNotification(1)).endsWith(" " + app.getDatabaseAdapter().getCurrentPuzzle().getSolution().charAt(0)));
        assertTrue(text(notifications.getNotification(2)).startsWith("Le puzzle du jour : "));
        // Any of the three event-start texts is accepted under id 5, matching the three
        // event-start alarms counted above.
        assertTrue(text(notifications.getNotification(5)).matches("L'événement commence !|Encore des stickers à gagner|Dernier jour !"));
        assertEquals("La saison se termine dans 10 jours.", text(notifications.getNotification(6)));
        // each notification has its own one-shot intent: a tap on one leaves the others working
        for (int id : new int[] {1, 2, 5, 6}) {
            // send() fires the PendingIntent; getNextStartedActivity consumes what it records, so
            // each assertion sees only the start caused by its own tap.
            notifications.getNotification(id).contentIntent.send();
            assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Locale.US keeps the date digits ASCII whatever the default locale is; the date follows
        // the default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The "\\A" delimiter makes next() return the whole asset as one token.
        String gifts = new Scanner(app.getAssets().open("eventNotifications.json"), "UTF-8").useDelimiter("\\A").next();
        // The gift notification, id 3, is expected exactly when the asset holds today's date in
        // quotes, so the test passes on gift days and on other days.
        assertEquals(gifts.contains("\"" + today + "\""), notifications.getNotification(3) != null);
    }

    @Test
    public void switchedOffNotificationsAreHeldBack() throws Exception {
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        // The settings are written before Splash and Main start, so they are in place when Main
        // schedules.
        SettingsStorage settings = new SettingsStorage(app.getSharedPreferences("settings", Context.MODE_PRIVATE));
        settings.setHintNotificationEnabled(false);
        settings.setBonusNotificationEnabled(false);
        settings.setDuelNotificationEnabled(false);
        Intent mainIntent = AppStartTest.awaitNextActivity(Robolectric.buildActivity(Splash.class).setup().get());
        // One solve moves to level 2, leaving a current puzzle for the hint receiver to act on.
        solvePuzzles(app, 1);
        // A won season is set so the season-end alarms do get scheduled, and the missing id 6
        // shows that the settings held it back, not a missing season.
        wonSeasonEndingInTenDays(app);

        Robolectric.buildActivity(Main.class, mainIntent).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            // The message names the offending receiver; all other alarms are still fired.
            assertTrue(receiver, !receiver.endsWith("BonusPuzzleAlarmReceiver"));
            alarms.fireAlarm(alarm);
        }
        // A single idle runs what the receivers queued on the main looper; unlike the first test,
        // there is no polling loop here.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNull(notifications.getNotification(1));
        assertNull(notifications.getNotification(6));
        // the hint is given in the game all the same
        assertEquals(1, app.getDatabaseAdapter().getCurrentPuzzle().getCountHints());
    }

    /**
     * Each pass wraps whatever puzzle is current then, so the database moves to the next puzzle
     * and the level rises by one; a count of 0 changes nothing.
     */
    private static void solvePuzzles(WhatsInTheFoto app, int count) {
        DatabaseAdapter db = app.getDatabaseAdapter();
        for (int i = 0; i < count; i++) {
            db.solvePuzzle(new DefaultPuzzleManager(db.getCurrentPuzzle()));
        }
    }

    /**
     * Marks the season current now as won, with its end saved 10 days (864,000,000 ms) after the
     * wall-clock time.
     */
    private static void wonSeasonEndingInTenDays(WhatsInTheFoto app) {
        DuelStorage duelStorage = new DuelStorage(app, "");
        Season season = Season.createCurrentSeason();
        duelStorage.saveLastWonInSeason(season);
        duelStorage.saveSeasonEnd(new SeasonEnd(season, new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10))));
    }

    /**
     * A notification without EXTRA_TEXT makes toString() throw NullPointerException.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
