/*
 * Pairs two Side objects, each holding a tile index, a state and a Rect2 for its placement.
 */
package unnamed;

/**
 * One row of the scrolling roadside: the edge tile on the left and the edge tile on the right.
 */
public class Lane {
    Side leftSide = new Side();
    Side rightSide = new Side();

    /** One edge tile of a lane: which tile image it shows and where. */
    static class Side {
        Rect2 bounds = new Rect2();
        int tileIndex;
        int state;
    }

    /** Drops both sides; the lane is not used again. */
    public void release() {
        leftSide = null;
        rightSide = null;
    }
}
