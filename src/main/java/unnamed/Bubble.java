/*
 * Plain data whose fields package code sets and reads directly.
 */
package unnamed;

/**
 * A bubble fired by an actor: its rectangle and how far it moves each update.
 */
public class Bubble {
    Rect2 bounds = new Rect2();
    int speed;
}
