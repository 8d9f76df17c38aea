/*
 * Keeps at most one sound player alive. Subclasses load sound data and create players, and this
 * class decides when to open, loop, stop and close them. Loop counts are stored per sound id and
 * applied on each play.
 */
package unnamed;

/**
 * Holds a set of sounds by id and plays one at a time (the callers' channel is always 0): play
 * starts one, isPlaying tells whether it still plays, stopExcept stops it unless it is the id
 * given (-1 stops any), setEnabled(false) stops it and keeps the bar silent until enabled again.
 * A sound's player is closed when it stops.
 */
public abstract class CommandBar {
    /**
     * Indexed by sound id, so ids must be below the count given to the constructor; 0 marks an id
     * with no sound.
     */
    private final int[] loopCounts;
    private FileBackedStream playing;
    private boolean enabled = true;

    protected CommandBar(int count) {
        loopCounts = new int[count];
    }

    /**
     * Adds sound id, read from resource resId, played loopCount times (-1 loops). The last
     * argument is not used by this bar.
     */
    public void addSound(int id, int resId, int loopCount, int unused) {
        load(id, resId);
        loopCounts[id] = loopCount;
    }

    public boolean hasSound(int id) {
        return loopCounts[id] != 0;
    }

    public void play(int channel, int id) {
        if (!enabled) {
            return;
        }
        // Any sound already playing is stopped and closed first, even the same id, so playing a
        // sound again restarts it.
        stopExcept(-1);
        playing = open(id);
        // setLoopCount refuses 0, so play needs an id that addSound gave a non-zero count.
        playing.setLoopCount(loopCounts[id]);
        playing.start();
    }

    public boolean isPlaying(int channel) {
        // A sound that ended on its own stays in playing until the next stop, so the state is
        // checked as well as the field.
        return playing != null && playing.getState() == BaseStream.STARTED;
    }

    public void stopExcept(int id) {
        // Nothing happens when the playing sound is the given id; since ids index an array, -1
        // never matches and stops any sound.
        if (playing != null && playing.id != id) {
            playing.stop();
            playing.close();
            playing = null;
        }
    }

    public void setEnabled(boolean on) {
        // Enabling reopens nothing; sound resumes only with the next play.
        enabled = on;
        if (!on) {
            stopExcept(-1);
        }
    }

    /** Reads the data of sound id. */
    protected abstract void load(int id, int resId);

    /** A new player for sound id. */
    protected abstract FileBackedStream open(int id);
}
