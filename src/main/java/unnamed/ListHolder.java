/*
 * Keeps a position in one sequence of a Sprite. update advances frame and frameTick by elapsed
 * time using the millisecond half of each step pair, getRemaining reads the same pairs to say how
 * much time is left, and paint draws the picture named by the other half. setAnimation leaves
 * frame and frameTick unchanged, so they must be set again with it.
 */
package unnamed;

/**
 * Plays one sequence of an animation set (Sprite) and draws its current frame with its top left
 * at x, y. In mode 0, the default, a sequence plays once and stops on its last step with the
 * frame tick at 0, which is how callers see that it has ended; in mode 1 it loops.
 */
public class ListHolder {
    private Sprite sprite;
    private int animation;
    private int frame;
    private int frameTick;
    private int mode;
    private int x;
    private int y;

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int getAnimation() {
        return animation;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }

    /**
     * The number of steps in the current sequence.
     */
    public int getFrameCount() {
        return sprite == null ? 0 : sprite.steps[animation].length / 2;
    }

    public void setFrameTick(int frameTick) {
        this.frameTick = frameTick;
    }

    /**
     * The time spent in the current step, in milliseconds.
     */
    public int getFrameTick() {
        return frameTick;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void update(int elapsedMs) {
        if (sprite == null) {
            return;
        }
        short[] steps = sprite.steps[animation];
        int last = steps.length / 2 - 1;
        frameTick += elapsedMs;
        // Example with three 100 ms steps from the start: in mode 0, update(250) reaches frame 2
        // with 50 ms over, which the check below clears to 0; in mode 1, update(350) ends on frame
        // 0 with 50 ms.
        while ((frame < last || mode == 1) && frameTick >= steps[frame * 2 + 1]) {
            frameTick -= steps[frame * 2 + 1];
            frame = frame < last ? frame + 1 : 0;
        }
        if (mode != 1 && frame >= last) {
            frame = last;
            frameTick = 0;
        }
    }

    /**
     * The time until the sequence ends (mode 0) or starts over (mode 1), in milliseconds.
     */
    public int getRemaining() {
        if (sprite == null) {
            return 0;
        }
        short[] steps = sprite.steps[animation];
        // Mode 0 ends when the last step starts, so that step's time is left out; mode 1 counts
        // every step. At 30 ms into frame 0 of three 100 ms steps, this gives 170 in mode 0 and
        // 270 in mode 1.
        int end = steps.length / 2 - (mode == 1 ? 0 : 1);
        int remaining = -frameTick;
        for (int i = frame; i < end; i++) {
            remaining += steps[i * 2 + 1];
        }
        return remaining;
    }

    public void paint(Graphics g) {
        if (sprite != null && sprite.frames != null) {
            short[] steps = sprite.steps[animation];
            // The frame is clamped to the last step, so a frame set past the end still draws the
            // final picture; the first short of each pair picks the entry in sprite.frames.
            sprite.frames[steps[Math.min(frame, steps.length / 2 - 1) * 2]].render(g, x, y, 0);
        }
    }
}
