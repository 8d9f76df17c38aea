/*
 * Turns text into glyph indices once and reuses them. prepare caches the last string, and
 * stringWidth and drawString both call it. setFrameSet drops the cache because the indices depend
 * on the glyph count. A frame set must be set first, since getHeight reads its first glyph.
 */
package unnamed;

/**
 * The bitmap font over a glyph frame set: frame i draws character 32 + i (others draw as '?'),
 * the frames share one height and each frame's width is its character's advance. '\n' starts a
 * new line.
 */
public class SpriteSheet {
    private Sprite2[] glyphs;
    private String prepared;
    private byte[] indices;

    public void setFrameSet(Sprite2[] glyphs) {
        this.glyphs = glyphs;
        this.prepared = null;
    }

    /**
     * The line height.
     */
    public int getHeight() {
        return glyphs[0].height;
    }

    /**
     * Maps text to glyph indices (-1 for a line break) and keeps them for the next call with the
     * same text.
     */
    public void prepare(String text) {
        if (text.equals(prepared)) {
            return;
        }
        indices = new byte[text.length()];
        for (int i = 0; i < indices.length; i++) {
            int c = text.charAt(i);
            // With 95 glyphs, 'A' (65) maps to 33, and any character below 32 or past the last
            // glyph maps to '?' - 32 = 31.
            indices[i] = (byte) (c == '\n' ? -1 : c >= 32 && c - 32 < glyphs.length ? c - 32 : '?' - 32);
        }
        prepared = text;
    }

    /**
     * The width of the widest line.
     */
    public int stringWidth(String text) {
        prepare(text);
        int width = 0;
        int line = 0;
        for (int i = 0; i < indices.length; i++) {
            // A line break restarts the running width, so for "ab\nc" the result is the wider of
            // the two lines.
            line = indices[i] < 0 ? 0 : line + glyphs[indices[i]].width;
            width = Math.max(width, line);
        }
        return width;
    }

    public int stringHeight(String text) {
        int lines = 1;
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
            lines++;
        }
        return lines * getHeight();
    }

    /**
     * Anchors: HCENTER 1 and RIGHT 8 place each line by its own width, VCENTER 2 and BOTTOM 32
     * place the block by its height; TOP LEFT otherwise.
     */
    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        if ((anchor & 32) != 0) {
            // Vertical anchors move the top before any line is drawn. "a\nb" with a height of 10
            // goes up 20 for BOTTOM and 10 for VCENTER.
            y -= stringHeight(text);
        } else if ((anchor & 2) != 0) {
            y -= stringHeight(text) / 2;
        }
        prepare(text);
        int start = 0;
        // end runs one past the last index so that the final line, which has no break after it, is
        // drawn too.
        for (int end = 0; end <= indices.length; end++) {
            if (end == indices.length || indices[end] < 0) {
                int width = 0;
                for (int i = start; i < end; i++) {
                    width += glyphs[indices[i]].width;
                }
                int penX = Graphics.anchorX(x, width, anchor);
                for (int i = start; i < end; i++) {
                    glyphs[indices[i]].render(g, penX, y, 0);
                    penX += glyphs[indices[i]].width;
                }
                y += getHeight();
                start = end + 1;
            }
        }
    }
}
