package unnamed;

/**
 * A MIDP-style Player: realize, prefetch, start, stop and close move it through UNREALIZED,
 * REALIZED, PREFETCHED, STARTED and CLOSED, and the do* hooks of a subclass do the work. A
 * subclass may report its state from elsewhere by overriding getState.
 */
public abstract class BaseStream {
    public static final int CLOSED = 0;
    public static final int UNREALIZED = 100;
    public static final int REALIZED = 200;
    public static final int PREFETCHED = 300;
    public static final int STARTED = 400;

    public final String contentType;
    /** The id of what it plays. */
    public final int id;
    /** Times to play; -1 loops until stopped. */
    protected int loopCount = 1;
    private int state = UNREALIZED;

    protected BaseStream(String contentType, int id) {
        this.contentType = contentType;
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void realize() {
        checkOpen();
        if (getState() == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() {
        realize();
        if (getState() == REALIZED) {
            doPrefetch();
            state = PREFETCHED;
        }
    }

    public void start() {
        prefetch();
        if (getState() != STARTED) {
            doStart();
            state = STARTED;
        }
    }

    public void stop() {
        checkOpen();
        if (getState() == STARTED) {
            doStop();
            state = PREFETCHED;
        }
    }

    public void close() {
        if (getState() != CLOSED) {
            doClose();
            state = CLOSED;
        }
    }

    public void setLoopCount(int count) {
        checkLoopCount(count);
        loopCount = count;
    }

    public long setMediaTime(long time) {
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
