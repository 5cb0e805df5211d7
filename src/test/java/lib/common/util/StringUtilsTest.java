/*
 * Checks the text helpers in StringUtils: empty-value defaults, which argument wins, trimming,
 * money with two decimals, numbers without trailing zeros, and a split that takes its separator as
 * plain text.
 */
package lib.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The null-safe text rules the screens show values through. */
public class StringUtilsTest {

    @Test
    public void emptyValuesFallBackToTheDefault() {
        // Both empty and null fall back to the default; a non-string value such as 5 comes back as
        // its text.
        assertEquals("-", StringUtils.defaultIfEmpty("", "-"));
        assertEquals("-", StringUtils.defaultIfEmpty(null, "-"));
        assertEquals("5", StringUtils.defaultIfEmpty(5, "-"));
        // Only null is replaced here; an empty string stays empty.
        assertEquals("", StringUtils.nullToDefault("", "x"));
    }

    @Test
    public void defaultFirstHelpersTakeTheValueWhenPresent() {
        // pickMessage prefers its second argument when it has text.
        assertEquals("server", StringUtils.pickMessage("local", "server"));
        // fallbackIfEmpty keeps the first argument when it has text.
        assertEquals("local", StringUtils.fallbackIfEmpty("local", null));
    }

    @Test
    public void blankTextIsEmptyAfterTrimming() {
        assertTrue(StringUtils.isBlank("  "));
        // Whitespace-only text trims to null, while trimToEmpty keeps real content.
        assertNull(StringUtils.trimToNull("  "));
        assertEquals("a", StringUtils.trimToEmpty(" a "));
    }

    @Test
    public void moneyHasTwoDecimals() {
        assertEquals("12.50", StringUtils.formatMoney("12.5"));
        // 0.005 rounds up to 0.01; text that is not a number gives 0.00.
        assertEquals("0.01", StringUtils.formatMoney("0.005"));
        assertEquals("0.00", StringUtils.formatMoney("abc"));
    }

    @Test
    public void numbersLoseTrailingZeros() {
        // 34.0 prints as 34, and 4.50 as 4.5.
        assertEquals("34", StringUtils.formatNumber(34.0));
        assertEquals("4.5", StringUtils.formatNumber("4.50"));
        assertEquals("0", StringUtils.formatNumber(0.0));
    }

    @Test
    public void splitTakesTheSeparatorLiterally() {
        assertArrayEquals(new String[]{"2024年05", "31日"}, StringUtils.split("2024年05月31日", "月"));
        // A dot splits only at dots, so it is not read as a pattern matching any character.
        assertArrayEquals(new String[]{"a", "b"}, StringUtils.split("a.b", "."));
    }
}
