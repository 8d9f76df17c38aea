/*
 * Holds the wrapped lines and a window of rows over them: setText fills the lines and moves the
 * window to the top, scrollRow moves it one row, and draw paints it and updates canClose. The font
 * is shared with the rest of the game, so every call that measures or draws switches it to
 * frameSetB and back to frameSetA afterwards.
 */
package unnamed;

/**
 * A scrollable panel of text in the small font (frameSetB, one row each padding pixels): setText
 * wraps the text to the panel's width, setRange and scrollRow choose the rows shown, draw and
 * drawAt draw them from marginX.
 */
public class HudLayer {
    /** Set once the panel has shown its last row. */
    public static boolean canClose;
    public int marginX;
    private String[] lines = new String[0];
    private int first;
    private int rows;

    public HudLayer(GameScreen screen) {
        // One sixteenth of the width on each side: 15 pixels on a 240-wide screen, which leaves
        // 210 for text.
        marginX = ScreenRenderer.screenWidth / 16;
    }

    public void setText(String text, int rows) {
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
        // Wrapping must measure with the same small font that draw uses, or the rows would not fit
        // the panel's width.
        lines = Animator.wrap(GameScreen.bitmapFont, text, ScreenRenderer.screenWidth - (marginX << 1));
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
        setRange(0, rows);
    }

    public void setRange(int first, int rows) {
        this.first = first;
        this.rows = rows;
    }

    /**
     * Scrolls one row: up when true, down when false, never past the text's ends.
     */
    public void scrollRow(boolean up) {
        if (up && first > 0) {
            first--;
        } else if (!up && first + rows < lines.length) {
            first++;
        }
    }

    /**
     * Draws the rows shown from y down; with clip, nothing is drawn below them.
     */
    public void draw(Graphics g, int y, boolean clip) {
        if (clip) {
            g.setClip(0, y, ScreenRenderer.screenWidth, rows * ScreenRenderer.padding);
        }
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
        // Stops at the end of the text, so a window that reaches past the last line draws fewer
        // rows.
        for (int i = first; i < lines.length && i < first + rows; i++) {
            GameScreen.bitmapFont.drawString(g, lines[i], marginX, y + (i - first) * ScreenRenderer.padding, 20);
        }
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
        // Recomputed on every draw: with 8 lines and 5 rows it stays false until first reaches 3.
        canClose = first + rows >= lines.length;
    }

    public void drawAt(Graphics g, int y) {
        draw(g, y, true);
    }
}
