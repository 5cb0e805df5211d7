/* Stand-in for DevUtils' StringUtils (dev.utils.common): not served here. */
package dev.utils.common;

import java.util.regex.Pattern;

public final class StringUtils {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    private StringUtils() {
    }

    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(final CharSequence str) {
        return !isEmpty(str);
    }

    /** The string, or "" when it is null. */
    public static String getString(final String str) {
        return getString(str, "");
    }

    /** The string, or defaultStr when it is null. */
    public static String getString(final String str, final String defaultStr) {
        return str != null ? str : defaultStr;
    }

    /** String.valueOf(object), or "" when it is null. */
    public static String getString(final Object object) {
        return getString(object, "");
    }

    /** String.valueOf(object), or defaultStr when it is null. */
    public static String getString(final Object object, final String defaultStr) {
        return object != null ? String.valueOf(object) : defaultStr;
    }

    /** The string, or "" when it is empty. */
    public static String checkValue(final String str) {
        return checkValue("", str);
    }

    /** The string, or defaultStr when it is empty. */
    public static String checkValue(final String defaultStr, final String str) {
        return isEmpty(str) ? defaultStr : str;
    }

    /** The first non-empty string of strs, else defaultStr. */
    public static String checkValues(final String defaultStr, final String... strs) {
        if (strs != null) {
            for (String str : strs) {
                if (isNotEmpty(str)) {
                    return str;
                }
            }
        }
        return defaultStr;
    }

    /** Whether the string holds a Chinese character. */
    public static boolean checkChineseToString(final String str) {
        return !isEmpty(str) && CHINESE.matcher(str).find();
    }

    /** The string with all spaces removed. */
    public static String clearSpace(final String str) {
        return str == null ? null : str.replace(" ", "");
    }

    /** How many times keyword occurs in str, without overlaps. */
    public static int countMatches(final String str, final String keyword) {
        if (isEmpty(str) || isEmpty(keyword)) {
            return 0;
        }
        int count = 0;
        int index = 0;
        while ((index = str.indexOf(keyword, index)) != -1) {
            count++;
            index += keyword.length();
        }
        return count;
    }

    /** Whether one of strs contains str (called as isContains(key, text)). */
    public static boolean isContains(final String str, final String... strs) {
        if (str == null || strs == null) {
            return false;
        }
        for (String s : strs) {
            if (s != null && s.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /** Whether str ends with one of the suffixes. */
    public static boolean isEndsWith(final String str, final String... suffixes) {
        if (isEmpty(str) || suffixes == null) {
            return false;
        }
        for (String suffix : suffixes) {
            if (suffix != null && str.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Whether str equals one of strs. */
    public static boolean isOrEquals(final String str, final String... strs) {
        if (str == null || strs == null) {
            return false;
        }
        for (String s : strs) {
            if (str.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /** str with the trailing suffix removed. */
    public static String replaceEndsWith(final String str, final String suffix) {
        return replaceEndsWith(str, suffix, "");
    }

    /** str with a trailing suffix replaced by replaceStr. */
    public static String replaceEndsWith(final String str, final String suffix, final String replaceStr) {
        if (isEmpty(str) || isEmpty(suffix) || !str.endsWith(suffix)) {
            return str;
        }
        return str.substring(0, str.length() - suffix.length()) + (replaceStr == null ? "" : replaceStr);
    }

    /** str split by regex, or null when str is empty. */
    public static String[] split(final String str, final String regex) {
        if (isEmpty(str) || regex == null) {
            return null;
        }
        return str.split(regex);
    }

    /** The part at index of str split by regex, or null when there is none. */
    public static String split(final String str, final String regex, final int index) {
        String[] parts = split(str, regex);
        if (parts == null || index < 0 || index >= parts.length) {
            return null;
        }
        return parts[index];
    }
}
