package unnamed;

/**
 * Holds a set of sounds by id and plays them on a channel: show plays one, isShowing tells
 * whether a channel still plays, select stops the channel's sound unless it is the id given (-1
 * stops every one), setEnabled(false) stops them and keeps the bar silent until enabled again.
 * A sound's player is closed when it stops.
 */
public abstract class CommandBar {
    private final int[] loopCounts;
    private final FileBackedStream[] channels = new FileBackedStream[1];
    private boolean enabled = true;

    protected CommandBar(int count) {
        loopCounts = new int[count];
    }

    /**
     * Adds sound id, read from resource resId, played loopCount times (-1 loops). The last
     * argument is not used by this bar.
     */
    public void addCommand(int id, int resId, int loopCount, int unused) {
        load(id, resId);
        loopCounts[id] = loopCount;
    }

    public boolean hasCommand(int id) {
        return loopCounts[id] != 0;
    }

    public void show(int channel, int id) {
        if (!enabled) {
            return;
        }
        stopChannel(channel);
        FileBackedStream stream = open(id);
        stream.setLoopCount(loopCounts[id]);
        channels[channel] = stream;
        stream.start();
    }

    public boolean isShowing(int channel) {
        return channels[channel] != null && channels[channel].getState() == BaseStream.STARTED;
    }

    public void select(int id) {
        for (int channel = 0; channel < channels.length; channel++) {
            if (channels[channel] != null && channels[channel].id != id) {
                stopChannel(channel);
            }
        }
    }

    public void setEnabled(boolean on) {
        enabled = on;
        if (!on) {
            select(-1);
        }
    }

    private void stopChannel(int channel) {
        if (channels[channel] != null) {
            channels[channel].stop();
            channels[channel].close();
            channels[channel] = null;
        }
    }

    /** Reads the data of sound id. */
    protected abstract void load(int id, int resId);

    /** A new player for sound id. */
    protected abstract FileBackedStream open(int id);
}
