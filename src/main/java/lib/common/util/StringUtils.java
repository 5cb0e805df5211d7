package lib.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers. Values may be any object: null and "" count as empty, other values
 * are used through toString().
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** True for null, "" and text of only white space. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }

    public static boolean hasText(Object value) {
        return !isBlank(value);
    }

    /** The text of the value, "" for null. */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String emptyIfNull(Object value) {
        return nullToEmpty(value);
    }

    public static String orEmpty(Object value) {
        return nullToEmpty(value);
    }

    public static String safeText(Object value) {
        return nullToEmpty(value);
    }

    public static String toText(Object value) {
        return nullToEmpty(value);
    }

    public static String asText(Object value) {
        return nullToEmpty(value);
    }

    public static String numberToText(Object value) {
        return nullToEmpty(value);
    }

    public static String toPath(Object value) {
        return nullToEmpty(value);
    }

    /** The text of the value, "-" when it is empty. */
    public static String orDash(Object value) {
        return isEmpty(value) ? "-" : value.toString();
    }

    /** The text of the value, or the default when it is empty. */
    public static String defaultIfEmpty(Object value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value.toString();
    }

    public static String defaultString(Object value, String defaultValue) {
        return defaultIfEmpty(value, defaultValue);
    }

    public static String orDefault(Object value, String defaultValue) {
        return defaultIfEmpty(value, defaultValue);
    }

    public static String emptyToDefault(Object value, String defaultValue) {
        return defaultIfEmpty(value, defaultValue);
    }

    public static String valueOrDefault(Object value, String defaultValue) {
        return defaultIfEmpty(value, defaultValue);
    }

    /** The text of the value, or the default only when it is null ("" stays ""). */
    public static String nullToDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return nullToDefault(value, defaultValue);
    }

    /** Default first: the value's text, or the default when the value is empty. */
    public static String fallbackIfEmpty(String defaultValue, Object value) {
        return defaultIfEmpty(value, defaultValue);
    }

    public static String withFallback(String defaultValue, Object value) {
        return defaultIfEmpty(value, defaultValue);
    }

    public static String pickMessage(String defaultValue, Object message) {
        return defaultIfEmpty(message, defaultValue);
    }

    public static String normalize(String defaultValue, Object value) {
        return defaultIfEmpty(value, defaultValue);
    }

    /** The prefix followed by the message (nothing added for a null message). */
    public static String joinMessage(String prefix, Object message) {
        return nullToEmpty(prefix) + nullToEmpty(message);
    }

    public static String concatMessage(String prefix, Object message) {
        return joinMessage(prefix, message);
    }

    public static String trim(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    public static String trimToEmpty(Object value) {
        return trim(value);
    }

    /** Trimmed text, or null when nothing is left. */
    public static String trimToNull(Object value) {
        String text = trim(value);
        return text.length() == 0 ? null : text;
    }

    /** Splits on the literal separator; an empty array for null. */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return new String[0];
        }
        return text.split(Pattern.quote(separator));
    }

    /** A money amount with two decimals, e.g. "12.5" gives "12.50"; "0.00" when not a number. */
    public static String formatMoney(Object amount) {
        BigDecimal decimal = toDecimal(amount);
        if (decimal == null) {
            decimal = BigDecimal.ZERO;
        }
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A number without trailing zeros, e.g. 34.0 gives "34"; other text as is. */
    public static String formatNumber(Object number) {
        BigDecimal decimal = toDecimal(number);
        if (decimal == null) {
            return nullToEmpty(number);
        }
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal toDecimal(Object value) {
        if (isBlank(value)) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
