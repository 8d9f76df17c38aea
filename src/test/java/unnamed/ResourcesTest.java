/*
 * Checks resource loading and the small drawing and animation helpers. Pack loads through
 * ImageLoader give frame sets and text tables, and ScreenRenderer's constructor fills the
 * blocked-name list. Font strings land where their anchor places them, drawRegion mirrors, and
 * ListHolder advances frames by elapsed time. Tests that load packs first set up the activity
 * through start(); the bitmap and sequence tests work on their own objects and skip it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.javaground.android.AndroidBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

    private static void start() {
        // Packs are only loaded after the activity has been built and set up.
        Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
    }

    @Test
    public void packsGiveFrameSetsTextsAndTheBlockedNames() {
        start();
        Sprite2[] road = ImageLoader.loadSprites(60 << 10);
        // This pack yields eight frames. Frame 3 is 200 by 64 at region x 600, and frames 0 and 7
        // share one image object.
        assertEquals(8, road.length);
        assertEquals(200, road[3].width);
        assertEquals(64, road[3].height);
        assertEquals(600, road[3].regionX);
        assertSame(road[0].image, road[7].image);
        Stats texts = ImageLoader.load(5 << 10);
        assertEquals("Play", texts.getText(14));
        // An empty entry reads as "", and index 142, past the last text, reads as null.
        assertEquals("", texts.getText(4));
        assertEquals("That name is not allowed.\nPlease choose another one.", texts.getText(141));
        assertNull(texts.getText(142));
        // Building a ScreenRenderer fills the static blockedNames: eight names, then null.
        new ScreenRenderer();
        assertEquals("ADMIN", ScreenRenderer.blockedNames[0]);
        assertEquals("SHIT", ScreenRenderer.blockedNames[7]);
        assertNull(ScreenRenderer.blockedNames[8]);
    }

    @Test
    public void drawStringPutsTheTextWhereTheAnchorSays() {
        start();
        SpriteSheet font = new SpriteSheet();
        font.setFrameSet(ImageLoader.loadSprites(4 << 10));
        int w = font.stringWidth("HIH");
        int h = font.getHeight();
        // anchor, then the box the text must fill: left, top, right, bottom
        int[][] cases = {{20, 60, 40, 60 + w, 40 + h}, {40, 60 - w, 40 - h, 60, 40}, {17, 60 - w / 2, 40, 60 + w - w / 2, 40 + h}};
        for (int[] c : cases) {
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            font.drawString(new Graphics(new Canvas(bitmap)), "HIH", 60, 40, c[0]);
            // The bounds start inverted, so the first opaque pixel sets all four. right and bottom
            // are exclusive.
            int left = 120, top = 80, right = 0, bottom = 0;
            for (int y = 0; y < 80; y++) {
                for (int x = 0; x < 120; x++) {
                    if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                        left = Math.min(left, x);
                        top = Math.min(top, y);
                        right = Math.max(right, x + 1);
                        bottom = Math.max(bottom, y + 1);
                    }
                }
            }
            assertTrue("anchor " + c[0], left >= c[1] && top >= c[2] && right <= c[3] && bottom <= c[4]);
            // The ink also has to span more than three quarters of the width and half the height,
            // so an empty or clipped draw fails.
            assertTrue("anchor " + c[0], right - left > w * 3 / 4 && bottom - top > h / 2);
        }
    }

    @Test
    public void drawRegionMirrors() {
        Bitmap source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        source.setPixel(1, 0, Color.BLUE);
        Bitmap target = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // Copies the 2 by 1 region with transform 2 to (0, 0). The red and blue pixels come out
        // swapped.
        new Graphics(new Canvas(target)).drawRegion(new GameImage(source), 0, 0, 2, 1, 2, 0, 0, 20);
        assertEquals(Color.BLUE, target.getPixel(0, 0));
        assertEquals(Color.RED, target.getPixel(1, 0));
    }

    @Test
    public void aSequencePlaysOnceToItsLastStepUnlessItLoops() {
        ListHolder player = new ListHolder();
        player.setSprite(new Sprite(new short[][] {{0, 100, 1, 100, 2, 100}}));
        // Each of the three steps lasts 100. After 150, play is on frame 1 with 50 done and 50
        // left. 60 and then 500 run past the end, so a non-looping sequence stays on its last
        // frame with tick and remaining at 0. After setMode(1) the same 150 wraps back to frame 0
        // with tick 50.
        player.update(150);
        assertEquals(1, player.getFrame());
        assertEquals(50, player.getFrameTick());
        assertEquals(50, player.getRemaining());
        player.update(60);
        player.update(500);
        assertEquals(player.getFrameCount() - 1, player.getFrame());
        assertEquals(0, player.getFrameTick());
        assertEquals(0, player.getRemaining());
        player.setMode(1);
        player.update(150);
        assertEquals(0, player.getFrame());
        assertEquals(50, player.getFrameTick());
    }
}
