/*
 * Keeps the step table it was built with and the frame set it is given later; frames stays null
 * until setFrames is called.
 */
package unnamed;

/**
 * An animation set, from ImageLoader.loadSprite: numbered sequences of steps, each a frame index
 * and a time in milliseconds, over the frame set that setFrames gives. ListHolder plays them.
 */
public class Sprite {
    /**
     * steps[sequence] holds frame, milliseconds, frame, milliseconds, ...
     */
    final short[][] steps;
    Sprite2[] frames;

    Sprite(short[][] steps) {
        this.steps = steps;
    }

    public void setFrames(Sprite2[] frames) {
        this.frames = frames;
    }
}
