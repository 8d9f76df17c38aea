/*
 * Holds static state shared by Display, which calls add, and the game loop, which calls hasEvent
 * and then the getters. Events leave in the order they came. The getters read the event taken last
 * until the next hasEvent, and {0, 0, 0} before any event has been taken.
 */
package unnamed;

import java.util.Vector;

/**
 * The touch queue that GameScreen.update reads, one event a frame: hasEvent takes the next event,
 * and getType (1 press, 2 move, 3 release), getAction, getX and getY read it. Display fills it.
 */
public class PointerInput {
    private static final Vector queue = new Vector();
    private static boolean enabled;
    private static boolean buffered;
    private static int[] current = {0, 0, 0};

    /**
     * Touches are queued only while enabled; turning it off drops those waiting.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
        if (!on) {
            queue.removeAllElements();
        }
    }

    /**
     * Unbuffered, a move replaces a move still waiting at the end of the queue, so only the latest
     * position of a drag is read.
     */
    public static void setBuffered(boolean on) {
        buffered = on;
    }

    static void add(int type, int x, int y) {
        if (!enabled) {
            return;
        }
        // Only a move at the very end of the queue is replaced, so presses and releases keep their
        // order: [press, move 10,10] plus a move to 12,12 gives [press, move 12,12].
        if (type == 2 && !buffered && !queue.isEmpty() && ((int[]) queue.lastElement())[0] == 2) {
            queue.removeElementAt(queue.size() - 1);
        }
        queue.addElement(new int[] {type, x, y});
    }

    public static boolean hasEvent() {
        if (queue.isEmpty()) {
            return false;
        }
        current = (int[]) queue.firstElement();
        queue.removeElementAt(0);
        return true;
    }

    public static int getType() {
        return current[0];
    }

    /**
     * The event's type as a byte.
     */
    public static byte getAction() {
        return (byte) current[0];
    }

    public static int getX() {
        return current[1];
    }

    public static int getY() {
        return current[2];
    }
}
