/* Stand-in for DevUtils' BitmapUtils (dev.utils.app.image): not served here. */
package dev.utils.app.image;

import android.graphics.Bitmap;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Recycles the bitmap unless it is null or already recycled. */
    public static void recycle(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
