/*
 * Drives one app instance per test. The constructor hooks Robolectric's media player and starts
 * the Activity. step advances one frame of real time and looper time and redraws the screen
 * bitmap, and all input goes straight to the game's view. Tests read game state between steps, so
 * a key needs steps after it before its effect shows.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.javaground.android.AndroidBridgeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device for the tests and the run command: starts the launcher Activity, steps the
 * game loop in real time (the game times its frames with the real clock) and draws the view once
 * a step as a screen would, and sends keys, taps and swipes to the view. It creates none of the
 * game's classes.
 */
final class Device {
    /** One step: the frame delay every scene of the game asks for. */
    static final long FRAME_MS = 70;
    private ActivityController<AndroidBridgeActivity> controller;
    View view;
    /**
     * The last frame drawn; a new bitmap replaces it on every step.
     */
    Bitmap screen;
    /**
     * Counts steps since construction; a restart doesn't reset it.
     */
    int frames;
    /** Every MediaPlayer the app has made. */
    final List<MediaPlayer> players = new ArrayList<>();

    Device() {
        // Robolectric's MediaPlayer plays only media it knows: every sound lasts a second here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Set before start so that players made while the app starts are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start();
    }

    /** Music plays: a looping sound is started. */
    boolean musicPlays() {
        for (MediaPlayer player : players) {
            // Both must hold: a started sound that doesn't loop is not music.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && player.isLooping()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app as a new process: the statics that the tests change are as a new one has them. */
    private void start() {
        // The game keeps this state in static fields, which outlive an Activity in the test JVM,
        // so each start clears them first.
        ScreenRenderer.scoreScreen = null;
        ScreenRenderer.highestLevel = 0;
        ScreenRenderer.savedScore = 0;
        ScreenRenderer.playMode = 0;
        ScreenRenderer.storyWon = false;
        ScreenRenderer.boardState = 0;
        ScoreScreen.recorded = false;
        MenuScreen.menuState = 0;
        MenuScreen.cheatActivated = false;
        Board.selectedOption = 0;
        LeaderboardClient.midn = null;
        LeaderboardClient.message = "";
        LayoutConfig.mapPoints = null;
        // setup takes the Activity through to resumed and visible.
        controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
        view = AppContext.getView();
    }

    /** Closes the app as the system does once it has ended. */
    void close() {
        // The calls follow the Activity lifecycle order: pause, then stop, then destroy.
        controller.pause().stop().destroy();
    }

    /** Closes the app and starts it again. */
    void restart() {
        close();
        start();
    }

    /** The app goes to the background (the Activity pauses), and comes back with show. */
    void hide() {
        controller.pause();
    }

    void show() {
        controller.resume();
    }

    void step() {
        try {
            // The real sleep is needed because the game times its frames with the real clock;
            // idling the looper alone would not move that clock.
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Then runs the main looper's tasks that fall due within the same 70 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        draw();
        frames++;
    }

    void steps(int count) {
        for (int i = 0; i < count; i++) {
            step();
        }
    }

    /** Steps until done holds, for at most ten seconds of frames. */
    void stepUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // 10000 / 70 = 142 frames.
            if (i == 10000 / FRAME_MS) {
                throw new AssertionError("still waiting after " + i + " frames");
            }
            step();
        }
    }

    private void draw() {
        // A fresh bitmap each time, so a reference kept to an earlier screen doesn't change.
        screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
    }

    /** Presses and releases the key named as in Android's KeyEvent, without KEYCODE_. */
    void key(String name) {
        keyEvent(KeyEvent.ACTION_DOWN, name);
        keyEvent(KeyEvent.ACTION_UP, name);
    }

    /** Presses (ACTION_DOWN) or releases (ACTION_UP) the key named as in key(). */
    void keyEvent(int action, String name) {
        int code;
        try {
            // "DPAD_CENTER" becomes the constant KEYCODE_DPAD_CENTER, read by reflection; an
            // unknown name fails with IllegalArgumentException.
            code = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No key " + name);
        }
        view.dispatchKeyEvent(new KeyEvent(action, code));
    }

    /** A key, then the two frames in which the game reads it. */
    void press(String name) {
        key(name);
        steps(2);
    }

    /** A tap on menu row row, near the left end of its text where ListMenu draws it. */
    void tapRow(int row) {
        // x is a tenth of the screen width plus 8; y is the row's vertical middle, taken from
        // GameScreen's slot tables.
        tap(ScreenRenderer.screenWidth / 10 + 8, GameScreen.slotY[row] + GameScreen.slotH[row] / 2);
        steps(2);
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void swipe(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 4; i++) {
            // Four moves at the quarter points: from x 100 to x 200 they land at 125, 150, 175 and
            // 200.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now; the event is recycled once the view has
        // handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Saves the last frame drawn as a PNG. */
    void shot(File file) throws IOException {
        if (screen == null) {
            draw();
        }
        // The absolute file is used because a bare file name has no parent directory.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
