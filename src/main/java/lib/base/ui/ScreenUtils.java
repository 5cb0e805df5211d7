/*
 * Reads width and height in pixels from the system Resources' display metrics, so no Context is
 * needed.
 */
package lib.base.ui;

import android.content.res.Resources;

/**
 * Size of the screen in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
