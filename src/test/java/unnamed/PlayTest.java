/*
 * Plays the game's Board (board state 3) after reaching it with the same keys a user presses,
 * through Device. story and endless walk the menus, and play waits through the loading screen and
 * intro, then pulls the Board out of SceneManager's private scene array. Tests then move actors
 * and drops directly on that board to force hits, pickups and collisions, and check counters,
 * positions and road state. story writes ScreenRenderer.highestLevel itself, so no saved record is
 * needed. Every helper steps a few frames after each key so the app can act on it before the next
 * one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Play (Board boardState 3), reached through the menus with keys as a user would: the road, steering,
 * shots, collisions, pickups, the road modes, a level goal and endless play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    private Device device;
    private Board board;

    @Before
    public void start() {
        device = new Device();
    }

    /** Plays story level, unlocked as a saved record would unlock it; the map opens on it. */
    private void story(int level) {
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
        // Setting the unlocked level directly makes the map open with this level selected.
        ScreenRenderer.highestLevel = (byte) level;
        // SOFT_RIGHT answers no to the sound prompt, then three SOFT_LEFT presses lead through the
        // menus to the map (board state 15). Three frames after each key give it time to act.
        for (String key : new String[] {"SOFT_RIGHT", "SOFT_LEFT", "SOFT_LEFT", "SOFT_LEFT"}) {
            device.key(key);
            device.steps(3);
        }
        assertEquals(15, ScreenRenderer.boardState);
        device.key("5");
        play();
        assertEquals(level, ScreenRenderer.currentLevel);
    }

    /** Plays endless variant (0 to 2). */
    private void endless(int variant) {
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
        String[] keys = {"SOFT_RIGHT", "SOFT_LEFT", "DPAD_DOWN", "SOFT_LEFT", "DPAD_DOWN", "DPAD_DOWN", "SOFT_LEFT", "SOFT_LEFT"};
        for (int i = 0; i < keys.length; i++) {
            // Keys 0 to 3 and 6 to 7 are always pressed, while the two DPAD_DOWNs at 4 and 5 are
            // pressed only while i - 4 < variant. Variant 0 presses neither, 1 presses index 4,
            // and 2 presses both, moving the selection down that many rows.
            if (i < 4 || i >= 6 || i - 4 < variant) {
                device.key(keys[i]);
                device.steps(3);
            }
        }
        play();
        assertEquals(variant, ScreenRenderer.endlessRoad);
    }

    /** From the loading screen through the stage intro into play. */
    private void play() {
        // State 9 is the screen that waits for "5". State 3 is play.
        device.stepUntil(() -> ScreenRenderer.boardState == 9);
        device.key("5");
        device.stepUntil(() -> ScreenRenderer.boardState == 3);
        try {
            // SceneManager keeps its scenes private. Slot 2 holds the Board, and a reflection
            // failure is rethrown so the test fails with its cause.
            Field scenes = SceneManager.class.getDeclaredField("scenes");
            scenes.setAccessible(true);
            board = (Board) ((BaseScreen[]) scenes.get(GameScreen.instance.scenes))[2];
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        device.steps(2);
    }

    /** Holds the key down for frames frames. */
    private void hold(int keyCode, int frames) {
        // Events go straight to the view, so the key stays down for exactly the given number of
        // steps. The step after the release lets the app see the key come up.
        device.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        device.steps(frames);
        device.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        device.steps(1);
    }

    private int[] laneYs() {
        // Takes one y per lane, from its left side's bounds. Comparing two snapshots shows whether
        // the road has scrolled.
        return Arrays.stream(board.lanes).mapToInt(lane -> lane.leftSide.bounds.y).toArray();
    }

    /** Fires and puts the enemy in the shot's way. */
    private void shootAt(Actor enemy) {
        hold(KeyEvent.KEYCODE_DPAD_UP, 1);
        // A one-frame fire launches a shot, which is the newest bubble. The enemy is placed so its
        // bottom edge sits 10 px above the shot's top. For a shot at y 300 and a 40-high enemy,
        // the enemy's top is 250 and its bottom 290, right in the upward path.
        moveOnto(enemy, ((Bubble) board.player.bubbles.lastElement()).bounds, -enemy.bounds.height - 10);
    }

    /** Puts the enemy over the rectangle (its top edge dy below the rectangle's). */
    private void moveOnto(Actor enemy, Rect2 r, int dy) {
        // Centres the enemy on the rectangle. With r.x 100, r.width 20 and an enemy 40 wide, x =
        // 100 + (20 - 40) / 2 = 90.
        enemy.bounds.x = r.x + (r.width - enemy.bounds.width) / 2;
        enemy.bounds.y = r.y + dy;
    }

    /** Moves the coins (or the other drops) onto the player, for the frames that collect them. */
    private void pickUp(boolean coins) {
        for (Object item : board.bonusItems.toArray()) {
            StreamState drop = (StreamState) item;
            // Drops whose flags are 3 are the coins. The comparison picks only those when coins is
            // true and all the others when it is false.
            if ((drop.flags == 3) == coins) {
                drop.itemBounds.x = board.player.bounds.x;
                drop.itemBounds.y = board.player.bounds.y;
            }
        }
        device.steps(2);
    }

    @Test
    public void levelZeroScrollsAndSteersByKeyAndTouchWithinTheWalls() {
        story(0);
        assertEquals(0, board.mode);
        int[] lanes = laneYs();
        int travelled = board.distanceTravelled;
        device.steps(5);
        assertTrue(board.distanceTravelled > travelled);
        assertTrue(board.player.verticalSpeed > 0);
        // Lane y values that change between the two snapshots show that the road itself scrolled.
        assertNotEquals(Arrays.toString(lanes), Arrays.toString(laneYs()));

        int x = board.player.bounds.x;
        hold(KeyEvent.KEYCODE_DPAD_LEFT, 2);
        assertTrue(board.player.bounds.x < x);
        hold(KeyEvent.KEYCODE_DPAD_LEFT, 40);
        // After 40 frames of left, the player rests against the wall: its x equals the left
        // bound's right edge.
        assertEquals(board.leftBound.x + board.leftBound.width, board.player.bounds.x);
        // a touch on the right half moves it right while it lasts, one frame for a tap
        x = board.player.bounds.x;
        device.tap(ScreenRenderer.screenWidth - 20, ScreenRenderer.screenHeight / 2);
        device.steps(2);
        assertEquals(x + 2 * board.player.stepX, board.player.bounds.x);
        for (int i = 0; i < 40; i++) {
            device.tap(ScreenRenderer.screenWidth - 20, ScreenRenderer.screenHeight / 2);
            device.steps(2);
        }
        // After 40 taps the player's right edge stops exactly on the right bound.
        assertEquals(board.rightBound.x, board.player.bounds.x + board.player.bounds.width);
        // a roadside item that scrolls off on the right is dealt again above, within the screen
        board.rightStack[0].buffer.y = ScreenRenderer.screenHeight;
        device.step();
        assertTrue(board.rightStack[board.decorRows - 1].buffer.x < ScreenRenderer.screenWidth);
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    public void aNarrowScreenGetsTheSlowRoad() {
        story(0);
        device.stepUntil(() -> board.player.verticalSpeed >= 2);
        device.steps(10);
        // Once the speed reaches 2 it stays there 10 frames later, so 2 is this screen's top
        // speed.
        assertEquals(2, board.player.verticalSpeed);
    }

    @Test
    public void fireSendsAShotThatMovesAndHits() {
        story(2);
        int ammo = board.player.ammo;
        hold(KeyEvent.KEYCODE_DPAD_UP, 2);
        // Each shot costs one unit of ammo.
        assertEquals(ammo - 1, board.player.ammo);
        Bubble shot = (Bubble) board.player.bubbles.lastElement();
        int y = shot.bounds.y;
        device.step();
        assertTrue(shot.bounds.y < y);

        Actor enemy = board.enemies[0];
        // Waits until no shot is in flight, so the next shot is the last bubble, and until the
        // first enemy is active in state 0, ready to be hit. A hit shows as state 2 with status 2.
        device.stepUntil(() -> board.player.bubbles.isEmpty() && enemy.active && enemy.state == 0);
        shootAt(enemy);
        device.stepUntil(() -> enemy.state == 2);
        assertEquals(2, enemy.status);
    }

    @Test
    public void pickupsOfEachTypeChangeTheirCounters() {
        story(2);
        // one drop of each kind is due at the next step of distance
        board.distanceTravelled = Math.max(board.itemSpacingA, board.itemSpacingB) - 1;
        device.stepUntil(() -> board.bonusItems.size() >= 2);
        int bonus = board.player.manaLevel;
        int energy = board.player.energy;
        pickUp(false);
        // The non-coin drops raise manaLevel by 2 and energy by 6.
        assertEquals(bonus + 2, board.player.manaLevel);
        assertEquals(energy + 6, board.player.energy);

        // an enemy shot down with the coin as its drop (as level 2's table gives kind 4) leaves it
        device.stepUntil(() -> board.player.bubbles.isEmpty() && board.enemies[0].active && board.enemies[0].state == 0);
        Actor enemy = board.enemies[0];
        enemy.mode = 2;
        enemy.phase = 3;
        shootAt(enemy);
        device.stepUntil(() -> board.bonusItems.stream().anyMatch(item -> ((StreamState) item).flags == 3));
        pickUp(true);
        assertEquals(1, board.coinCount);
    }

    @Test
    public void aCollisionCostsHealthAndShowsTheCrashEffect() {
        story(0);
        int lives = board.player.lives;
        Actor enemy = board.enemies[0];
        moveOnto(enemy, board.player.bounds, 0);
        device.steps(2);
        // A collision removes enemy.step lives, sets player state 1 and counts one collision.
        assertEquals(lives - enemy.step, board.player.lives);
        assertEquals(1, board.player.state);
        assertEquals(1, board.collisionCount);
        // the rammed car shows its crash effect, as a car shot down does
        assertEquals(2, enemy.status);
    }

    @Test
    public void theOtherRoadModesLoadAndPlay() {
        // Each pair is a story level and its expected road mode: 4 gives 1, 9 gives 2, 7 and 11
        // give 3.
        int[][] levels = {{4, 1}, {9, 2}, {7, 3}, {11, 3}};
        for (int[] level : levels) {
            story(level[0]);
            assertEquals(level[1], board.mode);
            int travelled = board.distanceTravelled;
            device.steps(5);
            assertEquals(3, ScreenRenderer.boardState);
            assertTrue(board.distanceTravelled > travelled);
            assertNotNull(board.lanes[board.laneCount - 1]);
            if (level[0] == 11) {
                // the last boss takes the panel's size: wider than high
                assertEquals(LayoutConfig.level11BossWidth, board.enemies[0].bounds.width);
                assertEquals(LayoutConfig.level11BossHeight, board.enemies[0].bounds.height);
            } else if (level[1] == 3) {
                // the boss keeps its type and, engaged from the start, fires its bursts
                assertEquals(10, board.enemies[0].kind);
                device.stepUntil(() -> board.enemies[0].bubbles.size() > 0);
            }
            // Restarts the app so the next story() call begins again from the sound prompt.
            device.restart();
        }
    }

    @Test
    public void endlessRunsCountsItsDistanceAndStepsUpTheStage() {
        endless(1);
        assertEquals(1, board.mode);
        int travelled = board.distanceTravelled;
        device.steps(5);
        assertTrue(board.distanceTravelled > travelled);
        // past the first story goal (7500) it goes on, and past 8000 the next stage starts
        board.distanceTravelled = 7490;
        device.stepUntil(() -> ScreenRenderer.endlessStage == 1);
        assertEquals(3, ScreenRenderer.boardState);
        assertEquals(1400, board.itemSpacingA);
        // At stage 1 drops come every 1400 of distance, and the drop count is distance / 1400; at
        // 8050 that is 5.
        assertEquals(board.distanceTravelled / 1400, board.itemDropsA);
    }
}
