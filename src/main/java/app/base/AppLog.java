/*
 * Static helpers that pass messages and errors to Timber; print and debug both log at debug level,
 * and only logError attaches a throwable and a one-off tag.
 */
package app.base;

import timber.log.Timber;

/**
 * Logging through Timber.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void logError(String tag, Throwable e, String where) {
        Timber.tag(tag).e(e, where);
    }

    public static void print(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }
}
