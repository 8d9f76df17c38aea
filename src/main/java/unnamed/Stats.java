/*
 * Splits the raw bytes into entries once, at construction, and serves them by index.
 */
package unnamed;

import java.util.Vector;

/**
 * The text table, read from its lines the way ScreenRenderer.loadStrings reads them: an entry
 * ends at CR, LF or a CRLF pair, '~' is a line break inside an entry, and '$' at the start of an
 * entry ends the table. The table holds no sound: play, which the character select calls on
 * every frame, plays nothing (the sounds go through GameScreen.playSound, and a sound started
 * here would keep the select and play sounds from starting).
 */
public class Stats {
    private final Vector texts = new Vector();

    Stats(byte[] data) {
        int i = 0;
        while (i < data.length && data[i] != '$') {
            StringBuffer text = new StringBuffer();
            for (; i < data.length && data[i] != '\n' && data[i] != '\r'; i++) {
                // Masking with 255 keeps bytes above 127 as characters 128 to 255 rather than
                // negative values.
                text.append(data[i] == '~' ? '\n' : (char) (data[i] & 255));
            }
            // Steps past the line end, then past one more CR or LF, so a CRLF pair ends a single
            // entry.
            if (++i < data.length && (data[i] == '\n' || data[i] == '\r')) {
                i++;
            }
            texts.addElement(text.toString());
        }
    }

    /**
     * The text of id, or null past the end of the table.
     */
    public String getText(int id) {
        // A negative id also gives null.
        return id >= 0 && id < texts.size() ? (String) texts.elementAt(id) : null;
    }

    public void play(int id) {
    }
}
