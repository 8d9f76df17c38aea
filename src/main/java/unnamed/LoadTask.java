/*
 * A Runnable whose run passes the extraItemURL property of GameMIDlet.config to openUrl; the
 * screen given to the constructor is not kept.
 */
package unnamed;

import main.GameMIDlet;

/**
 * Runs the main menu's extra item (menu state 11) off the UI thread: opens the page named by the
 * attribute extraItemURL through MidletApp.openUrl.
 */
public class LoadTask implements Runnable {

    public LoadTask(MenuScreen screen) {
    }

    public void run() {
        GameMIDlet.config.openUrl(GameMIDlet.config.getProperty("extraItemURL"));
    }
}
