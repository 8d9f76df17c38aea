/*
 * Starts and hosts a MIDlet-style game inside one Android Activity. onCreate registers the
 * Activity and its single View in AppContext, loads the attribute map from the assets file, and
 * then creates the class named last in MIDlet-1 by reflection. After that, the lifecycle callbacks
 * forward start, stop and focus to whatever MIDlet AppContext holds. The inner view turns Android
 * sizes, visibility, keys and touches into ViewDispatch calls on AppContext's current GameView. It
 * paints that view through a Graphics that wraps the Canvas, and only keys that gameKey maps ever
 * reach the game.
 */
package com.javaground.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.GameView;
import unnamed.Graphics;
import unnamed.MidletApp;
import unnamed.ViewDispatch;

/**
 * The launcher. It reads the MIDlet attributes from the JAD-style file shipped in assets, creates
 * the MIDlet class named in MIDlet-1, drives it from the Activity's lifecycle and hosts the one
 * View that hands the current GameView its size, visibility, keys, touches and drawing.
 */
public class AndroidBridgeActivity extends Activity {
    static final String ATTRIBUTES = "midlet.jad";
    /**
     * Filled once in onCreate before the MIDlet is created, so code run from the MIDlet's
     * constructor can already read it; it is null until then.
     */
    private static Map attributes;

    public static Map getAttributes() {
        return attributes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity is registered first, then the attributes are read and the view is
        // registered; all three are in place before the MIDlet is created in the last step.
        AppContext.setActivity(this);
        attributes = readAttributes();
        View view = new MidletView(this);
        setContentView(view);
        // Taking focus lets key events reach MidletView's onKeyDown and onKeyUp from the start.
        view.requestFocus();
        AppContext.setView(view);
        // MIDlet-1 is "name, icon, class".
        String[] midlet = ((String) attributes.get("MIDlet-1")).split(",");
        try {
            // Example: "Game, /icon.png, main.GameMIDlet" splits into three parts, and the trimmed
            // last part, main.GameMIDlet, is created through its no-argument constructor; the
            // instance is not kept here.
            Class.forName(midlet[midlet.length - 1].trim()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the MIDlet", e);
        }
    }

    /**
     * One "Name: value" pair a line; the name ends at the first colon.
     */
    private Map readAttributes() {
        Map map = new HashMap();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open(ATTRIBUTES), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines without a colon and lines that start with one. The value
                // keeps any later colons, so "A: b:c" maps A to "b:c". A name seen twice keeps its
                // last value.
                if (colon > 0) {
                    map.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + ATTRIBUTES, e);
        }
        return map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so the MIDlet starts on every resume, including the first one
        // after onCreate; AppContext must hold the MIDlet by then.
        AppContext.getMidlet().onStart();
    }

    @Override
    protected void onPause() {
        // The MIDlet is stopped before the platform's pause handling runs.
        AppContext.getMidlet().onStop();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppContext.getMidlet().onFocusChanged(hasFocus);
    }

    /**
     * Once the MIDlet has ended the Activity, its process ends too, so that the next start begins
     * with the game's statics fresh, as a MIDlet's start does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the Activity is torn down only to be recreated, for example on
        // a configuration change, so the process survives those.
        if (isFinishing()) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Ends the app.
     */
    public void closeApp() {
        finish();
    }

    /**
     * The MIDlet key code of an Android key, or 0 where the game has none.
     */
    static int gameKey(int keyCode) {
        // Digits map to 16 through 25 in order: KEYCODE_5 gives 16 + 5 = 21.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return 16 + keyCode - KeyEvent.KEYCODE_0;
        }
        // Every result stays below 32, so Display can keep each code as bit 1 << code of an int;
        // BACK becomes 15, which Display.updateKeys holds back from keyPressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: return 1;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 2;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 5;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 6;
            case KeyEvent.KEYCODE_DPAD_CENTER: return 8;
            case KeyEvent.KEYCODE_BUTTON_B: return 10;
            case KeyEvent.KEYCODE_POUND: return 3;
            case KeyEvent.KEYCODE_STAR: return 4;
            case KeyEvent.KEYCODE_BACK: return 15;
            case KeyEvent.KEYCODE_SOFT_LEFT: return 27;
            case KeyEvent.KEYCODE_SOFT_RIGHT: return 29;
            default: return 0;
        }
    }

    static final class MidletView extends View {
        MidletView(Context context) {
            super(context);
            // Being focusable in touch mode keeps the view focused after touches, so keys keep
            // arriving.
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // super is not called; the new size goes only to the current GameView.
            ViewDispatch.sizeChanged(AppContext.getCurrent(), w, h);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Any state other than VISIBLE, such as INVISIBLE or GONE, counts as hidden.
            if (visibility == VISIBLE) {
                ViewDispatch.showNotify(AppContext.getCurrent());
            } else {
                ViewDispatch.hideNotify(AppContext.getCurrent());
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            int key = gameKey(keyCode);
            // Unmapped keys go to View's default handling, so the platform still sees keys the
            // game ignores.
            if (key == 0) {
                return super.onKeyDown(keyCode, event);
            }
            // Auto-repeat events for a held key are consumed without being passed on, so the game
            // sees one press per hold.
            if (event.getRepeatCount() == 0) {
                ViewDispatch.keyPressed(AppContext.getCurrent(), key);
            }
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            int key = gameKey(keyCode);
            if (key == 0) {
                return super.onKeyUp(keyCode, event);
            }
            // Releases have no repeat check; each hold ends with one release.
            ViewDispatch.keyReleased(AppContext.getCurrent(), key);
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Coordinates are truncated to whole pixels of the view.
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    ViewDispatch.pointerPressed(AppContext.getCurrent(), x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ViewDispatch.pointerDragged(AppContext.getCurrent(), x, y);
                    break;
                // CANCEL counts as a release, so the game is never left with a touch held after
                // the gesture is taken away.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewDispatch.pointerReleased(AppContext.getCurrent(), x, y);
                    break;
                // Secondary-pointer actions are ignored; getX and getY above read the first
                // pointer.
                default:
                    break;
            }
            // Returning true for every touch keeps the following MOVE and UP events of the gesture
            // coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            GameView current = AppContext.getCurrent();
            // A draw can come before the MIDlet's first onStart has set a current view; nothing is
            // drawn then.
            if (current != null) {
                current.paint(new Graphics(canvas));
            }
        }
    }
}
