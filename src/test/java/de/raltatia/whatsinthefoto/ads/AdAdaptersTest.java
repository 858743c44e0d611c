/*
 * Calls the two custom ad events directly, with listeners that record the last callback they hear
 * as a string. It asserts that string for an activity versus the application context, and for
 * interstitial server extras with and without a publisher id. The home screen is reached first
 * through SinglePlayTest.home. The main looper is idled after each load, so callbacks posted to it
 * are heard too.
 */
package de.raltatia.whatsinthefoto.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.SinglePlayTest;

/** The custom events the ad SDK loads by class name, called as the SDK would from the home screen reached through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {

    @Test
    public void customEventsTellTheirListenersWhatTheStandInsAnswer() throws Exception {
        Main main = SinglePlayTest.home();
        // The same native load must answer no fill when given the activity, but a configuration
        // error when given the application context.
        assertEquals("NETWORK_NO_FILL", cps(main));
        assertEquals("NATIVE_ADAPTER_CONFIGURATION_ERROR", cps(main.getApplicationContext()));
        // With a publisher id, the failure must arrive only after idling and on the main thread.
        // With empty extras, it must arrive inside the load call itself.
        assertEquals("NETWORK_NO_FILL on the main thread, posted", xaxis(main, Collections.singletonMap("publisherId", "4711")));
        assertEquals("ADAPTER_CONFIGURATION_ERROR on the main thread, at once", xaxis(main, Collections.<String, String>emptyMap()));
    }

    private static String cps(Context context) {
        // A one-element array lets the anonymous listener write the value the method returns;
        // "nothing" stays if no callback comes.
        final String[] heard = {"nothing"};
        new CpsAotdAdapter().loadNativeAd(context, new CustomEventNative.CustomEventNativeListener() {
            @Override
            public void onNativeAdLoaded(StaticNativeAd nativeAd) {
                heard[0] = "loaded";
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                heard[0] = errorCode.name();
            }
        }, new HashMap<String, Object>(), new HashMap<String, String>());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CpsAotdAdapter.loadNativeAd(" + context.getClass().getSimpleName() + "): " + heard[0]);
        return heard[0];
    }

    private static String xaxis(Context context, Map<String, String> serverExtras) {
        final String[] heard = {"nothing"};
        new XaxisAdapter().loadInterstitial(context, new CustomEventInterstitial.CustomEventInterstitialListener() {
            @Override
            public void onInterstitialLoaded() {
                heard[0] = "loaded";
            }

            @Override
            public void onInterstitialFailed(MoPubErrorCode errorCode) {
                // The failure also records which thread it arrived on, read from Looper.myLooper
                // at callback time.
                heard[0] = errorCode + (Looper.myLooper() == Looper.getMainLooper() ? " on the main thread" : " off the main thread");
            }

            @Override
            public void onInterstitialShown() {
                heard[0] = "shown";
            }

            @Override
            public void onInterstitialClicked() {
                heard[0] = "clicked";
            }

            @Override
            public void onInterstitialDismissed() {
                heard[0] = "dismissed";
            }
        }, new HashMap<String, Object>(), serverExtras);
        // the video SDK's answer is posted to the main looper's handler; the configuration error comes at once
        String when = heard[0].equals("nothing") ? ", posted" : ", at once";
        // when is decided before this idle. A callback heard by then came during loadInterstitial;
        // otherwise it was posted, and only this idle delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("XaxisAdapter.loadInterstitial(" + serverExtras + "): " + heard[0] + when);
        return heard[0] + when;
    }
}
