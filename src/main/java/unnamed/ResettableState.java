/*
 * Holds two flags, a state byte and a Rect2. reset clears the flags, resets the Rect2 and sets
 * state to -1. release drops the Rect2, so reset must not follow release.
 */
package unnamed;

public class ResettableState {
    boolean ready;
    byte state;
    boolean locked;
    Rect2 buffer = new Rect2();

    public void reset() {
        this.locked = false;
        this.ready = false;
        this.buffer.reset();
        this.state = -1;
    }

    public void release() {
        if (this.buffer != null) {
            this.buffer = null;
        }
    }
}
