/*
 * Forwards a byte count unchanged to MapUtils.formatFileSize; formatSize and format are two names
 * for that one call.
 */
package app.util;

import app.common.MapUtils;

/**
 * File sizes as text (see MapUtils.formatFileSize).
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    public static String formatSize(long bytes) {
        return MapUtils.formatFileSize(bytes);
    }

    public static String format(long bytes) {
        return MapUtils.formatFileSize(bytes);
    }
}
