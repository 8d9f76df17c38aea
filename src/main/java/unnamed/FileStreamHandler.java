/*
 * Wraps one MediaPlayer and keeps its own copy of the player's state, so calls that the player
 * would reject in that state are skipped or raise an IllegalStateException here. Both constructors
 * set the data source and enter Initialized. play prepares when needed and starts, stop and close
 * move the state on, and the completion and error callbacks update the copy when playback ends by
 * itself.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a sound through android.media.MediaPlayer. It keeps the PlayerState the MediaPlayer is
 * in, moves only along PlayerState's transitions, and reports the Player state that PlayerState
 * gives for it.
 */
public class FileStreamHandler implements StreamEngine, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final MediaPlayer player = new MediaPlayer();
    private PlayerState state = PlayerState.Idle;

    /**
     * Plays the raw resource resId.
     */
    public FileStreamHandler(FileBackedStream stream, String contentType, int resId) {
        // try-with-resources closes the descriptor once setDataSource has taken it; the offset and
        // length select the sound inside the packaged file.
        try (AssetFileDescriptor file = AppContext.getActivity().getResources().openRawResourceFd(resId)) {
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read sound " + resId, e);
        }
        opened();
    }

    /**
     * Plays the file at path.
     */
    public FileStreamHandler(FileBackedStream stream, String contentType, String path) {
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read sound " + path, e);
        }
        opened();
    }

    /**
     * The listeners are set only after a data source was accepted, since a failed setDataSource
     * throws before this runs.
     */
    private void opened() {
        moveTo(PlayerState.Initialized);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    private void moveTo(PlayerState next) {
        // Each PlayerState lists the states it may follow; any other move throws and leaves the
        // state unchanged.
        if (!next.predecessors.contains(state)) {
            throw new IllegalStateException(state + " cannot go to " + next);
        }
        state = next;
    }

    public int getState() {
        return state.getPlayerState();
    }

    /**
     * Prepares the player when it needs it, then starts it, looping when asked.
     */
    public void play(boolean loop) {
        // prepare is tried only when the table allows a move to Prepared; otherwise the player is
        // started as it is.
        if (PlayerState.Prepared.predecessors.contains(state)) {
            try {
                // prepare is synchronous, so the calling thread waits until the data is ready.
                player.prepare();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot prepare sound", e);
            }
            moveTo(PlayerState.Prepared);
        }
        // Looping is set on every play, so one player can play once and later loop.
        player.setLooping(loop);
        player.start();
        moveTo(PlayerState.Started);
    }

    public void stop() {
        // stop is skipped where the table forbids it, so stopping a player that is not in a
        // stoppable state does nothing.
        if (PlayerState.Stopped.predecessors.contains(state)) {
            player.stop();
            moveTo(PlayerState.Stopped);
        }
    }

    public void close() {
        // The player is released first; no further calls are valid once the state is End.
        player.release();
        moveTo(PlayerState.End);
    }

    public void onCompletion(MediaPlayer mp) {
        // A looping player never completes, so this only ends single plays.
        if (state == PlayerState.Started) {
            moveTo(PlayerState.PlaybackCompleted);
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        moveTo(PlayerState.Error);
        return true;
    }
}
