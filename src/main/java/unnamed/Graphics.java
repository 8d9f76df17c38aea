/*
 * Draws through one Android Canvas with one reused Paint: each call sets the Paint's style, then
 * draws, so the colour set last stays in force for later shapes. The constructor saves the canvas
 * once, and setClip restores and re-saves that base, so each clip replaces the one before instead
 * of narrowing it. drawRegion builds its placement in the shared Matrix and brackets its own clip
 * with save and restore.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The MIDlet-style drawing API over an Android Canvas. Anchors are HCENTER 1, VCENTER 2, LEFT 4,
 * RIGHT 8, TOP 16, BOTTOM 32 (0 is TOP|LEFT); region transforms are 0 none, 1 mirror+rot180
 * (vertical flip), 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90.
 */
public class Graphics {
    final Canvas canvas;
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        canvas.save();
    }

    /**
     * Android colours are ARGB, so the alpha byte is forced to 0xFF; without it a 0xRRGGBB value
     * would draw fully transparent.
     */
    public void setColor(int rgb) {
        paint.setColor(0xFF000000 | rgb);
    }

    public void setColor(int red, int green, int blue) {
        // Each channel is masked to 0..255 before packing, so a red of 300 becomes 44 instead of
        // carrying into the byte above.
        setColor((red & 255) << 16 | (green & 255) << 8 | (blue & 255));
    }

    public void setClip(int x, int y, int width, int height) {
        canvas.restore();
        canvas.save();
        canvas.clipRect(x, y, x + width, y + height);
    }

    public void fillRect(int x, int y, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    /**
     * The outline covers width + 1 by height + 1 pixels.
     */
    public void drawRect(int x, int y, int width, int height) {
        // The half-pixel shift puts the hairline stroke on pixel centres, so each edge lights one
        // whole pixel row or column instead of being split across two.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        paint.setStyle(Paint.Style.FILL);
        // Canvas takes corner radii, so the arc diameters are halved: an arcWidth of 10 gives a
        // 5-pixel radius.
        canvas.drawRoundRect(x, y, x + width, y + height, arcWidth / 2f, arcHeight / 2f, paint);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, arcWidth / 2f, arcHeight / 2f, paint);
    }

    public void drawImage(GameImage image, int x, int y, int anchor) {
        canvas.drawBitmap(image.bitmap, anchorX(x, image.getWidth(), anchor), anchorY(y, image.getHeight(), anchor), null);
    }

    public void drawRegion(GameImage image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        // Each row maps a point (px, py) of the region to (a*px + b*py + c, d*px + e*py + f), where
        // c and f are given as multiples of the region's width (1) or height (2).
        int[] m = TRANSFORMS[transform & 7];
        // Transforms 4 to 7 turn the region a quarter turn, so width and height swap: a 10x20
        // region with transform 5 covers 20x10.
        int outW = transform >= 4 ? height : width;
        int outH = transform >= 4 ? width : height;
        int left = anchorX(x, outW, anchor);
        int top = anchorY(y, outH, anchor);
        // The steps apply right to left: preTranslate moves the source corner to the origin, the
        // table row flips or turns the region inside its box, and postTranslate moves the box to
        // the anchored corner. For transform 2 with width 10, source x 0 maps to 10 and x 9 to 1.
        matrix.setValues(new float[] {m[0], m[1], extent(m[2], width, height), m[3], m[4], extent(m[5], width, height), 0, 0, 1});
        matrix.preTranslate(-srcX, -srcY);
        matrix.postTranslate(left, top);
        canvas.save();
        // The whole bitmap goes through the matrix, so only this clip keeps pixels outside the
        // region off the screen.
        canvas.clipRect(left, top, left + outW, top + outH);
        canvas.drawBitmap(image.bitmap, matrix, null);
        canvas.restore();
    }

    private static final int[][] TRANSFORMS = {
        {1, 0, 0, 0, 1, 0}, {1, 0, 0, 0, -1, 2}, {-1, 0, 1, 0, 1, 0}, {-1, 0, 1, 0, -1, 2},
        {0, 1, 0, 1, 0, 0}, {0, -1, 2, 1, 0, 0}, {0, 1, 0, -1, 0, 1}, {0, -1, 2, -1, 0, 1},
    };

    private static float extent(int unit, int width, int height) {
        return unit == 1 ? width : unit == 2 ? height : 0;
    }

    /**
     * HCENTER is tested before RIGHT, so it wins when both are set; halving rounds down, so a
     * 5-wide image centred on x 10 starts at 8.
     */
    static int anchorX(int x, int width, int anchor) {
        return (anchor & 1) != 0 ? x - width / 2 : (anchor & 8) != 0 ? x - width : x;
    }

    private static int anchorY(int y, int height, int anchor) {
        return (anchor & 2) != 0 ? y - height / 2 : (anchor & 32) != 0 ? y - height : y;
    }
}
