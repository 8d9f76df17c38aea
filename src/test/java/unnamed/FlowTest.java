/*
 * Each test gets a fresh Device and waits at the sound prompt, then walks the board states with
 * real key presses and taps. The helpers chain: toCharacterSelect goes through the menus, toIntro
 * through the map and the loading, toPlay through both, and crash ends a run. Results are read
 * from ScreenRenderer's statics and from the Board object, which is fetched by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The play flow around a level, through the running app: character select, map, loading, intro,
 * pause menu, level skip, stage clear, summary, game over, retry prompt and the ending. Where a
 * test would have to play for minutes it sets the unlocked level or the player's health.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowTest {
    private Device device;

    @Before
    public void start() {
        device = new Device();
        // Frame 25 together with phase 2 means the prompt has been drawn and takes keys; a key
        // sent any earlier would be dropped.
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
    }

    private static Board board() {
        try {
            java.lang.reflect.Field scenes = SceneManager.class.getDeclaredField("scenes");
            scenes.setAccessible(true);
            // Index 2 of the scene manager's private array is the Board, the scene that scene()
            // reports as 2 during play.
            return (Board) ((BaseScreen[]) scenes.get(GameScreen.instance.scenes))[2];
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int scene() {
        return GameScreen.instance.scenes.getCurrentScene();
    }

    /** Sound off, then Play and Story (or Endless and its first road) in the menus. */
    private static void toCharacterSelect(Device device, boolean story) {
        // The right soft key answers No to sound, then the left soft key opens Play.
        device.press("SOFT_RIGHT");
        device.press("SOFT_LEFT");
        if (!story) {
            // Endless sits below Story; its left soft key opens the road list, and the next one
            // picks the first road.
            device.press("DPAD_DOWN");
            device.press("SOFT_LEFT");
        }
        device.press("SOFT_LEFT");
        assertEquals(2, scene());
        assertEquals(14, ScreenRenderer.boardState);
    }

    /** From the map: 5 starts the level shown, the loading bar runs into the intro. */
    private static void toIntro(Device device) {
        device.press("5");
        // Loading takes a varying number of frames, so this waits for state 9 instead of stepping
        // a fixed count.
        device.stepUntil(() -> ScreenRenderer.boardState == 9);
    }

    /** Story level unlocked-and-shown, from the menu to play. */
    private static void toPlay(Device device, int level) {
        // Set before the menus so that the map opens on this level.
        ScreenRenderer.highestLevel = (byte) level;
        toCharacterSelect(device, true);
        device.press("DPAD_CENTER");
        toIntro(device);
        device.press("DPAD_CENTER");
        assertEquals(3, ScreenRenderer.boardState);
    }

    private int centre() {
        // A pixel where the selected character is drawn; tests only compare it with another
        // sample.
        return device.screen.getPixel(device.view.getWidth() / 2, device.view.getHeight() * 5 / 6 - 10);
    }

    @Test
    public void characterSelectCyclesAndGoesOn() {
        toCharacterSelect(device, true);
        int first = centre();
        device.press("DPAD_RIGHT");
        assertEquals(1, Board.selectedOption);
        assertNotEquals(first, centre());
        device.press("DPAD_LEFT");
        device.press("DPAD_LEFT");
        // Two lefts from 1 pass 0 and wrap to 2.
        assertEquals(2, Board.selectedOption);
        // A swipe to the right shows the next one, a tap goes on.
        device.swipe(100, 200, 200, 200);
        // One touch event is read a frame.
        device.steps(7);
        // The swipe wraps 2 to 0, so the first sample shows again.
        assertEquals(0, Board.selectedOption);
        assertEquals(first, centre());
        device.tap(160, 200);
        device.steps(2);
        // The tap confirms the character and opens the map, state 15.
        assertEquals(15, ScreenRenderer.boardState);
    }

    @Test
    public void mapMovesWithinTheUnlockedLevelsAndStartsOne() {
        ScreenRenderer.highestLevel = 2;
        toCharacterSelect(device, true);
        device.press("DPAD_CENTER");
        assertEquals(2, ScreenRenderer.currentLevel);
        device.press("DPAD_RIGHT");
        // Right can't go past the highest unlocked level.
        assertEquals(2, ScreenRenderer.currentLevel);
        device.press("DPAD_LEFT");
        device.press("DPAD_LEFT");
        device.press("DPAD_LEFT");
        assertEquals(0, ScreenRenderer.currentLevel);
        device.press("DPAD_RIGHT");
        assertEquals(1, ScreenRenderer.currentLevel);
        // A tap on a reached marker starts that level.
        int[] point = LayoutConfig.mapPoints[0];
        // Two pixels inside the marker's corner point.
        device.tap(point[0] + 2, point[1] + 2);
        device.steps(1);
        // The marker's level is set, and loading (state 1) begins within one frame.
        assertEquals(0, ScreenRenderer.currentLevel);
        assertEquals(1, ScreenRenderer.boardState);
    }

    @Test
    public void aMapAtOtherWidthsHasItsMarkers() {
        // 640 lies between the width bands and takes the 320 to 400 one; 565 is in the 520 to 620 one
        for (String size : new String[] {"w640dp-h900dp", "w565dp-h900dp"}) {
            // Robolectric's qualifiers set the screen size, and restart makes the Activity start
            // with it, so the layout and the map points are built for the new width.
            RuntimeEnvironment.setQualifiers(size);
            device.restart();
            device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
            ScreenRenderer.highestLevel = 1;
            toCharacterSelect(device, true);
            device.press("DPAD_CENTER");
            int[] point = LayoutConfig.mapPoints[1];
            device.tap(point[0] + 2, point[1] + 2);
            device.steps(1);
            assertEquals(1, ScreenRenderer.currentLevel);
            assertEquals(1, ScreenRenderer.boardState);
        }
    }

    @Test
    public void loadingEndsInTheIntroAndTheIntroInPlay() {
        ScreenRenderer.highestLevel = 0;
        toCharacterSelect(device, true);
        device.press("DPAD_CENTER");
        device.press("5");
        assertEquals(1, ScreenRenderer.boardState);
        // A key pressed while the level loads is dropped: it doesn't start play once it has loaded.
        device.press("DPAD_CENTER");
        assertEquals(1, ScreenRenderer.boardState);
        device.stepUntil(() -> ScreenRenderer.boardState == 9);
        device.steps(2);
        // The intro waits for a key: two more frames leave it in place.
        assertEquals(9, ScreenRenderer.boardState);
        device.press("DPAD_CENTER");
        assertEquals(3, ScreenRenderer.boardState);
    }

    @Test
    public void endlessGoesFromCharacterSelectStraightToLoading() {
        toCharacterSelect(device, false);
        device.press("DPAD_CENTER");
        // Endless has no map: confirming the character goes straight to loading.
        assertEquals(1, ScreenRenderer.boardState);
        device.stepUntil(() -> ScreenRenderer.boardState == 9);
        // A tap anywhere starts play.
        device.tap(160, 200);
        device.steps(2);
        assertEquals(3, ScreenRenderer.boardState);
    }

    private void tapPauseIcon() {
        // The pause icon is hit two pixels past the width of Board.carTypes[1], at the top edge.
        device.tap(Board.carTypes[1].getWidth() + 2, 2);
        device.steps(2);
    }

    @Test
    public void pauseMenuResumesRestartsAfterItsConfirmAndQuitsToTheMenu() {
        toPlay(device, 0);
        tapPauseIcon();
        assertEquals(2, ScreenRenderer.boardState);
        assertEquals(0, Board.menuPage);
        // A tap on the Resume row goes back to play.
        device.tap(device.view.getWidth() / 2, GameScreen.slotY[0] + GameScreen.slotH[0] / 2);
        device.steps(2);
        assertEquals(3, ScreenRenderer.boardState);
        // Restart asks first; No goes back to the list, Yes loads the level again.
        device.press("SOFT_LEFT");
        device.press("DPAD_DOWN");
        device.press("SOFT_LEFT");
        assertEquals(1, Board.menuPage);
        device.press("SOFT_RIGHT");
        assertEquals(0, Board.menuPage);
        // Reopens the confirm, and Yes reloads the level into state 1.
        device.press("SOFT_LEFT");
        device.press("SOFT_LEFT");
        assertEquals(1, ScreenRenderer.boardState);
        device.stepUntil(() -> ScreenRenderer.boardState == 9);
        device.press("DPAD_CENTER");
        // Leaving the app pauses the game too.
        device.hide();
        device.show();
        device.steps(2);
        assertEquals(2, ScreenRenderer.boardState);
        // Up reaches Quit, whose confirm is page 3; Yes on it returns to the main menu, menu state
        // 0.
        device.press("DPAD_UP");
        device.press("SOFT_LEFT");
        assertEquals(3, Board.menuPage);
        device.press("SOFT_LEFT");
        assertEquals(1, scene());
        assertEquals(0, MenuScreen.menuState);
    }

    private void tapSkipIcon() {
        // The skip icon sits at the top left corner.
        device.tap(2, 2);
        device.steps(2);
    }

    @Test
    public void levelSkipClearsTheStageOnlyAfterTheMenuCheat() {
        toPlay(device, 0);
        tapSkipIcon();
        // Without the cheat the tap does nothing and play goes on.
        assertEquals(3, ScreenRenderer.boardState);
        // Quit to the menu, type the cheat (commands 10, 17, 19, 23, 25, 3), play again.
        device.press("SOFT_LEFT");
        device.press("DPAD_UP");
        device.press("SOFT_LEFT");
        device.press("SOFT_LEFT");
        assertEquals(1, scene());
        for (String name : new String[] {"BUTTON_B", "1", "3", "7", "9", "POUND"}) {
            device.press(name);
        }
        assertTrue(MenuScreen.cheatActivated);
        device.press("SOFT_LEFT");
        device.press("SOFT_LEFT");
        device.press("DPAD_CENTER");
        toIntro(device);
        device.press("DPAD_CENTER");
        tapSkipIcon();
        // With the cheat, the tap clears the stage, state 13.
        assertEquals(13, ScreenRenderer.boardState);
    }

    @Test
    public void stageClearScoresAndTheSummaryUnlocksAndSavesTheNextLevel() {
        toPlay(device, 0);
        // Level 1 ends past 7500 of distance.
        Board board = board();
        // 100 short of 7500, so the level ends after a few frames of driving.
        board.distanceTravelled = 7400;
        device.stepUntil(() -> ScreenRenderer.boardState == 13);
        // Entry 3 is the total of entries 0 to 2.
        int total = board.scoreBreakdown[3];
        assertEquals(board.scoreBreakdown[0] + board.scoreBreakdown[1] + board.scoreBreakdown[2], total);
        assertTrue(total > 0);
        // OK on the stage clear opens the summary, state 5; OK there goes on to the next level's
        // character select.
        device.press("DPAD_CENTER");
        assertEquals(5, ScreenRenderer.boardState);
        device.press("DPAD_CENTER");
        assertEquals(14, ScreenRenderer.boardState);
        assertEquals(1, ScreenRenderer.currentLevel);
        assertEquals(1, ScreenRenderer.highestLevel);
        // The total is carried into the next level as the saved score.
        assertEquals(total, ScreenRenderer.savedScore);
        // A new start reads the unlocked level and the carried score back.
        device.restart();
        // start left scoreScreen null, so non-null means the record has been loaded again.
        device.stepUntil(() -> ScreenRenderer.scoreScreen != null);
        assertEquals(1, ScreenRenderer.highestLevel);
        assertEquals(total, ScreenRenderer.savedScore);
    }

    /** The last life goes in a crash with the first rival, moved onto the player. */
    private static void crash(Device device) {
        Board board = board();
        board.player.lives = 1;
        device.stepUntil(() -> {
            Actor rival = board.enemies[0];
            // The game moves the rival every frame, so it is put back onto the player on each
            // check until the player's state is 2.
            rival.bounds.setBounds(board.player.bounds.x, board.player.bounds.y, rival.bounds.width, rival.bounds.height);
            return board.player.state == 2;
        });
        // The game-over message, state 11, comes some frames after the crash.
        device.stepUntil(() -> ScreenRenderer.boardState == 11);
    }

    /**
     * From the sound prompt, story level 1 lost in a crash, then OK on the game-over message and
     * on its summary: the name entry that a top score opens. Returns the score.
     */
    static int toNameEntry(Device device) {
        toPlay(device, 0);
        crash(device);
        // OK on the game-over message opens the summary; OK on the summary opens the name entry,
        // state 6, because the empty table takes any score.
        device.press("DPAD_CENTER");
        device.press("DPAD_CENTER");
        assertEquals(6, ScreenRenderer.boardState);
        return board().totalScore;
    }

    @Test
    public void gameOverLeadsToTheSummaryAndTheRetryPrompt() {
        toPlay(device, 0);
        crash(device);
        device.press("DPAD_CENTER");
        assertEquals(4, ScreenRenderer.boardState);
        // The right soft key on the summary opens the retry prompt, state 12.
        device.press("SOFT_RIGHT");
        assertEquals(12, ScreenRenderer.boardState);
        // No returns to the summary, Yes replays from the character select.
        device.press("SOFT_RIGHT");
        assertEquals(4, ScreenRenderer.boardState);
        device.press("SOFT_RIGHT");
        // Back at the retry prompt, Yes goes to character select (14), and confirming the
        // character opens the map (15).
        device.press("SOFT_LEFT");
        assertEquals(14, ScreenRenderer.boardState);
        device.press("DPAD_CENTER");
        assertEquals(15, ScreenRenderer.boardState);
    }

    @Test
    public void afterLevel12TheEndingShowsAndGoesOnToTheHighScores() {
        // Index 11 is level 12, the last story level; the cheat is set directly so the skip icon
        // clears the stage.
        toPlay(device, 11);
        MenuScreen.cheatActivated = true;
        tapSkipIcon();
        device.press("DPAD_CENTER");
        // OK on the last stage clear opens scene 3, the ending.
        assertEquals(3, scene());
        // The logo slides in from the right to the top centre, and the closing text is below it.
        int top = device.screen.getPixel(device.view.getWidth() / 2, ScreenRenderer.padding + 2);
        device.steps(8);
        assertNotEquals(top, device.screen.getPixel(device.view.getWidth() / 2, ScreenRenderer.padding + 2));
        int drawn = 0;
        for (int y = device.view.getHeight() / 5; y < device.view.getHeight() / 2; y++) {
            for (int x = 0; x < device.view.getWidth(); x++) {
                // Counts pixels with a non-zero alpha byte in the band from a fifth to half of the
                // height, where the closing text falls.
                drawn += device.screen.getPixel(x, y) >>> 24 != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 0);
        device.press("DPAD_CENTER");
        // OK on the ending goes to the summary in scene 2.
        assertEquals(2, scene());
        assertEquals(5, ScreenRenderer.boardState);
        device.press("DPAD_CENTER");
        // Finishing the story sets the unlocked level back to 0.
        assertEquals(0, ScreenRenderer.highestLevel);
        // The score qualifies for the empty table: the name entry.
        assertEquals(6, ScreenRenderer.boardState);
    }
}
