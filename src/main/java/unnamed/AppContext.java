/*
 * Static registry through which the launcher, the MIDlet and the game screens find each other;
 * every field starts null and is filled during start-up.
 */
package unnamed;

import android.view.View;

import com.javaground.android.AndroidBridgeActivity;

import java.util.Vector;

/**
 * Holds the hosting Activity, its View, the MIDlet and the GameView now shown.
 */
public final class AppContext {
    private static AndroidBridgeActivity activity;
    private static View view;
    private static MidletApp midlet;
    private static GameView current;
    private static final Vector fonts = new Vector();

    public static void setActivity(AndroidBridgeActivity host) {
        activity = host;
    }

    public static AndroidBridgeActivity getActivity() {
        return activity;
    }

    public static void setView(View hostView) {
        view = hostView;
    }

    public static View getView() {
        return view;
    }

    public static void setMidlet(MidletApp app) {
        midlet = app;
    }

    public static MidletApp getMidlet() {
        return midlet;
    }

    public static GameView getCurrent() {
        return current;
    }

    /**
     * Shows gameView: it gets the view's size, then a show notice if the view is on screen.
     */
    public static void setCurrent(GameView gameView) {
        // The view must already be set, which onCreate does before the MIDlet exists.
        current = gameView;
        // Width is 0 until the view's first layout; MidletView.onSizeChanged delivers the size
        // itself once that layout happens.
        if (view.getWidth() > 0) {
            ViewDispatch.sizeChanged(gameView, view.getWidth(), view.getHeight());
        }
        // isShown is false before the window is visible; the visibility callback sends the show
        // notice later.
        if (view.isShown()) {
            ViewDispatch.showNotify(gameView);
        }
    }

    public static void register(GameFont font) {
        fonts.addElement(font);
    }
}
