/*
 * Each test starts a fresh Device at the sound prompt, as FlowTest does. The name-entry tests
 * reach the entry screen through FlowTest.toNameEntry, which loses level 1. savedTable reads the
 * tables back from the stored record itself, not from ScoreScreen, so these tests check what a new
 * start would load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.GameMIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/**
 * The menus, the high-score name entry and the local tables, through the running app: keys and
 * taps go to the view, results are read from the game's state, the screen and the saved record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    private Device device;

    @Before
    public void start() {
        device = new Device();
        // Keys sent before frame 25 and phase 2 would be dropped by the prompt.
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
    }

    /** Answers the sound prompt with No and waits for the main menu. */
    private void toMenu() {
        // The right soft key answers No, so sound stays off in these tests.
        device.press("SOFT_RIGHT");
        assertEquals(1, GameScreen.instance.scenes.getCurrentScene());
    }

    /**
     * Digit keys; the presses of one key in a row fall in one frame, well within the multi-tap
     * time, and a frame follows each letter. "-" waits for the multi-tap timeout.
     */
    private void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            char c = keys.charAt(i);
            if (c == '-') {
                // Waits out the multi-tap timeout in frames, plus two, so that the next press
                // starts a new letter.
                device.steps((int) (InputBuffer.TIMEOUT / Device.FRAME_MS) + 2);
            } else {
                device.key(String.valueOf(c));
                // A step comes only after the last press of a run. For "22666", the two presses of
                // 2 share one frame and the three presses of 6 share the next.
                if (i + 1 == keys.length() || keys.charAt(i + 1) != c) {
                    device.step();
                }
            }
        }
        // Two frames so that the last letter is taken before the test reads the text.
        device.steps(2);
    }

    /** The names and scores of one table in the saved record 1, "" for an empty row. */
    private List<String> savedTable(int table) {
        // Display's read cursor is set on the record directly; readString and readInt move readPos
        // along.
        Display.recordData = GameScreen.instance.openRecord(1);
        // After the unlocked level (a byte) and the carried score (an int).
        Display.readPos = 5;
        List<String> rows = new ArrayList<>();
        for (int t = 0; t < 2; t++) {
            for (int i = 0; i < ScoreScreen.maxEntries; i++) {
                // Both tables are read in order, table 0 then table 1, and only the requested one
                // is kept.
                String row = Display.readString() + " " + Display.readInt();
                if (t == table) {
                    // An empty row reads as an empty name and 0, which joins to " 0".
                    rows.add(row.equals(" 0") ? "" : row);
                }
            }
        }
        return rows;
    }

    @Test
    public void mainMenuMovesAndOpensEachItem() {
        toMenu();
        device.press("DPAD_UP");
        // Up gives index 4, and two downs from there wrap through 0 to 1, Options.
        assertEquals(4, GameScreen.selectedIndex);
        device.press("DPAD_DOWN");
        device.press("DPAD_DOWN");
        assertEquals(1, GameScreen.selectedIndex);
        device.press("SOFT_LEFT");
        // Options is menu state 1; the right soft key goes back to 0.
        assertEquals(1, MenuScreen.menuState);
        device.press("SOFT_RIGHT");
        assertEquals(0, MenuScreen.menuState);
        // Play, Options, Help, About, High scores (local and online, as the attributes set online).
        int[] opens = {7, 1, 2, 3, 8};
        for (int row = 0; row < opens.length; row++) {
            device.tapRow(row);
            assertEquals(opens[row], MenuScreen.menuState);
            device.press("SOFT_RIGHT");
            assertEquals(0, MenuScreen.menuState);
        }
    }

    @Test
    public void optionsTurnSoundAndMusicOn() {
        toMenu();
        device.tapRow(1);
        // Still off from the No answer at the prompt.
        assertFalse(GameScreen.soundEnabled);
        device.tapRow(0);
        // Row 0 switches sound on; item 10 is set and the sound played creates a media player.
        assertTrue(GameScreen.soundEnabled);
        assertEquals(10, ScreenRenderer.soundItemId);
        assertFalse(device.players.isEmpty());
        // The menu music starts once the sound that greets it has ended.
        device.steps(20);
        device.press("SOFT_RIGHT");
        assertTrue(device.musicPlays());
    }

    @Test
    public void resetClearsBothTablesTheLevelAndTheScoreSaved() {
        toMenu();
        ScreenRenderer.highestLevel = 4;
        ScreenRenderer.savedScore = 900;
        // addEntry saves at once: the record already holds the endless row.
        ScreenRenderer.scoreScreen.addEntry("Ann", 300, 0);
        ScreenRenderer.scoreScreen.addEntry("Bo", 200, 1);
        assertEquals("Bo 200", savedTable(1).get(0));
        device.tapRow(1);
        // Reset is open once something is saved.
        device.press("DPAD_DOWN");
        // Down selects Reset. Its confirm is menu state 9, and Yes returns to options, state 1.
        device.press("SOFT_LEFT");
        assertEquals(9, MenuScreen.menuState);
        device.press("SOFT_LEFT");
        assertEquals(1, MenuScreen.menuState);
        assertEquals(0, ScreenRenderer.highestLevel);
        assertEquals(0, ScreenRenderer.savedScore);
        assertFalse(ScreenRenderer.scoreScreen.hasEntries());
        byte[] record = GameScreen.instance.openRecord(1);
        // The first byte of the record is the unlocked level.
        assertEquals(0, record[0]);
        // Ten empty rows in each table.
        assertEquals(Collections.nCopies(10, ""), savedTable(0));
        assertEquals(savedTable(0), savedTable(1));
    }

    @Test
    public void helpScrollsByKeysAndSwipes() {
        toMenu();
        device.tapRow(2);
        Bitmap top = device.screen.copy(Bitmap.Config.ARGB_8888, false);
        device.press("DPAD_DOWN");
        assertFalse(top.sameAs(device.screen));
        device.swipe(160, 150, 160, 300);
        device.steps(8);
        // A downward swipe scrolls back to the top.
        assertTrue(top.sameAs(device.screen));
        device.swipe(160, 300, 160, 150);
        device.steps(8);
        // An upward swipe scrolls down again.
        assertFalse(top.sameAs(device.screen));
    }

    @Test
    public void aboutShowsItsLinesWithTheVersion() throws Exception {
        toMenu();
        device.tapRow(3);
        // The lines shown are read from HudLayer's private field by reflection.
        java.lang.reflect.Field field = HudLayer.class.getDeclaredField("lines");
        field.setAccessible(true);
        String shown = String.join(" ", (String[]) field.get(GameScreen.instance.hud));
        Stats texts = GameScreen.textTable;
        // The version follows text 31 with no space between them; it is the same version that
        // BridgeTest reads from the attributes.
        assertTrue(shown, shown.startsWith(texts.getText(30) + " " + texts.getText(31) + "2.0.7 " + texts.getText(32)));
        assertTrue(shown.endsWith(texts.getText(34)));
    }

    @Test
    public void exitConfirmFinishesTheActivityAndItsProcess() {
        toMenu();
        device.press("BACK");
        // Back opens the exit confirm, menu state 4, without finishing the Activity.
        assertEquals(4, MenuScreen.menuState);
        assertFalse(AppContext.getActivity().isFinishing());
        device.press("SOFT_LEFT");
        assertTrue(AppContext.getActivity().isFinishing());
        // Finishing alone leaves the process alive; the kill comes only when the Activity is
        // destroyed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        device.close();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void extraItemOpensItsUrl() {
        // Set before the menu shows, so the extra item appears as row 5, which opens menu state
        // 11.
        GameMIDlet.extraItemEnabled = true;
        toMenu();
        device.tapRow(5);
        assertEquals(11, MenuScreen.menuState);
        device.press("SOFT_LEFT");
        // The Activity is started in a later frame, so the test steps until it appears.
        device.stepUntil(() -> shadowOf(AppContext.getActivity()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(AppContext.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(GameMIDlet.config.getProperty("extraItemURL"), intent.getDataString());
    }

    @Test
    public void storyModeStartsCharacterSelect() {
        // Set to endless beforehand to show that choosing Story resets it to 0.
        ScreenRenderer.playMode = 1;
        toMenu();
        device.tapRow(0);
        device.press("SOFT_LEFT");
        assertEquals(0, ScreenRenderer.playMode);
        assertEquals(14, ScreenRenderer.boardState);
        assertEquals(2, GameScreen.instance.scenes.getCurrentScene());
    }

    @Test
    public void endlessVariantSetsRepeatKey() {
        toMenu();
        device.tapRow(0);
        // Down to Endless; its left soft key opens the road list, menu state 10, and row 2 picks
        // road 2.
        device.press("DPAD_DOWN");
        device.press("SOFT_LEFT");
        assertEquals(10, MenuScreen.menuState);
        device.tapRow(2);
        assertEquals(1, ScreenRenderer.playMode);
        assertEquals(2, ScreenRenderer.endlessRoad);
        assertEquals(14, ScreenRenderer.boardState);
        assertEquals(2, GameScreen.instance.scenes.getCurrentScene());
    }

    @Test
    public void aNameTypedByMultiTapIsSavedAndListed() {
        int score = FlowTest.toNameEntry(device);
        // Set before the name is saved; after the save, the local high-score list (menu state 5)
        // opens.
        GameMIDlet.onlineEnabled = "false";
        // 2 twice is b, the first letter upper case; 666 is o; after the pause 2 twice is b again.
        type("22666-22");
        assertEquals("Bob", ScreenRenderer.scoreScreen.getCurrentText());
        device.press("SOFT_LEFT");
        assertEquals("Bob " + score, savedTable(0).get(0));
        assertEquals(1, GameScreen.instance.scenes.getCurrentScene());
        assertEquals(5, MenuScreen.menuState);
        assertTrue(ScoreScreen.recorded);
        // Left and right switch between the story and the endless table.
        device.press("DPAD_RIGHT");
        assertEquals(1, ScreenRenderer.playMode);
        device.press("DPAD_LEFT");
        assertEquals(0, ScreenRenderer.playMode);
    }

    @Test
    public void theKeypadTypesAndDeletes() {
        FlowTest.toNameEntry(device);
        for (int slot : new int[] {GameScreen.slotSecond, GameScreen.slotThird, GameScreen.slotLast}) {
            // Each tap lands five pixels inside a keypad slot's top-left corner and gets three
            // frames.
            device.tap(GameScreen.xs[slot] + 5, GameScreen.ys[slot] + 5);
            device.steps(3);
        }
        assertEquals("A", ScreenRenderer.scoreScreen.getCurrentText());
    }

    @Test
    public void aNameIsAtMostFiveLetters() {
        int score = FlowTest.toNameEntry(device);
        // Each of the six keys is pressed once and gives one letter; the sixth letter, p, finds
        // five already typed and is dropped.
        type("234567");
        assertEquals("Adgjm", ScreenRenderer.scoreScreen.getCurrentText());
        device.press("SOFT_LEFT");
        assertEquals("Adgjm " + score, savedTable(0).get(0));
    }

    @Test
    public void anEmptyNameIsRefused() {
        FlowTest.toNameEntry(device);
        // With no letters, the left soft key keeps state 6 and saves nothing, so there is still no
        // record.
        device.press("SOFT_LEFT");
        assertEquals(6, ScreenRenderer.boardState);
        assertTrue(ScreenRenderer.scoreScreen.isActive());
        assertEquals(null, GameScreen.instance.openRecord(1));
    }

    @Test
    public void aBlockedNameIsRejected() {
        FlowTest.toNameEntry(device);
        // 222 gives c, 777 gives r, 2 gives a and 7 gives p, spelling a blocked word.
        type("22277727");
        assertEquals("Crap", ScreenRenderer.scoreScreen.getCurrentText());
        device.press("SOFT_LEFT");
        // The rejection message, state 16; nothing has been saved.
        assertEquals(16, ScreenRenderer.boardState);
        assertEquals(null, GameScreen.instance.openRecord(1));
        device.press("SOFT_LEFT");
        assertEquals(6, ScreenRenderer.boardState);
        // OK on the message returns to the entry with the text cleared.
        assertEquals("", ScreenRenderer.scoreScreen.getCurrentText());
    }

    @Test
    public void aFullTableKeepsTheTenBestSorted() {
        toMenu();
        ScoreScreen table = ScreenRenderer.scoreScreen;
        int[] scores = {500, 900, 100, 700, 300, 1000, 200, 800, 400, 600};
        for (int i = 0; i < scores.length; i++) {
            // While the table has free rows, even 50 qualifies.
            assertTrue(table.isTopScore(50, 0));
            table.addEntry("p" + scores[i], scores[i], 0);
        }
        // Once full, the lowest score is 100: an equal score doesn't qualify but 101 does, and the
        // empty endless table still takes 50.
        assertFalse(table.isTopScore(100, 0));
        assertTrue(table.isTopScore(101, 0));
        assertTrue(table.isTopScore(50, 1));
        // 1100 pushes out 100 and becomes row 0; 50 is below the new lowest score, 200, so it
        // doesn't reach the ten rows.
        table.addEntry("top", 1100, 0);
        table.addEntry("low", 50, 0);
        List<String> rows = savedTable(0);
        assertEquals("top 1100", rows.get(0));
        assertEquals("p1000 1000", rows.get(1));
        assertEquals("p200 200", rows.get(9));
        assertEquals("", savedTable(1).get(0));
    }

    @Test
    public void theTablesSurviveANewStart() {
        toMenu();
        for (int i = 1; i <= 10; i++) {
            // Ten endless rows, with scores from 10 to 100.
            ScreenRenderer.scoreScreen.addEntry("p" + i, i * 10, 1);
        }
        device.restart();
        device.stepUntil(() -> ScreenRenderer.frame >= 25 && Sound.phase == 2);
        toMenu();
        // High scores, then the local tables, menu state 5.
        device.tapRow(4);
        device.tapRow(0);
        assertEquals(5, MenuScreen.menuState);
        // The restored endless table is full with a lowest score of 10, so 10 no longer qualifies;
        // the story table is still empty.
        assertFalse(ScreenRenderer.scoreScreen.isTopScore(10, 1));
        assertTrue(ScreenRenderer.scoreScreen.isTopScore(10, 0));
    }
}
