/*
 * Follows the app from launch to the main menu through Device. It checks the loading bar's pixels,
 * the sound prompt answered by key and by touch, and turning sound off from the menu. It also
 * checks that game music starts in play and stops on pause. Each test reaches the prompt by
 * waiting for frame 25 and Sound phase 2, then reads static state in GameScreen, MenuScreen and
 * ScreenRenderer. Music is judged through Device's players.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start to the main menu, through the running app: loading, the sound prompt and the music.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private Device device;

    @Before
    public void start() {
        device = new Device();
    }

    private void toPrompt() {
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
    }

    private int barPixel(int percent) {
        // The bar's width is the view width rounded down to hundreds plus 4, and it is centred.
        // For a 480 px view: width 404, left edge (480 - 404) >> 1 = 38, and 2 % lands at 38 + 2 +
        // 4 * 2 = 48. Pixels are read 33 px above the bottom.
        int width = device.view.getWidth() / 100 * 100 + 4;
        int x = (device.view.getWidth() - width >> 1) + 2 + width / 100 * percent;
        return device.screen.getPixel(x, device.view.getHeight() - 33);
    }

    @Test
    public void loadingBarFills() {
        // By frame 12 the bar has reached 2 % but not 98 %; by frame 25 it is full.
        int fill = 0xFFC88964;
        device.stepUntil(() -> ScreenRenderer.frame == 12);
        assertEquals(fill, barPixel(2));
        assertNotEquals(fill, barPixel(98));
        device.stepUntil(() -> ScreenRenderer.frame == 25);
        assertEquals(fill, barPixel(98));
    }

    @Test
    public void yesByKeyTurnsSoundOnAndTheMenuMusicPlays() {
        toPrompt();
        device.key("SOFT_LEFT");
        device.steps(2);
        assertTrue(GameScreen.soundEnabled);
        assertEquals(1, GameScreen.instance.scenes.getCurrentScene());
        assertEquals(0, MenuScreen.menuState);
        assertTrue(device.musicPlays());
    }

    @Test
    public void noByTapKeepsTheMenuSilent() {
        toPrompt();
        // The tap lands 4 px inside the right soft-key slot, which answers no.
        device.tap(GameScreen.xs[GameScreen.slotSoftRight] + 4, GameScreen.ys[GameScreen.slotSoftRight] + 4);
        device.steps(3);
        assertFalse(GameScreen.soundEnabled);
        assertEquals(1, GameScreen.instance.scenes.getCurrentScene());
        // Answering no creates no players at all.
        assertTrue(device.players.isEmpty());
    }

    @Test
    public void turningSoundOffStopsTheMusic() {
        toPrompt();
        device.key("SOFT_LEFT");
        device.steps(2);
        assertTrue(device.musicPlays());
        // The two row taps and SOFT_RIGHT turn sound off and return to menu state 0. No file may
        // be left in the cache directory.
        device.tapRow(1);
        device.tapRow(0);
        device.key("SOFT_RIGHT");
        device.steps(2);
        assertEquals(0, MenuScreen.menuState);
        assertFalse(GameScreen.soundEnabled);
        assertFalse(device.musicPlays());
        assertEquals(0, AppContext.getActivity().getCacheDir().list().length);
    }

    @Test
    public void theGameMusicPlaysInPlayAndStopsOnPause() {
        toPrompt();
        device.key("SOFT_LEFT");
        device.steps(2);
        for (String name : new String[] {"SOFT_LEFT", "SOFT_LEFT", "DPAD_RIGHT", "DPAD_CENTER", "5"}) {
            device.key(name);
            device.steps(3);
        }
        // The mode menu stopped the menu music; the character change played its short sound.
        assertFalse(device.musicPlays());
        // After the menu keys, the run waits on board state 9. DPAD_CENTER leaves it and starts
        // the game music, and SOFT_LEFT pauses into state 2, which stops it.
        device.stepUntil(() -> ScreenRenderer.boardState == 9);
        device.key("DPAD_CENTER");
        device.steps(2);
        assertTrue(device.musicPlays());
        device.key("SOFT_LEFT");
        device.steps(2);
        assertEquals(2, ScreenRenderer.boardState);
        assertFalse(device.musicPlays());
    }
}
