/* Stand-in for DevUtils' ScreenUtils (dev.utils.app): not served here. */
package dev.utils.app;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels, from the system display metrics. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels, from the system display metrics. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
