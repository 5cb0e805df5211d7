package com.velbera.truckmarket.utils;

import app.common.MapUtils;

/**
 * Photo address helpers under the name the certificate view screens import; the work is done by
 * MapUtils (the first stored file id, behind the file visit prefix).
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /** The address a photo slot loads. */
    public static String getDisplayUrl(String fileIds) {
        return MapUtils.getImageUrl(fileIds);
    }

    /** The address handed to the full-screen preview. */
    public static String getPreviewUrl(String fileIds) {
        return MapUtils.getPreviewUrl(fileIds);
    }
}
