/*
 * Holds a rectangle as four public ints that setBounds overwrites together and reset sets to 0.
 */
package unnamed;

/**
 * A mutable int rectangle.
 */
public class Rect2 {
    public int x;
    public int y;
    public int width;
    public int height;

    public void reset() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
