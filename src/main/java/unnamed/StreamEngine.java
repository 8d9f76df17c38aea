/*
 * Lets a stream start, loop, stop and release its sound through one type.
 */
package unnamed;

/**
 * What plays a FileBackedStream's sound. getState gives the Player state (BaseStream's codes).
 */
public interface StreamEngine {
    int getState();

    void close();

    void play(boolean loop);

    void stop();
}
