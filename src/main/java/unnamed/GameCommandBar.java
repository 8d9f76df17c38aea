/*
 * Keeps each sound's bytes in memory by id; opening one writes them to a fresh .wav file in the
 * app's cache directory and hands that path to a FileBackedStream.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GameScreen's sound bar. Each sound is an entry of the resource packs (ImageLoader.getBytes),
 * played from a temp file in the app's cache that is deleted when its player closes.
 */
public class GameCommandBar extends CommandBar {
    private final byte[][] sounds;

    public GameCommandBar(GameScreen screen, int count) {
        super(count);
        sounds = new byte[count][];
    }

    protected void load(int id, int resId) {
        sounds[id] = ImageLoader.getBytes(resId);
    }

    protected FileBackedStream open(int id) {
        try {
            // load must have run for this id first, or sounds[id] is null and the write fails;
            // createTempFile adds a unique middle part, so opening one sound twice gives two
            // separate files.
            File file = File.createTempFile("sound" + id + "-", ".wav", AppContext.getActivity().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(sounds[id]);
            }
            return new FileBackedStream(file.getPath(), "audio/x-wav", id, true);
        } catch (IOException e) {
            // Write errors become unchecked, so callers of open need no try block.
            throw new IllegalStateException("Cannot write sound " + id, e);
        }
    }
}
