/*
 * Starts the launcher Activity and checks that the midlet and its attributes are read from the
 * file shipped with the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.javaground.android.AndroidBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void attributesComeFromTheShippedFile() {
        Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
        MidletApp midlet = AppContext.getMidlet();
        // The class name, the version and the leaderboard attribute all come from that file, so a
        // wrong file fails here.
        assertEquals("main.GameMIDlet", midlet.getClass().getName());
        assertEquals("2.0.7", midlet.getProperty("MIDlet-Version"));
        assertTrue(midlet.getProperty("leaderboardURL").startsWith("http://"));
    }
}
