/*
 * Drives push handling through services built by Robolectric. receive starts FCMService with a
 * notification extra, waits for the FCMIntentService it starts, and handles that intent. The first
 * test then reads the duel notification that results. The second turns maintenance on at the
 * rule's server while the token service runs, then runs Splash and waits until the stored token
 * counts as registered. Waits poll with 25 ms sleeps for at most 400 rounds.
 */
package de.raltatia.whatsinthefoto.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Settings;
import de.raltatia.whatsinthefoto.ui.activity.Splash;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** Push: a cloud message becomes the duel notification; a new push token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    @Test
    public void cloudMessageBecomesDuelNotificationWithItsSoundUnlessInFrontOrSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        receive(app, "Zoe t'a défié !");
        // The first message, with no screen in front and notifications on, must produce a duel
        // notification with its text, the raw sound as a resource URI, and a content intent for
        // Splash.
        Notification notification = shadowOf(manager).getNotification(Notifications.NOTIFICATION_ID_DUEL);
        assertEquals("Zoe t'a défié !", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0x7f070009, R.raw.mp_notification);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.mp_notification, notification.sound.toString());
        assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // a screen in front takes the message first
        ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
        // This message is sent while Settings is resumed.
        receive(app, "Léo t'a défié !");
        screen.pause().stop().destroy();
        // Duel notifications are switched off in the settings preferences file before the third
        // message.
        new SettingsStorage(app.getSharedPreferences("settings", Context.MODE_PRIVATE)).setDuelNotificationEnabled(false);
        receive(app, "Max t'a défié !");
        notification = shadowOf(manager).getNotification(Notifications.NOTIFICATION_ID_DUEL);
        // The notification still shows the first text, so neither later message replaced it.
        assertEquals("Zoe t'a défié !", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void refreshedPushTokenIsRegisteredOnlyAfterTheBackendTookIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushTokenStorage storage = new PushTokenStorage(app, "");
        // With maintenance on, the backend does not take the token. finally turns maintenance off
        // even if waiting throws, so the later start can register.
        server.get().setMaintenance(true);
        try {
            Robolectric.buildService(FCMInstanceIdService.class).create().startCommand(0, 1);
            // Waits for the first log line under the PushTokenSender tag, at most about ten
            // seconds.
            for (int i = 0; i < 400 && ShadowLog.getLogsForTag("PushTokenSender").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            server.get().setMaintenance(false);
        }
        String token = storage.loadPushToken();
        assertNotNull(token);
        // The token must be stored, but not marked registered.
        assertFalse(storage.isPushTokenRegistered(token));

        // the next start sends it again
        Robolectric.buildActivity(Splash.class).setup();
        for (int i = 0; i < 400 && !storage.isPushTokenRegistered(token); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(true, storage.isPushTokenRegistered(token));
    }

    /** Hands a message to the messaging service and follows it through FCMIntentService's ordered broadcast. */
    private static void receive(Application app, String text) throws InterruptedException {
        // The text goes in the notification extra; startCommand is called with start id 1.
        Robolectric.buildService(FCMService.class, new Intent().putExtra("notification", text)).create().startCommand(0, 1);
        Intent relayed = null;
        // Takes started services one by one until FCMIntentService appears, skipping others. After
        // ten seconds without it, relayed may be null or another service.
        for (int i = 0; i < 400 && (relayed == null || !relayed.getComponent().getClassName().equals(FCMIntentService.class.getName())); i++) {
            Thread.sleep(25);
            relayed = shadowOf(app).getNextStartedService();
        }
        // The relayed intent is handled on this thread, and the main looper is then idled so that
        // whatever handling posted runs before the caller checks.
        Robolectric.buildIntentService(FCMIntentService.class, relayed).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
