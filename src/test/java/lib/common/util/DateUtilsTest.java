/*
 * Checks DateUtils parsing, formatting, date parts, month lengths, time until a date, and
 * splitting a duration. The default time zone is set to Asia/Shanghai for the whole class and
 * restored afterwards, because the expected epoch values depend on it.
 */
package lib.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.TimeZone;

/** Dates the certificate and statement screens read and show. */
public class DateUtilsTest {

    /**
     * The zone in force before the class ran, put back in restore.
     */
    private static TimeZone saved;

    @BeforeClass
    public static void useChinaTime() {
        saved = TimeZone.getDefault();
        // Fixes the zone so 2024-05-31 parses to the same instant on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void textIsReadAndWrittenInTheSamePattern() {
        long millis = DateUtils.parseDate("20240531", "yyyyMMdd");
        // Midnight 2024-05-31 at UTC+8 is 16:00 UTC on 2024-05-30, which is 1717084800000 ms.
        assertEquals(1717084800000L, millis);
        assertEquals("2024-05-31", DateUtils.format(millis, "yyyy-MM-dd"));
    }

    @Test
    public void unreadableTextGivesMinusOneAndNullFormatsEmpty() {
        // Text that does not fit the pattern gives -1.
        assertEquals(-1, DateUtils.parseDate("31/05", "yyyy-MM-dd"));
        // A null time formats as an empty string.
        assertEquals("", DateUtils.format((Long) null, "yyyy-MM-dd"));
    }

    @Test
    public void monthIsOneBased() {
        long millis = DateUtils.parseDate("2024-01-15", "yyyy-MM-dd");
        assertEquals(2024, DateUtils.getYear(millis));
        // January is 1, not 0.
        assertEquals(1, DateUtils.getMonth(millis));
        assertEquals(15, DateUtils.getDay(millis));
    }

    @Test
    public void lastDayOfMonthKnowsLeapYears() {
        // February has 29 days in 2024 and 28 in 2023; April has 30.
        assertEquals(29, DateUtils.getDaysOfMonth(2024, 2));
        assertEquals(28, DateUtils.getDaysOfMonth(2023, 2));
        assertEquals(30, DateUtils.getDaysOfMonth(2023, 4));
    }

    @Test
    public void pastDatesAreBeforeNow() {
        // A past date gives a negative count and a far-future one a positive count.
        assertTrue(DateUtils.millisUntil("2000-01-01", "yyyy-MM-dd") < 0);
        assertTrue(DateUtils.millisUntil("2999-12-31", "yyyy-MM-dd") > 0);
    }

    @Test
    public void durationSplitsIntoDaysHoursMinutesSeconds() {
        // 26 h 3 min 4 s is 93784000 ms, split as 1 day, 2 h, 3 min, 4 s.
        assertArrayEquals(new int[]{1, 2, 3, 4}, DateUtils.splitDuration(((24 + 2) * 3600 + 3 * 60 + 4) * 1000L));
        // A negative duration gives all zeros.
        assertArrayEquals(new int[]{0, 0, 0, 0}, DateUtils.splitDuration(-5));
    }
}
