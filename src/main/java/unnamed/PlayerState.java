/*
 * Gives each playback state a fixed numeric code through getPlayerState, plus a transition table
 * that the static block fills once every constant exists. A move into a state is allowed exactly
 * when the current state appears in that state's predecessors.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * MediaPlayer states, each with the Player state it reports. predecessors lists the states each
 * one may be entered from.
 */
public enum PlayerState {
    Idle(200),
    Initialized(200),
    Preparing(200),
    Prepared(300),
    Started(400),
    Stopped(300),
    Paused(300),
    PlaybackCompleted(300),
    End(0),
    Error(200);

    /**
     * Several states share one code, so a code cannot be mapped back to a single constant.
     */
    private final int playerState;
    /**
     * Raw list, null until the static block has run.
     */
    List predecessors;

    /**
     * Returns a fresh copy of the constant array for each list that needs every state.
     */
    public static PlayerState[] copyValues(  ) {
        return values(  ).clone(  );
    }

    private PlayerState( int playerState ) {
        this.playerState = playerState;
    }

    public int getPlayerState(  ) {
        return this.playerState;
    }

    static {
        // Idle, End and Error can be entered from any state, themselves included.
        Idle.predecessors = Arrays.asList( copyValues(  ) );
        Initialized.predecessors = Arrays.asList( new PlayerState[]{ Idle } );
        Preparing.predecessors = Arrays.asList( new PlayerState[]{ Initialized, Stopped } );
        Prepared.predecessors = Arrays.asList( new PlayerState[]{ Initialized, Preparing, Stopped } );
        Started.predecessors = Arrays.asList( new PlayerState[]{ Prepared, Paused, PlaybackCompleted } );
        Stopped.predecessors = Arrays.asList( new PlayerState[]{ Prepared, Started, Paused, PlaybackCompleted } );
        Paused.predecessors = Arrays.asList( new PlayerState[]{ Started } );
        PlaybackCompleted.predecessors = Arrays.asList( new PlayerState[]{ Started } );
        End.predecessors = Arrays.asList( copyValues(  ) );
        Error.predecessors = Arrays.asList( copyValues(  ) );
    }
}
