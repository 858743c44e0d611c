/*
 * Runs the app under French locale qualifiers against the server of StandInServerRule. It first
 * checks the built-in interstitial interval and minimum ad level. It then drives Splash until it
 * starts Main, starts Main with that intent, and waits for the remote config to load. Finally it
 * asserts the values that replaced the built-in ones.
 */
package de.raltatia.whatsinthefoto.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.Splash;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** The home screen loads the remote config; its values, with the French override, replace the built-in ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class RemoteConfigTest {

    /**
     * As a class rule it sets the URL property before the test's application is created, so the
     * requests the app makes go to the rule's server.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    @Test
    public void homeScreenLoadsConfigWhoseValuesReachTheInterstitials() throws Exception {
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        assertEquals(3, app.getConfig().getAdInterstitialInterval());
        assertEquals(6, InterstitialController.getMinLevelForAds());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent main = null;
        // Each round idles the main looper, takes Splash's next started activity and sleeps 25 ms,
        // for at most about ten seconds. main stays null if Splash never starts one.
        for (int i = 0; i < 400 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(25);
        }
        Robolectric.buildActivity(Main.class, main).setup();
        // The same bounded wait, ending once the application reports the remote config loaded.
        for (int i = 0; i < 400 && !app.isRemoteConfigLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        RemoteConfig.ConfigData config = app.getConfig();
        assertEquals(4, config.getAdInterstitialInterval());
        assertEquals(10, config.getPremiumInterstitialPercent());
        assertEquals(2, config.getAdInterstitialSessionLevelOffset());
        assertEquals(5, InterstitialController.getMinLevelForAds()); // 8 for all, 5 in French
    }
}
