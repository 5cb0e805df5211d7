/* Stand-in for DevUtils' DateUtils (dev.utils.common): not served here. */
package dev.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateNow() {
        return getDateNow(DEFAULT_PATTERN);
    }

    /** The time now in the given pattern. */
    public static String getDateNow(final String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    /** millis formatted with the pattern, or null when the pattern is invalid. */
    public static String formatTime(final long millis, final String pattern) {
        if (pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** time parsed with the pattern to milliseconds, or -1 when it does not parse. */
    public static long parseLong(final String time, final String pattern) {
        Date date = parseDate(time, pattern);
        return date == null ? -1L : date.getTime();
    }

    /** time read with pattern and written with toPattern, or null when it does not parse. */
    public static String parseString(final String time, final String pattern, final String toPattern) {
        long millis = parseLong(time, pattern);
        return millis == -1L ? null : formatTime(millis, toPattern);
    }

    public static int getYear(final long millis) {
        return field(millis, Calendar.YEAR);
    }

    /** The month, 1 to 12. */
    public static int getMonth(final long millis) {
        return field(millis, Calendar.MONTH) + 1;
    }

    public static int getDay(final long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    /** The year of time read with the pattern, or -1 when it does not parse. */
    public static int getYear(final String time, final String pattern) {
        long millis = parseLong(time, pattern);
        return millis == -1L ? -1 : getYear(millis);
    }

    /** The month (1 to 12) of time read with the pattern, or -1 when it does not parse. */
    public static int getMonth(final String time, final String pattern) {
        long millis = parseLong(time, pattern);
        return millis == -1L ? -1 : getMonth(millis);
    }

    /** The number of days of the month (1 to 12) in that year. */
    public static int getMonthDayNumberAll(final int year, final int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** millis minus the time now. */
    public static long getTimeDiffByCurrent(final long millis) {
        return millis - System.currentTimeMillis();
    }

    /** time (read with the pattern) minus the time now, or -1 when it does not parse. */
    public static long getTimeDiffByCurrent(final String time, final String pattern) {
        long millis = parseLong(time, pattern);
        return millis == -1L ? -1L : getTimeDiffByCurrent(millis);
    }

    /** A duration split into {days, hours, minutes, seconds}; zeros when it is not positive. */
    public static int[] millisToTimeArrays(final long millis) {
        if (millis <= 0) {
            return new int[]{0, 0, 0, 0};
        }
        long seconds = millis / 1000L;
        int day = (int) (seconds / 86400L);
        int hour = (int) (seconds % 86400L / 3600L);
        int minute = (int) (seconds % 3600L / 60L);
        int second = (int) (seconds % 60L);
        return new int[]{day, hour, minute, second};
    }

    private static Date parseDate(final String time, final String pattern) {
        if (time == null || time.length() == 0 || pattern == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return format.parse(time);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    private static int field(final long millis, final int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }
}
