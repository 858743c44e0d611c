package de.raltatia.whatsinthefoto.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

/** The app's one tracker is the composite of Flurry and Adjust (Adjust stays silent without a real app token). */
@RunWith(RobolectricTestRunner.class)
public class TrackingModuleTest {

    @Test
    public void oneSharedTrackerHandsEachEventToFlurryOnce() {
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        Tracker tracker = app.getTracker();
        assertSame(tracker, app.getComponent().getTracker());
        ShadowLog.clear();
        tracker.logTryWhatsAppShare();
        int flurry = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            flurry += item.tag.equals("FlurryAgent") && item.msg.equals("logEvent tryWhatsAppShare") ? 1 : 0;
        }
        assertEquals(1, flurry);
    }
}
