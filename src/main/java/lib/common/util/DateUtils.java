/*
 * Groups parsing, formatting and calendar field reads around epoch milliseconds, with many alias
 * methods leading into parseDate, format and now. Each SimpleDateFormat and Calendar is created
 * per call in the default locale and time zone, so no formatter state is shared. Results built on
 * parsing carry its -1 failure value onward.
 */
package lib.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on epoch milliseconds in the device's time zone. Parsing that fails gives -1,
 * formatting null gives "".
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Milliseconds of the text read with the pattern, -1 when it cannot be read. */
    public static long parseDate(String text, String pattern) {
        if (text == null || pattern == null) {
            return -1;
        }
        try {
            // The format is lenient by default, so out-of-range fields roll over, e.g. a month of
            // 13 becomes January of the next year; text after the matched part is ignored.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? -1 : date.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long parseMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long toMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long stringToDate(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long string2Millis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /** The time in the pattern, "" for null. */
    public static String format(Long millis, String pattern) {
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : format(date.getTime(), pattern);
    }

    public static String formatMillis(Long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(Long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(Long millis) {
        // E.g. 0 ms in a UTC zone formats as "1970-01-01 00:00:00".
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String millis2String(Long millis, String pattern) {
        return format(millis, pattern);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return now();
    }

    public static long getNowMillis() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    /** Milliseconds from now to the time in the text (negative once past). */
    public static long millisUntil(String text, String pattern) {
        // A failed parse gives -1 - now(), a large negative value that reads as a time long past.
        return parseDate(text, pattern) - now();
    }

    public static long getTimeSpanByNow(String text, String pattern) {
        return millisUntil(text, pattern);
    }

    public static long getSpanToNow(String text, String pattern) {
        return millisUntil(text, pattern);
    }

    public static long diffFromNow(String text, String pattern) {
        return millisUntil(text, pattern);
    }

    public static long diffFromToday(String text, String pattern) {
        return millisUntil(text, pattern);
    }

    /** Milliseconds from now to the given time (negative once past). */
    public static long remainingMillis(long millis) {
        // E.g. a deadline 90000 ms ahead gives 90000, which splitDuration turns into {0, 0, 1,
        // 30}.
        return millis - now();
    }

    /** A duration split into {days, hours, minutes, seconds}; zeros for a negative one. */
    public static int[] splitDuration(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        // Trace for 90061000 ms: 90061 s is 1 day; the 3661 s left is 1 hour, then 1 minute and 1
        // second.
        long seconds = millis / 1000;
        return new int[]{(int) (seconds / 86400), (int) (seconds % 86400 / 3600),
                (int) (seconds % 3600 / 60), (int) (seconds % 60)};
    }

    public static int getYear(long millis) {
        return field(millis, Calendar.YEAR);
    }

    /** Month of the year, 1 to 12. */
    public static int getMonth(long millis) {
        // Calendar.MONTH counts from 0, hence the +1.
        return field(millis, Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    public static int getYear(String text, String pattern) {
        // Unreadable text passes -1 on, one millisecond before the epoch, so the year is 1969 or
        // 1970 depending on the zone.
        return getYear(parseDate(text, pattern));
    }

    public static int getMonth(String text, String pattern) {
        return getMonth(parseDate(text, pattern));
    }

    /** Number of days in the month (1 to 12) of the year. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only the given fields count, and month - 1 turns the
        // 1-based month into Calendar's 0-based one; e.g. month 2 gives 28, or 29 in a leap year.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int field(long millis, int field) {
        // The field is read in the default zone, so the same millis can give a different day on
        // devices in other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }
}
