/*
 * Plain mutable record for one moving figure of the board; package code reads and writes its
 * fields directly. reset readies a slot for reuse between lives, and release drops its objects for
 * good.
 */
package unnamed;

import java.util.Vector;

/**
 * The player or one enemy slot on the board: its rectangle, its animation players, the bubbles it
 * has fired and the counters that the board's update and paint code keep on it.
 */
public class Actor {
    /**
     * Position and size, kept as the same object across resets.
     */
    Rect2 bounds = new Rect2();
    /** The body animation, kept at bounds. */
    ListHolder sprite = new ListHolder();
    /** The hit or death effect, restarted at bounds when the actor is hit or dies. */
    ListHolder deathSprite = new ListHolder();
    /** Bubbles in flight, each a Bubble; null until the actor is set up to fire. */
    Vector bubbles;

    boolean active;
    boolean engaged;
    /** An enemy the player can run into; spawnEnemies clears it for level 3's fixed pair. */
    boolean movable = true;
    boolean crashed;
    boolean shooting;
    boolean shootingEnabled;
    boolean spawnsBubbles;
    boolean boostActive;

    byte type;
    byte kind;
    byte moveType;
    byte column;
    int state;
    int status;
    int direction;
    int facing;
    int speed;
    int verticalSpeed;
    int velocityX;
    int velocityY;
    int offsetX;
    int stepX;
    int stepY;
    int step;
    int frames;
    int mode;
    int phase;
    int variant;
    int transform;
    int frameCount;
    int frameIndex;
    int animFrame;
    int attackTimer;
    int stateTimer;
    int timer;
    int hits;
    int hitFlag;
    int lives;
    int reserveCount;
    int ammo;
    int bubbleDelay;
    int shield;
    int energy;
    int manaLevel;

    /**
     * Clears the flags and counters of the last life so the slot can be spawned again. The
     * rectangle, the animation players and the bubble list stay.
     */
    public void reset() {
        // The chained assignments zero every flag; only movable goes back to true, its value at
        // construction.
        active = engaged = crashed = false;
        shooting = shootingEnabled = spawnsBubbles = boostActive = false;
        movable = true;
        type = kind = moveType = column = 0;
        state = status = direction = facing = 0;
        speed = verticalSpeed = velocityX = velocityY = offsetX = stepX = stepY = step = 0;
        frames = mode = phase = variant = transform = 0;
        frameCount = frameIndex = animFrame = attackTimer = stateTimer = timer = 0;
        hits = hitFlag = lives = reserveCount = ammo = bubbleDelay = 0;
        shield = energy = manaLevel = 0;
        // The rectangle is reset in place rather than replaced, so anyone holding bounds keeps
        // seeing the same object.
        bounds.reset();
    }

    /** Drops the rectangle, the animation players and the bubbles; the actor is not used again. */
    public void release() {
        // After this, reset would throw, because bounds is null.
        bounds = null;
        sprite = null;
        deathSprite = null;
        if (bubbles != null) {
            // The Vector is emptied before it is dropped, so a caller still holding it sees no old
            // bubbles.
            bubbles.removeAllElements();
            bubbles = null;
        }
    }
}
