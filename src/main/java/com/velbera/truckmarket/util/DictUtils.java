package com.velbera.truckmarket.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.common.MapUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Dictionary and file-address helpers under the names the screens call. The work is done by
 * {@link MapUtils}: the dictionaries cached in MMKV by SplashActivity and the file prefix.
 */
public final class DictUtils {

    private DictUtils() {
    }

    /** Text of a dictionary entry found by its value. */
    public static String getDictLabel(String value, String type) {
        return MapUtils.getDictLabel(value, type);
    }

    public static String getDictText(String value, String type) {
        return MapUtils.getDictLabel(value, type);
    }

    public static String getDictName(String value, String type) {
        return MapUtils.getDictLabel(value, type);
    }

    /** Value of a dictionary entry found by its text. */
    public static String getDictValue(String text, String type) {
        return MapUtils.getValueByText(text, type);
    }

    public static String getValue(String text, String type) {
        return MapUtils.getValueByText(text, type);
    }

    /** Address of a stored file (the first of a ';' list), or null for an empty id. */
    public static String getImageUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getPreviewUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getFileUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getFullUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getPhotoUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getDisplayUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getThumbnailUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getLoadUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String getFullImageUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String toImageUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String toDisplayUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String toPreviewUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    public static String toFullUrl(String fileId) {
        return MapUtils.getImageUrl(fileId);
    }

    /** OCR kind of a photo type ("NO_OCR_PHOTO" when the photo is not read). */
    public static String getOcrType(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static String getOcrCardType(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static String getDictCode(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static String getPhotoType(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static String getPhotoTypeCode(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static String getPhotoCategory(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static String getPhotoUploadMode(int photoType) {
        return MapUtils.getOcrPhotoType(photoType);
    }

    public static boolean isIdCard(String text) {
        return MapUtils.isIdCard(text);
    }

    public static boolean isIdCardNumber(String text) {
        return MapUtils.isIdCard(text);
    }

    /** Ids joined with ';', the form the server stores file lists in; "" for none. */
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /** Puts the text on the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The text, or "" for null, empty or "null". */
    public static String formatText(CharSequence text) {
        if (text == null || text.length() == 0 || "null".contentEquals(text)) {
            return "";
        }
        return text.toString();
    }

    public static String formatValue(CharSequence text) {
        return formatText(text);
    }

    /** Two decimals, e.g. "7.5" gives "7.50"; text that is not a number is returned as is. */
    public static String formatDecimal(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }

    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** dividend / divisor with two decimals; "0" when either is not a number or the divisor is 0. */
    public static String quotient(String dividend, String divisor) {
        return divide(dividend, divisor, 2, RoundingMode.HALF_UP);
    }

    public static String divide(String dividend, String divisor, int scale, RoundingMode mode) {
        try {
            BigDecimal d = new BigDecimal(divisor.trim());
            if (d.signum() == 0) {
                return "0";
            }
            return new BigDecimal(dividend.trim()).divide(d, scale, mode).toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** GCJ-02 (AMap) to BD-09 coordinates, as a map with "lon" and "lat". */
    public static java.util.Map<String, Double> convertCoordinate(double lon, double lat) {
        return com.velbera.truckmarket.other.MyUtils.gd2bd(lon, lat);
    }
}
