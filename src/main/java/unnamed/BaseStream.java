/*
 * Gives subclasses the checks and call order of a MIDP Player. Public calls test the state that
 * getState reports, refuse use after close, and call the do* hooks only on the transitions that
 * need them, while the subclass owns the actual state.
 */
package unnamed;

/**
 * A MIDP-style Player: the subclass reports the state (CLOSED, UNREALIZED, REALIZED, PREFETCHED
 * 300 or STARTED) and does the work in the do* hooks that start, stop and close call.
 */
public abstract class BaseStream {
    public static final int CLOSED = 0;
    public static final int UNREALIZED = 100;
    public static final int REALIZED = 200;
    public static final int STARTED = 400;

    /** The id of what it plays. */
    public final int id;
    /** Times to play; -1 loops until stopped. */
    protected int loopCount = 1;

    protected BaseStream(String contentType, int id) {
        this.id = id;
    }

    public abstract int getState();

    /**
     * A realized player is prefetched first.
     */
    public void start() {
        checkOpen();
        // From REALIZED, doPrefetch runs first and the state is read again, so a subclass that
        // then reports PREFETCHED (300) goes on to doStart; an UNREALIZED player goes straight to
        // doStart.
        if (getState() == REALIZED) {
            doPrefetch();
        }
        // Starting a player that is already started does nothing.
        if (getState() != STARTED) {
            doStart();
        }
    }

    public void stop() {
        checkOpen();
        if (getState() == STARTED) {
            doStop();
        }
    }

    public void close() {
        // Unlike start and stop, close on a closed player does nothing instead of throwing.
        if (getState() != CLOSED) {
            doClose();
        }
    }

    public void setLoopCount(int count) {
        // The checks come first, so a refused count leaves the old loopCount in place.
        checkLoopCount(count);
        loopCount = count;
    }

    public long setMediaTime(long time) {
        // Returns the requested time, not a position read back from the player.
        doSetMediaTime(time);
        return time;
    }

    /**
     * A count of 0 is refused, and so is any change while playing or once closed.
     */
    protected void checkLoopCount(int count) {
        checkOpen();
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        if (getState() == STARTED) {
            throw new IllegalStateException("started");
        }
    }

    /**
     * The media time can be set once realized; every start plays from the beginning.
     */
    protected void doSetMediaTime(long time) {
        checkOpen();
        if (getState() == UNREALIZED) {
            throw new IllegalStateException("unrealized");
        }
    }

    private void checkOpen() {
        if (getState() == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    protected abstract void doPrefetch();

    protected abstract void doStart();

    protected abstract void doStop();

    protected abstract void doClose();
}
