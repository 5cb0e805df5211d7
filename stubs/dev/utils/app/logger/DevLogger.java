/* Stand-in for DevUtils' DevLogger (dev.utils.app.logger): not served here. */
package dev.utils.app.logger;

import android.util.Log;

public final class DevLogger {

    private static final String TAG = "DevLogger";

    private DevLogger() {
    }

    public static void d(final String message, final Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(final String message, final Object... args) {
        Log.i(TAG, format(message, args));
    }

    private static String format(final String message, final Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
