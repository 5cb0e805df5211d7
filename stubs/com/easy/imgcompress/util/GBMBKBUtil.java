/* Stand-in for the EasyImgCompress image compressor's size formatter (package chosen here; the
   library is seen only under obfuscated names and is not served). */
package com.easy.imgcompress.util;

import java.util.Locale;

public final class GBMBKBUtil {

    private GBMBKBUtil() {
    }

    /** A byte count as "1.50MB", "320.00KB", "12B" ... */
    public static String getSize(long size) {
        if (size >= 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.2fGB", size / (1024f * 1024f * 1024f));
        } else if (size >= 1024L * 1024L) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
        } else if (size >= 1024L) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return size + "B";
    }
}
