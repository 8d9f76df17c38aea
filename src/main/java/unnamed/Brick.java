/*
 * Data holder for one road row; release nulls its rectangle once the brick is discarded.
 */
package unnamed;

/**
 * One tile row of the road: the image it shows (an index into the board's tile images) and where.
 */
public class Brick {
    int state;
    Rect2 bounds = new Rect2();

    /** Drops the rectangle; the brick is not used again. */
    public void release() {
        bounds = null;
    }
}
