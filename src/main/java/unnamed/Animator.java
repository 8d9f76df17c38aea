/*
 * Turns a string into a wrapped block once, on load, and then draws and measures that stored
 * block. wrap does the layout, and load joins its lines with '\n' so the sheet's multi-line
 * drawString and stringHeight handle the rest. load must run before getHeight or draw, since both
 * use the stored sheet.
 */
package unnamed;

import java.util.Vector;

/**
 * A block of text laid out with the bitmap font in lines no wider than the width given to load,
 * and drawn line by line.
 */
public class Animator {
    private SpriteSheet sheet;
    /** The wrapped lines, joined by '\n'. */
    private String text;
    private int width;

    public Animator(GameScreen screen) {
    }

    public void load(SpriteSheet sheet, String text, int width) {
        this.sheet = sheet;
        this.width = width;
        String[] lines = wrap(sheet, text, width);
        // wrap always returns at least one line, so lines[0] exists; empty text gives one empty
        // line.
        StringBuffer block = new StringBuffer(lines[0]);
        for (int i = 1; i < lines.length; i++) {
            block.append('\n').append(lines[i]);
        }
        this.text = block.toString();
    }

    public int getHeight() {
        return sheet.stringHeight(text);
    }

    /**
     * The block's left edge is x, so HCENTER (1) centres each line in the block's width and RIGHT
     * (8) aligns it to the block's right edge; BOTTOM (32) and VCENTER (2) place the block above
     * or around y.
     */
    public void draw(Graphics g, int x, int y, int anchor) {
        // Example: with x 10, width 100 and HCENTER, the sheet gets x 60 and centres each line on
        // it; with RIGHT it gets 110.
        sheet.drawString(g, text, (anchor & 1) != 0 ? x + width / 2 : (anchor & 8) != 0 ? x + width : x, y, anchor);
    }

    /**
     * Splits text at its line breaks, then between words wherever a line would pass width pixels;
     * a single word wider than that keeps a line of its own.
     */
    static String[] wrap(SpriteSheet sheet, String text, int width) {
        Vector lines = new Vector();
        // The -1 limit keeps trailing empty paragraphs, so "a\n" yields two lines, the second one
        // empty.
        String[] paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            String line = "";
            String[] words = paragraphs[p].split(" ");
            for (int w = 0; w < words.length; w++) {
                String longer = line.length() == 0 ? words[w] : line + " " + words[w];
                // A word starts a new line only when the current line is not empty. For width 50,
                // if "one two" measures 45 and "one two three" measures 80, the lines become "one
                // two" and "three".
                if (line.length() > 0 && sheet.stringWidth(longer) > width) {
                    lines.addElement(line);
                    line = words[w];
                } else {
                    line = longer;
                }
            }
            // The last line of each paragraph is always added, even when it is empty.
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
