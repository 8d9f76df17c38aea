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
        String url = GameMIDlet.config.getProperty("extraItemURL");
        if (url != null && url.length() > 0) {
            GameMIDlet.config.openUrl(url);
        }
    }
}
