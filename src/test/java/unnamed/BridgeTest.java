package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.javaground.android.AndroidBridgeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private ActivityController<AndroidBridgeActivity> controller;
    private AndroidBridgeActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void attributesComeFromTheShippedFile() {
        MidletApp midlet = AppContext.getMidlet();
        assertEquals("main.GameMIDlet", midlet.getClass().getName());
        assertEquals("2.0.7", midlet.getProperty("MIDlet-Version"));
        assertTrue(midlet.getProperty("leaderboardURL").startsWith("http://"));
        try {
            midlet.getProperty(null);
            throw new AssertionError("a null key must throw");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void openUrlStartsAViewIntent() {
        AppContext.getMidlet().openUrl("http://example.invalid/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.invalid/page", intent.getDataString());
    }

    @Test
    public void closeAppFinishesTheActivityAndItsProcess() {
        AppContext.getMidlet().closeApp();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void requestExitFinishesTheActivity() {
        new Recorder().requestExit(true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysTouchesAndSizeReachTheCurrentView() {
        Recorder recorder = new Recorder();
        AppContext.setCurrent(recorder);
        View view = AppContext.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 40, 0));
        view.layout(0, 0, 200, 300);
        assertEquals(List.of("press 1", "release 21", "down 10,20", "move 30,20", "up 30,40", "size 200x300"),
                recorder.events.subList(recorder.events.size() - 6, recorder.events.size()));
    }

    static class Recorder extends GameView {
        final List<String> events = new ArrayList<>();

        @Override
        protected void onShowWithArg(int key) {
            events.add("press " + key);
        }

        @Override
        protected void onHideWithArg(int key) {
            events.add("release " + key);
        }

        @Override
        protected void onDrawD(int x, int y) {
            events.add("down " + x + "," + y);
        }

        @Override
        protected void onDrawC(int x, int y) {
            events.add("move " + x + "," + y);
        }

        @Override
        protected void onDrawE(int x, int y) {
            events.add("up " + x + "," + y);
        }

        @Override
        protected void onSizeChanged(int width, int height) {
            events.add("size " + width + "x" + height);
        }

        @Override
        public void paint(Graphics g) {
        }
    }
}
