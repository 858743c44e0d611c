package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment;

import de.raltatia.whatsinthefoto.StandInServerRule;

/** An API error in a duel screen or of an invite link: ErrorDialogFragment with ErrorTranslator's message. */
@RunWith(RobolectricTestRunner.class)
public class DuelErrorTest {

    /**
     * One server for every test of the class; the test below turns on maintenance, raises the
     * minimum app version and finally stops it, so nothing may follow that stop.
     */
    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /** Opens the lobby from home and returns the message of the error dialog it shows. */
    static String lobbyError(Main main) throws Exception {
        // The lobby is built from the intent Main starts on this click, so the click must come
        // first.
        DuelCompetitionTest.click(main.findViewById(R.id.btnDuel));
        DuelLobby lobby = Robolectric.buildActivity(DuelLobby.class, DuelCompetitionTest.next(main, DuelLobby.class)).setup().get();
        String message = confirmError(lobby);
        // confirming the error closes the lobby
        assertTrue(lobby.isFinishing());
        return message;
    }

    /** Waits for the activity's error dialog, confirms it and returns its message. */
    static String confirmError(final FragmentActivity activity) throws Exception {
        // Polls until the dialog's tag is registered; the cast and lookups below rely on it being
        // there.
        DuelCompetitionTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment") != null;
            }
        });
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment");
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        // button1 is the dialog's positive button; confirming is what finishes the lobby in
        // lobbyError.
        DuelCompetitionTest.click(dialog.getDialog().findViewById(android.R.id.button1));
        return message;
    }

    @Test
    public void maintenanceOutdatedAndNoNetworkShowTheirMessages() throws Exception {
        server.get().setMaintenance(true);
        // a friend's invite link that fails shows its error on the home screen, which stays
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fourpicsfr://u/u999"));
        Main main = Robolectric.buildActivity(Main.class, DuelCompetitionTest.launch(link)).setup().get();
        assertEquals(main.getString(R.string.duelErrorMaintenance), confirmError(main));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.duelErrorMaintenance), lobbyError(main));
        server.get().setMaintenance(false);
        // With 125 as the minimum, the installed app's version must be below it for the outdated
        // message to show.
        server.get().setMinAppVersion(125);
        assertEquals(main.getString(R.string.duelErrorOutdated), lobbyError(main));
        // After this, requests can't connect and give the no-network message; the server is not
        // started again here.
        server.get().stop();
        assertEquals(main.getString(R.string.duelErrorNoNetwork), lobbyError(main));
    }
}
