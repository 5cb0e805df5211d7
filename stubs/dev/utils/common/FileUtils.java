/* Stand-in for DevUtils' FileUtils (dev.utils.common): not served here. */
package dev.utils.common;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file (not a directory); true when it is gone afterwards. */
    public static boolean deleteFile(final File file) {
        if (file == null) {
            return true;
        }
        if (file.exists() && !file.isFile()) {
            return false;
        }
        return !file.exists() || file.delete();
    }

    /** The absolute path, or null for a null file. */
    public static String getAbsolutePath(final File file) {
        return file != null ? file.getAbsolutePath() : null;
    }

    /** Whether the file exists. */
    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }
}
