/*
 * Starts Splash as the launcher does and waits for it to start Main, then checks the imported
 * puzzles. It next builds Main and checks the level label, the logged native ad request for the
 * start placement, and that no placement fragment was added. Finally it draws the window into a
 * PNG. awaitNextActivity is shared by the other tests to get past Splash's background import;
 * native graphics mode makes the drawing produce real pixels.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.MoPubAdsId;

/** The start: the launcher (Splash) imports the puzzles and opens the home screen (Main). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Runs the main looper until the activity has started the next one (its io work done). */
    public static Intent awaitNextActivity(android.app.Activity activity) throws InterruptedException {
        // Up to 400 rounds of idle plus a 25 ms sleep, about 10 seconds; each idle runs callbacks
        // posted to the main thread, so results of background work reach the activity.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the recorded intent, so a later call on the same
            // activity sees only later starts.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no activity started by " + activity);
    }

    @Test
    public void launcherImportsPuzzlesAndShowsFirstLevel() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        Intent next = awaitNextActivity(splash);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());

        WhatsInTheFoto app = (WhatsInTheFoto) splash.getApplication();
        assertNotNull(app.getDatabaseAdapter().getCurrentPuzzle());
        // The 25 bundled puzzles, the same count DatabaseTest checks.
        assertEquals(25, app.getDatabaseAdapter().getPuzzleCount());

        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        // The idle runs Main's posted work, so the labels are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String level = ((TextView) main.findViewById(R.id.levelCountView)).getText().toString();
        String coins = ((TextView) main.findViewById(R.id.countView)).getText().toString();
        assertEquals("1", level);
        // Only printed; the coin count is not asserted.
        System.out.println("Home screen: level " + level + ", coins " + coins);
        // the start placement asks the ad stand-in for its native ad; on its no fill, no placement shows
        assertTrue(ShadowLog.getLogsForTag("MoPubNative").get(0).msg.startsWith("request " + MoPubAdsId.forStartPlacement() + " {placement_id=FB_PLACEMENT_ID_"));
        // After the no fill, no fragment with the tag "startPlacement" is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("startPlacement"));

        View root = main.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory under the working directory must exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + "/target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
