/*
 * Holds a table of scenes indexed by id, plus the id of the scene shown. setRenderer must run
 * first, since it sizes the table and sets the shared BaseScreen statics; addScene then fills the
 * slots. A switch asked for with setMode waits until the next paint, while show switches at once.
 * Paints and keys go only to the scene shown and are dropped while there is none.
 */
package unnamed;

/**
 * Switches between the game's scenes (0 Sound, 1 MenuScreen, 2 Board, 3 SplashScreen); the mode
 * is the id of the scene shown. It hands the shown scene the paints and keys, and gives Display
 * that scene's EffectSettings.
 */
public class SceneManager {
    /**
     * Empty until setRenderer runs, so addScene or show called before it throws
     * ArrayIndexOutOfBoundsException.
     */
    private BaseScreen[] scenes = new BaseScreen[0];
    private int current = -1;
    /**
     * The scene setMode asks for: it enters when the next frame is painted, once the caller is
     * done (BaseScreen.setMode sets sceneMode, which the entering scene's layout reads, after
     * the call; ScoreScreen.addEntry asks from within Board's paint).
     */
    private int pending = -1;

    /**
     * Makes a table of count scenes and the renderer the object every scene shares.
     */
    public void setRenderer(int count, ScreenRenderer renderer) {
        scenes = new BaseScreen[count];
        BaseScreen.sharedData = renderer;
        BaseScreen.sceneManager = this;
    }

    /**
     * Settings given here are copied into the scene's own; with null the scene keeps its own.
     */
    public void addScene(int id, BaseScreen scene, EffectSettings settings) {
        if (settings != null) {
            scene.settings.copyFrom(settings);
        }
        scenes[id] = scene;
    }

    /**
     * The scene shown leaves (setActive(false)), then scene id enters (setPaused(false), onShow).
     * An id with no scene changes nothing.
     */
    public void show(int id, boolean immediate) {
        if (scenes[id] == null) {
            return;
        }
        // The leaving scene is told before current changes; showing the scene already shown
        // deactivates it and then shows it again.
        if (current != -1) {
            scenes[current].setActive(false);
        }
        current = id;
        scenes[id].setPaused(false);
        scenes[id].onShow();
    }

    public void setMode(int id, boolean immediate) {
        pending = id;
    }

    public int getCurrentScene() {
        return current;
    }

    EffectSettings getSettings() {
        return current != -1 ? scenes[current].settings : null;
    }

    public void suspend() {
        if (current != -1) {
            scenes[current].setPaused(true);
        }
    }

    public void resume() {
        if (current != -1) {
            scenes[current].setPaused(false);
        }
    }

    public void paint(Graphics g) {
        if (pending != -1) {
            int id = pending;
            // Cleared before show, so a setMode made during onShow or the paint stays pending for
            // the next frame.
            pending = -1;
            show(id, true);
        }
        if (current != -1) {
            scenes[current].onPaint(g);
            scenes[current].onPostPaint(g);
        }
    }

    public void keyPressed(int code) {
        if (current != -1) {
            scenes[current].onKeyPressed(code);
        }
    }

    public void keyReleased(int code) {
        if (current != -1) {
            scenes[current].onKeyReleased(code);
        }
    }
}
