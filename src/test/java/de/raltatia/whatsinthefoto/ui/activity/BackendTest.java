/*
 * Tests the app's friend-duel client against the server rule. A second player is registered with
 * raw HTTP POSTs. The app is started through Splash and Main to get the connector Main holds. The
 * connector then creates a game with that player, submits a solve, and creates again to check that
 * the existing game is returned.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.model.FriendCreateResponse;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.StandInServerRule;

/** The app's backend client (Retrofit through ApiCallExecutor), pointed at the stand-in server by the setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * As a plain rule, not a class rule, the server starts fresh for each test.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** The connector of the home screen, from the app's Dagger graph, after the launcher has imported the puzzles. */
    private static FriendGameConnector connector() throws Exception {
        // The intent carries ACTION_MAIN without the launcher category; Splash still imports and
        // starts Main.
        Intent home = AppStartTest.awaitNextActivity(Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        // Main must be fully set up, since the field is only filled during its setup.
        return Robolectric.buildActivity(Main.class, home).setup().get().friendGameConnector;
    }

    /** Another player, registered on his own device: his user id. */
    private String registerFriend() throws Exception {
        // The token from registering authorises the lobby call, whose user id is the friend's id.
        String token = post("user/register?appVersion=124").get("token").getAsString();
        return post("pvp/lobby?appVersion=124&token=" + token).getAsJsonObject("user").get("id").getAsString();
    }

    private JsonObject post(String pathAndQuery) throws Exception {
        // The path is appended to the server's base URL as given.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.get().getUrl() + "/backend-live.example/" + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        // getInputStream throws IOException on an HTTP error status, so a failed call ends the
        // test with that exception; a body that is not a JSON object makes getAsJsonObject throw.
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    @Test
    public void appRegistersAndPlaysFriendDuelOnStandIn() throws Exception {
        String friend = registerFriend();
        FriendGameConnector connector = connector();

        FriendCreateResponse created = connector.create(friend);
        // The first create with this friend yields a new game; the second create below returns the
        // same game id with isNew false.
        assertTrue(created.isNew());
        FriendGame game = created.getFriendGame();
        assertEquals(friend, game.getOpponent().getId());
        assertTrue(game.isPlayable());
        // Each match holds five puzzles, each with a 12-character key sequence.
        assertEquals(5, game.getLastMatch().getPuzzles().size());
        assertEquals(12, game.getLastMatch().getPuzzles().get(0).getCharSequence().length());

        FriendGame solved = connector.solve("Alice", game.getId(), 1, Arrays.asList(3, 4, 0, 5, 6), false);
        // The server echoes the submitted per-puzzle seconds in the same order.
        assertEquals(Arrays.asList(3, 4, 0, 5, 6), solved.getLastMatch().getUserSolutionSeconds());
        assertFalse(solved.getLastMatch().isFinishedByOpponent());
        FriendCreateResponse again = connector.create(friend);
        assertFalse(again.isNew());
        assertEquals(game.getId(), again.getFriendGame().getId());
    }
}
