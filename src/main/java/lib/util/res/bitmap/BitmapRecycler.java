package lib.util.res.bitmap;

import android.graphics.Bitmap;

/**
 * Frees the pixels of bitmaps a screen no longer shows.
 */
public final class BitmapRecycler {

    private BitmapRecycler() {
    }

    /** Recycles the bitmap unless it is null or already recycled. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
