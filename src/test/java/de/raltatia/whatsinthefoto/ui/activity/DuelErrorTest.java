package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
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

/** An API error in a duel screen: ErrorDialogFragment with ErrorTranslator's message. */
@RunWith(RobolectricTestRunner.class)
public class DuelErrorTest {

    @ClassRule
    public static final StandInServerRule server = new StandInServerRule();

    /** Opens the lobby from home and returns the message of the error dialog it shows. */
    static String lobbyError(Main main) throws Exception {
        DuelCompetitionTest.click(main.findViewById(R.id.btnDuel));
        final DuelLobby lobby = Robolectric.buildActivity(DuelLobby.class, DuelCompetitionTest.next(main, DuelLobby.class)).setup().get();
        DuelCompetitionTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return lobby.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment") != null;
            }
        });
        DialogFragment dialog = (DialogFragment) lobby.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment");
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        // confirming the error closes the lobby
        DuelCompetitionTest.click(dialog.getDialog().findViewById(android.R.id.button1));
        assertTrue(lobby.isFinishing());
        return message;
    }

    @Test
    public void maintenanceOutdatedAndNoNetworkShowTheirMessages() throws Exception {
        Main main = Robolectric.buildActivity(Main.class, DuelCompetitionTest.launch(new android.content.Intent(android.content.Intent.ACTION_MAIN))).setup().get();
        server.get().setMaintenance(true);
        assertEquals(main.getString(R.string.duelErrorMaintenance), lobbyError(main));
        server.get().setMaintenance(false);
        server.get().setMinAppVersion(125);
        assertEquals(main.getString(R.string.duelErrorOutdated), lobbyError(main));
        server.get().stop();
        assertEquals(main.getString(R.string.duelErrorNoNetwork), lobbyError(main));
    }
}
