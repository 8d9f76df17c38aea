/*
 * A stream driven by a FileStreamHandler, built either from an int and a string or from a file
 * path. BaseStream calls the do* hooks. This class passes start, stop and close on to the handler
 * and reads its state from it. The path-based constructor can ask for the file to be deleted once
 * the handler has been closed.
 */
package unnamed;

import java.io.File;

public class FileBackedStream extends BaseStream {
    private final String filePath;
    private final boolean deleteOnClose;
    private final StreamEngine engine;

    protected FileBackedStream(final int n, final String s, final int n2) {
        super(s, n2);
        this.filePath = null;
        this.deleteOnClose = false;
        this.engine = new FileStreamHandler(this, s, n);
    }

    protected FileBackedStream(final String filePath, final String s, final int n, final boolean deleteOnClose) {
        super(s, n);
        this.filePath = filePath;
        this.deleteOnClose = deleteOnClose;
        this.engine = new FileStreamHandler(this, s, filePath);
    }

    @Override
    public long setMediaTime(final long n) {
        try {
            this.doSetMediaTime(n);
            return n;
        } catch (Throwable t) {
            t.printStackTrace();
            // A failure is printed and thrown on, so no caller takes it for a seek to 0.
            throw t;
        }
    }

    @Override
    public int getState() {
        return (this.engine != null) ? this.engine.getState() : UNREALIZED;
    }

    @Override
    protected void doClose() {
        // The file is deleted only when this call itself closed the engine. A repeated close, or
        // one made after the engine is already CLOSED, leaves the file alone. The int-based
        // constructor sets deleteOnClose to false, so its null filePath is never used here.
        boolean b = false;
        if (this.getState() != CLOSED) {
            this.engine.close();
            b = true;
        }
        if (b && this.deleteOnClose) {
            new File(this.filePath).delete();
        }
    }

    @Override
    public void setLoopCount(final int n) {
        this.checkLoopCount(n);
        this.loopCount = n;
    }

    @Override
    protected void doPrefetch() {
    }

    @Override
    protected void doStart() {
        // Starts the engine unless the state is already 400; a loop count of -1 is passed as true.
        if (this.getState() != STARTED) {
            this.engine.play(this.loopCount == -1);
        }
    }

    @Override
    protected void doStop() {
        this.engine.stop();
    }
}
