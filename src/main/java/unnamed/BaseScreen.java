/*
 * Base class for screens whose key, paint, activation, pause and show hooks are all empty here for
 * subclasses to fill in. One static SceneManager and one static sharedData object serve every
 * instance.
 */
package unnamed;

public class BaseScreen {
	
	static SceneManager sceneManager;
	int pendingState = 0;
	int currentIndex = -1;
	boolean active = true;
	int state = 0;                          
	public static Object sharedData;
	/**
	 * Each instance gets its own settings, which start at the EffectSettings defaults.
	 */
	protected EffectSettings settings = new EffectSettings();
	
	protected void onKeyReleased(int key) {
		
	}
	
	protected void onPaint(Graphics g) {
		
	}
	
	protected void setActive(boolean active) {
		
	}
	protected void setPaused(boolean paused) {
		
	}
	
	protected void onShow() {
		
	}
	protected Object getSharedData() {
		return sharedData;
	}

	/**
	 * The scene manager is optional, but the mode is always mirrored into
	 * ScreenRenderer.sceneMode, cut to a byte.
	 */
	public void setMode(int mode, boolean immediate) {

       if (sceneManager != null)
            sceneManager.setMode(mode, immediate);
        ScreenRenderer.sceneMode = (byte)mode;
    }
	
	protected void onKeyPressed(int commandID) {
		
	}
	
	public void destroy() {
		
	}

	protected void onPostPaint(Graphics g) {
		
	}
	
}
