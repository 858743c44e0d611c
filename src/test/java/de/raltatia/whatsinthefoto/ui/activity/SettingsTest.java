/*
 * Runs the path from splash to home to settings under Robolectric with a stored user, then checks
 * the six settings rows. Sound and the three notification switches write booleans into the
 * "settings" SharedPreferences; rename shows UsernameFragment and imprint starts the Imprint
 * activity. Building Main again after the bonus switch changes shows that home removes or
 * schedules the bonus alarm. hasBonusAlarm reads the scheduled alarms, and awaitClickSound polls
 * the sound player until the switch has taken effect.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.notification.BonusPuzzleAlarmReceiver;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment;

/** Settings, opened from the home screen: switches, rename, version and user id, imprint. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromMainChangeStoredValuesAndOpenRenameAndImprint() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stored user makes the settings screen show its id.
        new UserStorage(app, "").setUser(new User("user-42", "Zoe", Ranking.createInitialRanking(), Season.createCurrentSeason()));

        // Splash decides which activity comes next; the returned intent is reused for each later
        // Main.
        Intent mainIntent = AppStartTest.awaitNextActivity(Robolectric.buildActivity(Splash.class).setup().get());
        Main main = Robolectric.buildActivity(Main.class, mainIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnSettings).performClick();
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settingsIntent.getComponent().getClassName());

        Settings settings = Robolectric.buildActivity(Settings.class, settingsIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Compared with a fixed string, so this check must follow the app's version name.
        assertEquals("7.1.2-fr", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());
        TextView tvUser = settings.findViewById(R.id.tvUser);
        assertEquals("user-42", tvUser.getText().toString());
        assertEquals(View.VISIBLE, tvUser.getVisibility());

        ListView list = settings.findViewById(R.id.lvSettings);
        // Lays out the list's rows so getChildAt returns them.
        shadowOf(list).populateItems();
        SharedPreferences prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // sound, daily hint, bonus puzzle, duel notifications, rename, imprint
        assertEquals(6, list.getChildCount());
        // Sound starts switched on, so a click yields a nonzero stream.
        assertNotEquals(0, awaitClickSound(settings, true));
        list.getChildAt(0).performClick();
        // The default true in getBoolean means a missing key would also fail this check.
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(0, awaitClickSound(settings, false));
        // Rows 1 to 3 switch off the daily hint, bonus puzzle and duel notifications.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        assertFalse(prefs.getBoolean("hintNotification", true));
        assertFalse(prefs.getBoolean("bonusNotification", true));
        assertFalse(prefs.getBoolean("duelNotification", true));
        // home takes the bonus alarm back; switched on again, home sets it anew
        Robolectric.buildActivity(Main.class, mainIntent).setup();
        assertFalse(hasBonusAlarm(app));
        // Row 2 switches the bonus notification on again.
        list.getChildAt(2).performClick();
        Robolectric.buildActivity(Main.class, mainIntent).setup();
        assertTrue(hasBonusAlarm(app));

        list.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the first fragment added is UsernameFragment.
        assertTrue(settings.getSupportFragmentManager().getFragments().get(0) instanceof UsernameFragment);

        list.getChildAt(5).performClick();
        Intent imprintIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Imprint.class.getName(), imprintIntent.getComponent().getClassName());
        Imprint imprint = Robolectric.buildActivity(Imprint.class, imprintIntent).setup().get();
        TextView tvImprint = imprint.findViewById(R.id.tvImprint);
        assertTrue(tvImprint.getText().toString().contains("support@puzzle-studio.example"));
        // Checks that the imprint text has a movement method set.
        assertNotNull(tvImprint.getMovementMethod());
    }

    /**
     * Goes through every alarm scheduled with AlarmManager and matches the receiver class of each
     * PendingIntent's saved intent; alarms for other receivers are ignored.
     */
    private static boolean hasBonusAlarm(Context app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(BonusPuzzleAlarmReceiver.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Clicks until the sound setting has reached the players (they are switched on the main looper). */
    private static int awaitClickSound(Settings settings, boolean expectSound) throws InterruptedException {
        // After 200 rounds without the expected result, the last stream is returned so the
        // caller's assertion reports it.
        int stream = 0;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A stream of 0 means no sound was played; any other value means it was.
            stream = settings.getSound().click();
            // Stops once playing matches expectSound.
            if ((stream != 0) == expectSound) {
                break;
            }
            Thread.sleep(25);
        }
        return stream;
    }
}
