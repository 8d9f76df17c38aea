/*
 * Wraps a Bitmap so images can be passed around; Graphics reads the bitmap field directly.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * An image over an Android Bitmap.
 */
public class GameImage {
    final Bitmap bitmap;

    public GameImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
