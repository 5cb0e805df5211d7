/* Stand-in for DevUtils' ImageUtils (dev.utils.app.image): not served here. */
package dev.utils.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The decoded image, or null when the file is missing or not an image. */
    public static Bitmap decodeFile(final File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
