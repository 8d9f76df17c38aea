/*
 * Runs the whole app under Robolectric and replays a text script against it, for manual runs
 * rather than assertions. run() builds a Device and reads the leaderboard address from the app's
 * configuration. It probes that host and port, starts a LeaderboardServer there only if the
 * connection fails, and always stops that server when the script ends or throws. play reads the
 * file named by -Dscript line by line and turns each command into a Device call, printing the
 * frame count first. Screenshots are written under the -Dout directory.
 */
package unnamed;

import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import leaderboard.LeaderboardServer;
import main.GameMIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (see the README): runs the app and applies the script file named by -Dscript,
 * one command a line, printing each; shots go to -Dout (target/run by default).
 * <pre>
 * wait 30          steps 30 frames (70 ms each); "wait 500ms" steps for that long
 * key DPAD_DOWN    presses and releases an Android key (KeyEvent's name without KEYCODE_)
 * down DPAD_LEFT   presses a key and holds it; "up DPAD_LEFT" releases it
 * tap 160 400      a touch down and up at x y
 * swipe 160 300 160 100
 * shot menu        saves the screen as menu.png
 * </pre>
 * Keys and touches act during the frames that follow, so wait before a shot. When nothing listens
 * on the port of the attribute leaderboardURL, the leaderboard stand-in of stubs/ is started there
 * for the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        File out = new File(System.getProperty("out", "target/run"));
        Device device = new Device();
        System.out.println("started, screen " + device.view.getWidth() + "x" + device.view.getHeight());
        HttpServer server = null;
        // java.net.URL needs a scheme to parse this attribute. Its host and port give the probe
        // target.
        URL board = new URL(GameMIDlet.config.getProperty("leaderboardURL"));
        // The socket is opened and closed at once, only to learn whether something listens there.
        // A refused connection is the IOException that starts a local server on that same port.
        try (Socket probe = new Socket(board.getHost(), board.getPort())) {
            System.out.println("leaderboard server found on port " + board.getPort());
        } catch (IOException e) {
            server = LeaderboardServer.start(board.getPort());
            System.out.println("leaderboard stand-in started on port " + board.getPort());
        }
        // The finally stops the server started here even when a script line throws.
        try {
            play(device, script, out);
        } finally {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private void play(Device device, String script, File out) throws Exception {
        for (String line : Files.readAllLines(Paths.get(script))) {
            // Splitting on runs of whitespace turns a blank line into a single empty word. That
            // word is skipped together with lines starting with #.
            String[] word = line.trim().split("\\s+");
            if (word[0].isEmpty() || word[0].startsWith("#")) {
                continue;
            }
            System.out.println("frame " + device.frames + ": " + line.trim());
            switch (word[0]) {
                case "wait":
                    // A "ms" value is divided by Device.FRAME_MS with integer division. With 70 ms
                    // frames, "wait 500ms" steps 7 frames, which is 490 ms.
                    device.steps(word[1].endsWith("ms")
                            ? (int) (Long.parseLong(word[1].substring(0, word[1].length() - 2)) / Device.FRAME_MS)
                            : Integer.parseInt(word[1]));
                    break;
                case "key":
                    device.key(word[1]);
                    break;
                case "down":
                    // down and up each send a single event, so a key held across several waits
                    // needs both lines.
                    device.keyEvent(KeyEvent.ACTION_DOWN, word[1]);
                    break;
                case "up":
                    device.keyEvent(KeyEvent.ACTION_UP, word[1]);
                    break;
                case "tap":
                    device.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
                    break;
                case "swipe":
                    device.swipe(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3]), Integer.parseInt(word[4]));
                    break;
                case "shot":
                    // The shot name gets .png under the out directory.
                    File file = new File(out, word[1] + ".png");
                    device.shot(file);
                    System.out.println("  saved " + file.getPath());
                    break;
                default:
                    // An unknown command stops the run and names the whole line.
                    throw new IllegalArgumentException("Unknown command: " + line);
            }
        }
    }
}
