/*
 * Drives the online leaderboard through the running app under Robolectric, against a
 * LeaderboardServer started in this process before each test and stopped after it. The server
 * takes port 0, so the system picks a free port. pointAt then rewrites the app's two URL
 * attributes to that port, so every request the app makes goes to this server. One test submits a
 * score from name entry and reads it back on the online board, one shows the error text when
 * nothing answers, and one calls parseScores directly. The assertions read static state of
 * ScreenRenderer, MenuScreen and LeaderboardClient.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.javaground.android.AndroidBridgeActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

import leaderboard.LeaderboardServer;
import main.GameMIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The online leaderboard through the running app, against the stand-in server of stubs/ started
 * on a free port that the app's attributes are pointed at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTest {
    private HttpServer server;
    private Device device;

    @Before
    public void start() throws Exception {
        server = LeaderboardServer.start(0);
        device = new Device();
        // The real port is only known once the server is bound, so this has to follow
        // LeaderboardServer.start.
        pointAt(server.getAddress().getPort());
        // Waits for the condition the other tests also use to reach the sound prompt before any
        // key is pressed.
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void pointAt(int port) {
        Map<Object, Object> attributes = new HashMap<Object, Object>((Map<?, ?>) AndroidBridgeActivity.getAttributes());
        attributes.put("midnURL", "http://127.0.0.1:" + port + "/midn");
        attributes.put("leaderboardURL", "127.0.0.1:" + port + "/leaderboard");
        GameMIDlet.config.setProperties(attributes);
    }

    /** High scores, then the online board: menu state 6. */
    private void openOnlineBoard() {
        device.tapRow(4);
        device.tapRow(1);
        assertEquals(6, MenuScreen.menuState);
    }

    @Test
    public void aSubmittedScoreShowsInTheOnlineBoard() {
        // toNameEntry returns the score the run ended with. The three digit presses type the name
        // the board is later expected to show as "Ada".
        int score = FlowTest.toNameEntry(device);
        for (String digit : new String[] {"2", "3", "2"}) {
            device.press(digit);
        }
        device.press("SOFT_LEFT");
        // The first SOFT_LEFT confirms the name (board state 10). The second sends it, landing in
        // state 8 with "YES" as the parsed answer. The third returns to scene 1.
        assertEquals(10, ScreenRenderer.boardState);
        device.press("SOFT_LEFT");
        assertEquals(8, ScreenRenderer.boardState);
        assertEquals("YES", LeaderboardClient.message);
        device.press("SOFT_LEFT");
        assertEquals(1, GameScreen.instance.scenes.getCurrentScene());
        LeaderboardClient client = GameScreen.instance.game.leaderboard;
        // Blanks the cached first row, so "Ada" can only come back from the fetch made when the
        // board opens.
        client.rows[0].name = "";
        openOnlineBoard();
        assertEquals("YES", LeaderboardClient.message);
        assertEquals(1, client.entryCount);
        assertEquals("Ada", client.rows[0].name);
        assertEquals(score, client.rows[0].score);
    }

    @Test
    public void withNoServerTheBoardShowsTheConnectionError() {
        // With the server stopped before the board opens, the request fails. SOFT_RIGHT answers
        // the sound prompt first, as in StartTest.
        server.stop(0);
        device.press("SOFT_RIGHT");
        openOnlineBoard();
        assertEquals("Connection Error.", LeaderboardClient.message);
    }

    @Test
    public void parseScoresSplitsTheRowsAfterTheFirstHash() {
        LeaderboardClient client = new LeaderboardClient(null);
        // For "OK#ann,500#bob,300#", everything up to the first '#' is dropped and each '#'-ended
        // piece becomes a row. That gives two rows, while slot 2 stays null, so the array is
        // longer than entryCount. An empty answer returns "NO" and leaves scoreRows null.
        assertEquals("YES", client.parseScores("OK#ann,500#bob,300#"));
        assertEquals(2, client.entryCount);
        assertEquals("ann,500", client.scoreRows[0]);
        assertEquals("bob,300", client.scoreRows[1]);
        assertNull(client.scoreRows[2]);
        assertEquals("NO", client.parseScores(""));
        assertNull(client.scoreRows);
    }
}
