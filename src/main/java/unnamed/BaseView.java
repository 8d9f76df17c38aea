/*
 * Abstract screen surface that GameView builds on: subclasses report size and visibility and paint
 * when asked.
 */
package unnamed;

/**
 * The canvas-like base of GameView: size, visibility, size changes and painting.
 */
public abstract class BaseView {
    protected void onSizeChanged(int width, int height) {
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isShown();

    public abstract void paint(Graphics g);
}
