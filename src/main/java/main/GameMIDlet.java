/*
 * Game entry object created by the launcher through reflection. Its constructor copies the game's
 * switches from the attributes into statics. The lifecycle calls then show, hide and notify one
 * GameScreen, which is created on the first start and reused afterwards.
 */
package main;

import unnamed.AppContext;
import unnamed.GameScreen;
import unnamed.MidletApp;
import unnamed.ViewDispatch;

/**
 * The MIDlet: it reads the game's switches from the attributes, shows the one GameScreen while
 * started, hides it when stopped and tells it of focus.
 */
public class GameMIDlet extends MidletApp {
    /** The attributes, read through getProperty. */
    public static MidletApp config;
    public static String optionFlag;
    public static String optionValue;
    public static String onlineEnabled;
    public static String onlineAccount;
    public static String leaderboardEnabled;
    public static String leaderboardUrl;
    public static boolean extraItemEnabled;
    private static GameMIDlet instance;
    private GameScreen screen;

    public GameMIDlet() {
        instance = this;
        config = this;
        optionFlag = getProperty("optionFlag");
        optionValue = getProperty("optionValue");
        onlineEnabled = getProperty("onlineEnabled");
        onlineAccount = getProperty("onlineAccount");
        leaderboardEnabled = getProperty("leaderboardEnabled");
        leaderboardUrl = getProperty("leaderboardUrl");
        // Only the exact string "true" turns the extra item on; any other value leaves it off.
        extraItemEnabled = getProperty("extraItemEnabled").equals("true");
    }

    public static GameMIDlet getInstance() {
        return instance;
    }

    public void onStart() {
        // The screen is created once, so a resume after a pause shows the same screen with its
        // state.
        if (screen == null) {
            screen = new GameScreen(this);
        }
        // Set again on every start, so the screen gets the view's size again and, if the view is
        // shown, a show notice.
        AppContext.setCurrent(screen);
    }

    public void onStop() {
        ViewDispatch.hideNotify(screen);
    }

    public void onFocusChanged(boolean focused) {
        if (focused && screen != null) {
            // 5 is the focus notice that Display leaves to the MIDlet; losing focus sends nothing.
            screen.onStateChange(5);
        }
    }

    /**
     * Ends the app, whether or not unconditional.
     */
    public void exit(boolean unconditional) {
        closeApp();
    }
}
