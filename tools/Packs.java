/*
 * Builds placeholder resource packs and writes them to disk. define() fills PACKS through put(),
 * which runs a Maker once per entry for the screen of the first band that lists it, and main()
 * then serialises each pack. Every pack becomes a "%RP%" stream holding a header chunk with the
 * entry count, an FSLM table mapping each entry number to a data chunk (duplicates shared, gaps as
 * -1), and one VFSO chunk per distinct payload. Packs without an id of their own in R.java are
 * split into one file per chunk, and public.xml is rewritten to list exactly the files written.
 * define() must run before the writing loop, since PACKS starts empty.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Writes the game's placeholder resource packs into src/main/res/raw, in the layout that
 * src/main/java/unnamed/ImageLoader.java reads, and pins each file to its id in R.java in
 * src/main/res/values/public.xml. Images are solid shapes, the fonts are DejaVu glyph atlases,
 * the sounds are sine tones and the texts come from tools/rp5.txt and tools/rp47.txt.
 * Run from the project root: java tools/Packs.java
 */
public class Packs {
    /** Reference screens of the width bands B (320-400), A (up to 240), C (470-500), D (520-620),
     * E (700-900) and F (920 and up), in this order: entries are given in it, and an entry shared
     * by bands is sized for the first of them. */
    static final int[][] SCREEN = {{320, 480}, {240, 320}, {480, 800}, {540, 960}, {720, 1280}, {1080, 1920}};
    /**
     * Maps pack number to (entry number to bytes). Both levels are TreeMaps, so packs are written
     * in ascending order and main can cast to TreeMap to read the highest entry number.
     */
    static final Map<Integer, Map<Integer, byte[]>> PACKS = new TreeMap<>();
    /**
     * Read again on every call to word() and font(); if the file is missing, Font.createFont
     * throws and the whole run stops.
     */
    static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf";

    /**
     * Builds one entry's bytes for a band's screen width and height. Most makers size from w
     * alone, and the road-edge makers ignore both arguments in favour of a captured width.
     */
    interface Maker {
        byte[] make(int w, int h) throws Exception;
    }

    /** Entry entries[b] of the pack (none for -1), made for the screen of band b % 6. */
    static void put(int pack, int[] entries, Maker maker) throws Exception {
        Map<Integer, byte[]> map = PACKS.computeIfAbsent(pack, k -> new TreeMap<>());
        for (int b = 0; b < entries.length; b++) {
            // The first maker registered for an entry wins and later puts of it are skipped, so an
            // entry listed twice in one call is made once, for the earlier band. Arrays longer
            // than six wrap through b % 6: in e(0, 1, 2, 2, 2, 2, 6, 7, 8, 8, 8, 8) position 6
            // makes entry 6 for band B's 320 by 480 screen. A one-element array always gets band
            // B's screen.
            if (entries[b] >= 0 && !map.containsKey(entries[b])) {
                map.put(entries[b], maker.make(SCREEN[b % 6][0], SCREEN[b % 6][1]));
            }
        }
    }

    /**
     * Lets the calls in define() read as e(...); the varargs array itself is returned.
     */
    static int[] e(int... entries) {
        return entries;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Graphics2D paint(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        // Only text is antialiased; the filled rectangles and outlines keep hard edges.
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    /** Draws word centred in the box, as large as fits, dark on light colours and light on dark. */
    static void word(Graphics2D g, String word, int x, int y, int w, int h, int rgb) throws Exception {
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File(DEJAVU));
        // Starts at half the box height and shrinks by one point until the word fits within w - 4.
        // Because size is decremented after measuring, the smallest size ever used is 7. Example:
        // a box 48 high starts at 24.
        float size = h * 0.5f;
        FontMetrics m;
        do {
            m = g.getFontMetrics(font.deriveFont(size));
            size--;
        } while (m.stringWidth(word) > w - 4 && size > 6);
        g.setFont(m.getFont());
        Color c = new Color(rgb);
        // Weighted brightness R*3 + G*5 + B*2 runs from 0 to 2550, and 1280 is about its middle:
        // 0xE8E8E8 gives 2320 and black text, while 0x303030 gives 480 and white text.
        g.setColor(c.getRed() * 3 + c.getGreen() * 5 + c.getBlue() * 2 > 1280 ? Color.BLACK : Color.WHITE);
        // Horizontal centring uses the measured width. Vertically, the text's line box is centred,
        // and the ascent moves from its top down to the baseline.
        g.drawString(word, x + (w - m.stringWidth(word)) / 2, y + (h - m.getHeight()) / 2 + m.getAscent());
    }

    /** A solid image, with a word on it when word is not null. */
    static byte[] image(int w, int h, int rgb, String word) throws Exception {
        // TYPE_INT_RGB has no alpha, so these images are opaque; ring() and font() use ARGB where
        // clear pixels are needed.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = paint(image);
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        if (word != null) {
            word(g, word, 0, 0, w, h, rgb);
        }
        return png(image);
    }

    /** A frame set: regions of w by h side by side in one image, frame i in colours[i]. */
    static byte[] frames(int w, int h, int... colours) throws IOException {
        // Same-width convenience form; colours.length sets the frame count.
        int[] widths = new int[colours.length];
        Arrays.fill(widths, w);
        return frames(widths, h, colours);
    }

    /** A frame set: regions widths[i] wide and h high side by side in one image, frame i in colours[i]. */
    static byte[] frames(int[] widths, int h, int[] colours) throws IOException {
        // Layout: a short frame count, then ten shorts per frame, of which the third to sixth are
        // x, y, width and height, then the PNG of the strip. colours must be at least as long as
        // widths. Example: widths {224, 38, 32, 32} put frames at x 0, 224, 262 and 294 in a
        // 326-wide image.
        BufferedImage image = new BufferedImage(Arrays.stream(widths).sum(), h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = paint(image);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(widths.length);
        for (int i = 0, x = 0; i < widths.length; x += widths[i++]) {
            g.setColor(new Color(colours[i]));
            g.fillRect(x, 0, widths[i], h);
            for (int v : new int[] {0, 0, x, 0, widths[i], h, 0, 0, 0, 0}) {
                out.writeShort(v);
            }
        }
        out.write(png(image));
        return bytes.toByteArray();
    }

    /** n shades from rgb to half its brightness, to tell frames apart. */
    static int[] shades(int rgb, int n) {
        int[] colours = new int[n];
        for (int i = 0; i < n; i++) {
            Color c = new Color(rgb);
            // f falls by 0.5 / n per step from 1, so the last shade stays above half: n = 4 gives
            // 1, 0.875, 0.75 and 0.625.
            float f = 1f - 0.5f * i / n;
            colours[i] = new Color((int) (c.getRed() * f), (int) (c.getGreen() * f), (int) (c.getBlue() * f)).getRGB();
        }
        return colours;
    }

    /** n colours around the colour wheel. */
    static int[] hues(int n) {
        int[] colours = new int[n];
        for (int i = 0; i < n; i++) {
            // Hues i / n are evenly spaced, with fixed saturation 0.7 and brightness 0.95.
            colours[i] = Color.HSBtoRGB(i / (float) n, 0.7f, 0.95f);
        }
        return colours;
    }

    /** An animation set of 11 sequences over n frames: sequence 0 steps through every frame,
     * ms each (so that setFrame picks a frame in it), sequence k > 0 shows frame k % n for 2 x 150 ms. */
    static byte[] animation(int n, int ms) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout: a short sequence count, then per sequence a short step count followed by (frame,
        // milliseconds) pairs. For n = 4, sequence 5 shows frame 1 twice; for n = 1, every
        // sequence shows frame 0.
        out.writeShort(11);
        out.writeShort(n);
        for (int i = 0; i < n; i++) {
            out.writeShort(i);
            out.writeShort(ms);
        }
        for (int k = 1; k < 11; k++) {
            out.writeShort(2);
            for (int step = 0; step < 2; step++) {
                out.writeShort(k % n);
                out.writeShort(150);
            }
        }
        return bytes.toByteArray();
    }

    /** A glyph atlas of characters 32 to 126 at px pixels, in rgb with a black outline. */
    static byte[] font(int px, int rgb) throws Exception {
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File(DEJAVU)).deriveFont((float) px);
        FontMetrics m = paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)).getFontMetrics(font);
        // Two extra pixels of height and width per glyph leave room for the one-pixel outline on
        // every side.
        int h = m.getAscent() + m.getDescent() + 2;
        int cell = 0;
        for (char c = 32; c < 127; c++) {
            cell = Math.max(cell, m.charWidth(c) + 2);
        }
        // 16 columns by 6 rows give 96 cells for the 95 characters. Character i sits at column i %
        // 16 and row i / 16, so 'A' (i = 33) is at column 1, row 2.
        BufferedImage image = new BufferedImage(cell * 16, h * 6, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = paint(image);
        g.setFont(font);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(95);
        for (int i = 0; i < 95; i++) {
            String c = String.valueOf((char) (32 + i));
            int x = i % 16 * cell;
            int y = i / 16 * h;
            // The clip keeps one glyph's outline strokes out of the neighbouring cells.
            g.setClip(x, y, cell, h);
            g.setColor(Color.BLACK);
            // Nine black copies at offsets 0 to 2 in x and y, then the coloured copy at offset 1,
            // leave a black border one pixel wide.
            for (int d = 0; d < 9; d++) {
                g.drawString(c, x + d % 3, y + d / 3 + m.getAscent());
            }
            g.setColor(new Color(rgb));
            g.drawString(c, x + 1, y + 1 + m.getAscent());
            // Same ten-short record as frames(), but the width is this character's own advance
            // plus 2 rather than the cell width, so narrow glyphs are not padded.
            for (int v : new int[] {0, 0, x, y, m.charWidth(c.charAt(0)) + 2, h, 0, 0, 0, 0}) {
                out.writeShort(v);
            }
        }
        out.write(png(image));
        return bytes.toByteArray();
    }

    /** The name-entry keypad: keys 1-9, 0 and # in rows of 4, 4 and 3 (the last centred), step px apart. */
    static byte[] keypad(int step) throws Exception {
        String[] keys = {"1", "2 abc", "3 def", "4 ghi", "5 jkl", "6 mno", "7 pqrs", "8 tuv", "9 wxyz", "0", "# del"};
        BufferedImage image = new BufferedImage(step * 4, step * 3, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = paint(image);
        g.setColor(new Color(0x2A3A5A));
        g.fillRect(0, 0, step * 4, step * 3);
        int key = step * 85 / 100;
        for (int i = 0; i < keys.length; i++) {
            // Column i % 4 and row i / 4; the last three keys (i 8 to 10) shift right by half a
            // step to centre three keys under four. Example: step 55 gives key size 46 and the
            // last row at x 27, 82 and 137.
            int x = i % 4 * step + (i >= 8 ? step / 2 : 0);
            int y = i / 4 * step;
            g.setColor(new Color(0xDDE4F0));
            g.fillRoundRect(x, y, key, key, key / 4, key / 4);
            word(g, keys[i], x, y, key, key, 0xDDE4F0);
        }
        return png(image);
    }

    /** The pressed-key highlight: a ring round a key, clear inside. */
    static byte[] ring(int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = paint(image);
        g.setColor(new Color(0xFF8800));
        // The stroke is a twelfth of the size, at least 2, and the rectangle is inset so the
        // stroke stays inside the image. Sizes 47, 72 and 190 match keypad() key sizes 46, 72 and
        // 191 for steps 55, 85 and 225.
        g.setStroke(new BasicStroke(Math.max(2, size / 12)));
        g.drawRoundRect(2, 2, size - 5, size - 5, size / 4, size / 4);
        return png(image);
    }

    /** A 16-bit mono 8 kHz WAV playing the notes one after another over ms milliseconds. */
    static byte[] tone(int ms, int... notes) throws IOException {
        // 8 samples per millisecond at 8000 Hz, two bytes each.
        int n = ms * 8;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        // WAV fields are little-endian while DataOutputStream writes big-endian, hence the byte
        // reversals. The RIFF size is the 36 header bytes after it plus the sample data.
        out.writeInt(Integer.reverseBytes(36 + n * 2));
        out.writeBytes("WAVEfmt ");
        // fmt fields: size 16; PCM format 1 and one channel packed into one int; 8000 samples per
        // second; 16000 bytes per second; block align 2 and 16 bits per sample packed into one
        // int.
        for (int v : new int[] {16, 1 | 1 << 16, 8000, 16000, 2 | 16 << 16}) {
            out.writeInt(Integer.reverseBytes(v));
        }
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(n * 2));
        for (int i = 0; i < n; i++) {
            // Samples are split evenly among the notes: tone(600, 523, 659, 784) has 4800 samples,
            // 1600 (200 ms) per note. At least one note is required.
            int note = notes[i * notes.length / n];
            // The amplitude ramps over the first and last 400 samples (50 ms) up to a peak of 20 *
            // 400 = 8000, so every tone starts and ends at zero.
            int fade = Math.min(Math.min(i, n - i), 400);
            out.writeShort(Short.reverseBytes((short) (Math.sin(2 * Math.PI * note * i / 8000) * 20 * fade)));
        }
        return bytes.toByteArray();
    }

    static byte[] text(String file) throws IOException {
        // The path is relative to the working directory, so the tool must run from the project
        // root. Line ends become CRLF, and characters outside ISO-8859-1 are written as '?'.
        return Files.readString(Path.of("tools", file)).replace("\n", "\r\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Every entry that a job loads, by pack; sizes are fractions of the band's screen. */
    static void define() throws Exception {
        put(5, e(0), (w, h) -> text("rp5.txt"));
        put(47, e(0), (w, h) -> text("rp47.txt"));
        // sounds 0-6 (sound0Id-sound6Id): menu music, sound on, after a death, crash, character
        // change, stage clear, game music
        int[] sound = {3, 6, 2, 0, 5, 7, 1};
        // Each sound goes to entry sound[i] of pack 7, e.g. the menu music to entry 3; all bands
        // share one entry.
        put(7, e(sound[0]), (w, h) -> tone(1200, 523, 659, 784, 659));
        put(7, e(sound[1]), (w, h) -> tone(200, 880));
        put(7, e(sound[2]), (w, h) -> tone(500, 392, 262));
        put(7, e(sound[3]), (w, h) -> tone(250, 110));
        put(7, e(sound[4]), (w, h) -> tone(120, 660));
        put(7, e(sound[5]), (w, h) -> tone(600, 523, 659, 784));
        put(7, e(sound[6]), (w, h) -> tone(1200, 392, 440, 494, 440));
        // fonts B (body) and A (titles), the locked-item pointer
        put(4, e(0, 1, 2, 2, 3, 3), (w, h) -> font(w / 25 + 2, 0xFFFFFF));
        put(4, e(4, 5, 6, 6, 7, 7), (w, h) -> font(w / 20 + 2, 0xFFE070));
        put(4, e(16, 18, 19, 19, 19, 17), (w, h) -> image(w / 20, w / 20, 0xFF3030, null));
        // screen backgrounds: renderer (not drawn), menu, map, character select, menu overlay (not drawn)
        put(6, e(0), (w, h) -> image(w, h, 0x406080, null));
        // Pack 57 is filled by three puts: band screens here, then entries 1, 2, 3, 5 and 0
        // (skipping band B via -1), and entry 4 at a fixed 600 by 1024 whatever the band.
        put(57, e(6, 8, 9, 10, 11, 7), (w, h) -> image(w, h, 0x4A78B0, null));
        put(33, e(6), (w, h) -> image(w, h, 0x4E8A3E, null));
        put(57, e(-1, 1, 2, 3, 5, 0), (w, h) -> image(w, h, 0x4E8A3E, null));
        put(57, e(4), (w, h) -> image(600, 1024, 0x4E8A3E, null));
        put(42, e(0, 2, 3, 4, 5, 1), (w, h) -> image(w, h, 0x7A5A9A, null));
        put(43, e(0, 2, 3, 4, 5, 1), (w, h) -> image(w / 2, w / 5, 0x9A7AB0, null));
        // map markers: reached, current
        put(33, e(0, 2, 3, 4, 5, 1), (w, h) -> image(w * 7 / 100, w * 7 / 100, 0x30E030, null));
        put(33, e(7, 9, 10, 11, 12, 8), (w, h) -> image(w * 7 / 100, w * 7 / 100, 0xFF3030, null));
        // the three characters, 6 entries apart
        for (int i = 0; i < 3; i++) {
            int[] colour = {0xE05050, 0x5080E0, 0x50C050};
            int c = colour[i];
            put(32, e(i * 6, i * 6 + 2, i * 6 + 3, i * 6 + 4, i * 6 + 5, i * 6 + 1), (w, h) -> image(w * 35 / 100, w * 45 / 100, c, null));
        }
        // soft-key icons (a word on each), centre key (its label is drawn over it), list dots
        put(41, e(0, 1, 2, 2, 3, 3), (w, h) -> image(w * 22 / 100, w / 10, 0xE8E8E8, "Back"));
        put(16, e(13, 12, 14, 14, 15, 15), (w, h) -> image(w * 22 / 100, w / 10, 0xF0C0C0, "Exit"));
        put(45, e(0, 1, 2, 2, 3, 3), (w, h) -> image(w * 22 / 100, w / 10, 0xC0F0C0, "OK"));
        put(44, e(0, 1, 2, 2, 3, 3), (w, h) -> image(w * 22 / 100, w / 10, 0xE8E8E8, "Menu"));
        put(26, e(0, 1, 2, 2, 3, 3), (w, h) -> image(w * 22 / 100, w / 10, 0xE8E8E8, "Menu"));
        put(40, e(0, 1, 2, 2, 3, 3), (w, h) -> image(w * 34 / 100, w * 13 / 100, 0x8A5020, null));
        // Entries 4 and 7 are grey dots and 5 and 6 orange; put() skips the repeated 4 and 5 for
        // the other bands.
        put(41, e(4, 7, 4, 4, 4, 4), (w, h) -> image(w / 30, w / 30, 0xB0B0B0, null));
        put(41, e(5, 6, 5, 5, 5, 5), (w, h) -> image(w / 30, w / 30, 0xFF9020, null));
        // name-entry keypad, key highlight, the in-game pause button
        put(34, e(0, 0, 2, 2, 2, 1), (w, h) -> keypad(w <= 400 ? 55 : w < 921 ? 85 : 225));
        put(34, e(7, 7, 9, 9, 9, 8), (w, h) -> ring(w <= 400 ? 47 : w < 921 ? 72 : 190));
        put(34, e(3, 4, 5, 6, 6, 6), (w, h) -> image(w * 12 / 100, w * 12 / 100, 0x303030, "Pause"));
        // ending logo (drawn centred, so short enough to stay below its text, which starts under
        // the logo's height), the player's muzzle flash and shot, frame set of the extras (not
        // drawn)
        put(23, e(0, 5, 2, 3, 4, 1), (w, h) -> image(w * 8 / 10, w * 2 / 10, 0xC09030, null));
        put(36, e(7, 9, 10, 10, 10, 8), (w, h) -> image(w / 10, w / 25, 0xFF8000, null));
        put(36, e(6, 12, 13, 13, 13, 11), (w, h) -> image(w * 3 / 100, w * 6 / 100, 0xFFFFFF, null));
        put(38, e(0), (w, h) -> frames(w / 10, w / 10, 0x808080));
        // play: stage title, bubbles, HUD portraits (rp39), HUD images (rp8)
        put(3, e(0, 2, 3, 4, 5, 1), (w, h) -> image(w * 8 / 10, w * 14 / 100, 0xD07020, null));
        put(14, e(2, 1, 3, 4, 5, 0), (w, h) -> image(w * 35 / 1000, w * 35 / 1000, 0xFFFF60, null));
        put(16, e(0, 2, 3, 4, 5, 1), (w, h) -> image(w / 20, w / 20, 0xFF60FF, null));
        // Portrait i takes entries i*5 to i*5+3, so entries 4 and 9 of pack 39 stay empty and get
        // -1 in its table.
        int[] hud = {0, 1, 2, 2, 3, 3};
        for (int i = 0; i < 3; i++) {
            int c = new int[] {0x3060C0, 0xC03060, 0x30A060}[i];
            int k = i * 5;
            put(39, e(hud[0] + k, hud[1] + k, hud[2] + k, hud[3] + k, hud[4] + k, hud[5] + k), (w, h) -> image(w * 12 / 100, w * 12 / 100, c, null));
        }
        put(8, e(0, 1, 2, 2, 3, 3), (w, h) -> image(w * 34 / 100, w / 10, 0x202840, null));
        put(8, e(4, 5, 6, 6, 7, 7), (w, h) -> image(w * 75 / 1000, w * 75 / 1000, 0xFFD020, null));
        put(8, e(8, 9, 10, 10, 11, 11), (w, h) -> image(w * 75 / 1000, w * 75 / 1000, 0x20C0FF, null));
        put(8, e(12, 13, 14, 14, 15, 15), (w, h) -> image(w * 75 / 1000, w * 75 / 1000, 0x60FF60, null));
        put(8, e(16, 18, 19, 19, 20, 17), (w, h) -> image(w * 3 / 10, w / 25, 0xA0A0A0, null));
        put(8, e(21, 22, 23, 23, 24, 24), (w, h) -> image(w / 25, w * 6 / 100, 0xFFFFA0, null));
        // enemies: frame sets (9 kinds, 1 for a boss) and their animation sets, per level group;
        // a kind shows its frame of sequence 0 for as long as it is on screen
        for (int pack : new int[] {9, 15, 28, 31}) {
            // Boss packs get one wide frame and an animation over it alone; the other packs get
            // nine hues of one size. Entries 5 to 9 are frames and 0 to 4 animations.
            boolean boss = pack == 28 || pack == 31;
            put(pack, e(5, 7, 8, 8, 9, 6), (w, h) -> boss ? frames(w * 3 / 10, w / 5, 0x8030A0) : frames(w * 11 / 100, w * 16 / 100, hues(9)));
            put(pack, e(0, 2, 3, 3, 4, 1), (w, h) -> animation(boss ? 1 : 9, 30000));
        }
        // the three player types, 4 frames each
        for (int pack : new int[] {17, 22, 25}) {
            put(pack, e(5, 7, 8, 8, 9, 6), (w, h) -> frames(w * 11 / 100, w * 16 / 100, shades(0x40A0FF, 4)));
            put(pack, e(0, 2, 3, 3, 4, 1), (w, h) -> animation(4, 120));
        }
        // tutorial arrows left and right, hit and alt bursts, pickups (gate): frames and animations
        put(12, e(3, 4, 5, 5, 5, 5), (w, h) -> frames(w * 8 / 100, w * 6 / 100, shades(0xFFFFFF, 4)));
        put(12, e(9, 10, 11, 11, 11, 11), (w, h) -> frames(w * 8 / 100, w * 6 / 100, shades(0xFFFFFF, 4)));
        // Twelve positions: entries 0 to 2 and 6 to 8 are all made for bands B, A and C. Being
        // byte-identical, they end up sharing one data chunk.
        put(12, e(0, 1, 2, 2, 2, 2, 6, 7, 8, 8, 8, 8), (w, h) -> animation(4, 120));
        put(29, e(3, 4, 5, 5, 5, 5), (w, h) -> frames(w * 12 / 100, w * 12 / 100, shades(0xFF8000, 4)));
        put(29, e(9, 10, 11, 11, 11, 11), (w, h) -> frames(w * 12 / 100, w * 12 / 100, shades(0xFFE000, 4)));
        put(29, e(0, 1, 2, 2, 2, 2, 6, 7, 8, 8, 8, 8), (w, h) -> animation(4, 120));
        put(19, e(4, 6, 7, 7, 7, 5), (w, h) -> frames(w * 7 / 100, w * 7 / 100, 0xFFFFFF, 0x30D030, 0xFFD700, 0x3090FF));
        put(19, e(0, 2, 3, 3, 3, 1), (w, h) -> animation(4, 120));
        // road modes: tiles of modes 0, 1, 2 (8 frames), roadside decor of mode 0 and modes 1/2
        // (6 frames), mode 3's set (road, side, two extras)
        int[] band = {0, 2, 3, 4, 5, 1};
        put(60, band, (w, h) -> frames(w * 625 / 1000, w / 5, shades(0x686868, 8)));
        put(13, band, (w, h) -> frames(w * 625 / 1000, w / 5, shades(0x707890, 8)));
        put(27, band, (w, h) -> frames(w * 625 / 1000, w / 5, shades(0x806850, 8)));
        put(10, band, (w, h) -> frames(w * 9 / 100, w * 9 / 100, shades(0x30A030, 6)));
        put(24, band, (w, h) -> frames(w * 9 / 100, w * 9 / 100, shades(0xA0A0B0, 6)));
        // Four frames of different widths in one strip, through the int[] form of frames().
        put(35, band, (w, h) -> frames(new int[] {w * 7 / 10, w * 12 / 100, w / 10, w / 10}, w / 5, new int[] {0x705040, 0x40A040, 0x30D030, 0xA0A0A0}));
        // road edge sets: 8 for mode 0 (set 7 is the bonus tile), 4 for modes 1 and 2, per band
        int[][] edge0 = {{30}, {49}, {51}, {55}, {53}, {59}};
        int[][] edge1 = {{37, 0}, {50, 0}, {37, 4}, {54, 0}, {52, 0}, {58, 0}};
        for (int b = 0; b < 6; b++) {
            int w = SCREEN[b][0];
            // The makers ignore their arguments and use the captured w, since put() with a
            // one-element array would pass band B's screen for every band.
            for (int i = 0; i < 8; i++) {
                // shades() here gives seven colours, for i 0 to 6; set 7 takes a fixed colour
                // instead.
                int colour = i == 7 ? 0xFFC020 : shades(0xB09050, 7)[i];
                // Heights cycle through 20, 24, 28 and 32 percent of the width: band B at 320
                // gives 64 for i 0 and 76 for i 5.
                int height = w * (20 + 4 * (i % 4)) / 100;
                put(edge0[b][0], e(i), (x, y) -> frames(w * 19 / 100, height, colour));
            }
            for (int i = 0; i < 4; i++) {
                int colour = shades(0x909090, 4)[i];
                int height = w * (20 + 4 * i) / 100;
                put(edge1[b][0], e(edge1[b][1] + i), (x, y) -> frames(w * 19 / 100, height, colour));
            }
        }
    }

    /**
     * Chunk layout: four-byte id, big-endian payload length, the int 1, then the payload.
     */
    static void chunk(DataOutputStream out, String id, byte[] payload) throws IOException {
        out.writeBytes(id);
        out.writeInt(payload.length);
        out.writeInt(1);
        out.write(payload);
    }

    public static void main(String[] args) throws Exception {
        // Set before define() first touches AWT, so images and fonts are made without a display.
        System.setProperty("java.awt.headless", "true");
        define();
        Map<String, String> ids = new TreeMap<>();
        // Collects every "int rpN = 0x...;" constant from R.java; only names found here may be
        // written.
        Matcher m = Pattern.compile("int (rp\\w+) = (0x\\w+);").matcher(Files.readString(Path.of("src/main/java/com/torneren/chhotabheemkr/R.java")));
        while (m.find()) {
            ids.put(m.group(1), m.group(2));
        }
        Path raw = Path.of("src/main/res/raw");
        Files.createDirectories(raw);
        // Clears every file in raw first, so files of packs no longer produced do not linger. If a
        // later check throws, raw is left partly written and public.xml keeps its old contents.
        for (File old : raw.toFile().listFiles()) {
            old.delete();
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <public type=\"drawable\" name=\"i\" id=\"0x7f020000\"/>\n"
                + "    <public type=\"string\" name=\"app_name\" id=\"0x7f050000\"/>\n");
        for (Map.Entry<Integer, Map<Integer, byte[]>> pack : PACKS.entrySet()) {
            Map<Integer, byte[]> entries = pack.getValue();
            List<byte[]> chunks = new ArrayList<>();
            ByteArrayOutputStream table = new ByteArrayOutputStream();
            DataOutputStream t = new DataOutputStream(table);
            // Entry numbers run from 0 to the highest one put. A pack whose puts were all -1 would
            // have an empty map, and lastKey would throw.
            int count = ((TreeMap<Integer, byte[]>) entries).lastKey() + 1;
            for (int i = 0; i < count; i++) {
                byte[] data = entries.get(i);
                int index = -1;
                // Linear search for an identical earlier payload, so equal bytes are stored once.
                // A new payload is appended, while an absent entry keeps -1.
                for (int c = 0; data != null && index < 0 && c < chunks.size(); c++) {
                    index = Arrays.equals(chunks.get(c), data) ? c : -1;
                }
                if (data != null && index < 0) {
                    index = chunks.size();
                    chunks.add(data);
                }
                t.writeShort(index);
            }
            List<ByteArrayOutputStream> parts = new ArrayList<>();
            parts.add(new ByteArrayOutputStream());
            DataOutputStream head = new DataOutputStream(parts.get(0));
            head.writeBytes("%RP%");
            // The count is written as two big-endian bytes, so at most 65535 entries.
            chunk(head, "RPHe", new byte[] {(byte) (count >> 8), (byte) count});
            chunk(head, "FSLM", table.toByteArray());
            String name = "rp" + pack.getKey();
            // A pack with no plain rpN id in R.java is split: part 0 holds only the header and
            // table, and each chunk gets its own part, e.g. three chunks give rpNpart0 to
            // rpNpart3.
            boolean split = !ids.containsKey(name);
            for (byte[] data : chunks) {
                if (split) {
                    parts.add(new ByteArrayOutputStream());
                }
                chunk(new DataOutputStream(parts.get(parts.size() - 1)), "VFSO", data);
            }
            for (int p = 0; p < parts.size(); p++) {
                String file = split ? name + "part" + p : name;
                // Every file name must have an id in R.java; files written before the failure stay
                // in raw.
                if (!ids.containsKey(file)) {
                    throw new IllegalStateException(file + " is not in R.java");
                }
                Files.write(raw.resolve(file), parts.get(p).toByteArray());
                xml.append("    <public type=\"raw\" name=\"" + file + "\" id=\"" + ids.get(file) + "\"/>\n");
            }
        }
        // Written only after every pack, and only if none failed.
        Files.writeString(Path.of("src/main/res/values/public.xml"), xml.append("</resources>\n"));
    }
}
