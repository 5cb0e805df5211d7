/*
 * Checks the lookups in DictUtils against dictionaries written to the default MMKV store before
 * each test: fuel types, registered car types, and the file prefix. Dictionaries are JSON arrays
 * of text/value pairs, searched within the named type only. Other checks cover image addresses,
 * OCR types by photo type, joining file lists, and dividing a balance by a price. A plain
 * Application is configured, so the app's own application class is not created.
 */
package com.velbera.truckmarket.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Dictionaries cached in MMKV by the splash screen and file addresses built from the cached prefix. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DictUtilsTest {

    @Before
    public void fillCache() {
        MMKV kv = MMKV.defaultMMKV();
        // Two fuel entries, with values 1 and 2.
        kv.encode("fuelType", "[{\"text\":\"柴油\",\"value\":\"1\"},{\"text\":\"汽油\",\"value\":\"2\"}]");
        kv.encode("registCarType", "[{\"text\":\"重型半挂牵引车\",\"value\":\"Q11\"}]");
        // The prefix that image addresses are built from.
        kv.encode("fileVisitPrefix", "http://files.test/");
    }

    @Test
    public void labelIsFoundByValueWithinItsOwnType() {
        assertEquals("汽油", DictUtils.getDictLabel("2", "fuelType"));
        // Value 2 exists only under fuelType, so searching registCarType returns an empty string.
        assertEquals("", DictUtils.getDictLabel("2", "registCarType"));
        // An empty value gives an empty label rather than a match.
        assertEquals("", DictUtils.getDictLabel("", "fuelType"));
    }

    @Test
    public void valueIsFoundByText() {
        assertEquals("1", DictUtils.getDictValue("柴油", "fuelType"));
        // Text not present gives an empty value.
        assertEquals("", DictUtils.getDictValue("电", "fuelType"));
    }

    @Test
    public void imageUrlIsPrefixPlusFirstIdOfTheList() {
        // Only the first id before the semicolon is used.
        assertEquals("http://files.test/a.jpg", DictUtils.getImageUrl("a.jpg;b.jpg"));
        // Empty input gives null, not the bare prefix.
        assertNull(DictUtils.getImageUrl(""));
    }

    @Test
    public void ocrTypeFollowsThePhotoType() {
        // Photo types 1 and 6 map to OCR kinds; type 2 maps to the no-OCR kind.
        assertEquals("ID_FRONT", DictUtils.getOcrType(1));
        assertEquals("CAR_LICENSE_BACK", DictUtils.getOcrType(6));
        assertEquals("NO_OCR_PHOTO", DictUtils.getOcrType(2));
    }

    @Test
    public void fileListsAreJoinedWithSemicolons() {
        assertEquals("a;b", DictUtils.listToString(Arrays.asList("a", "b")));
        // A null list joins to an empty string.
        assertEquals("", DictUtils.listToString(null));
    }

    @Test
    public void litresAreBalanceOverPriceWithTwoDecimals() {
        // 100 divided by 7.5 is 13.333…, kept to two decimals as 13.33.
        assertEquals("13.33", DictUtils.quotient("100", "7.5"));
        // Dividing by zero yields "0" instead of failing.
        assertEquals("0", DictUtils.quotient("100", "0"));
        // A single decimal is padded to two.
        assertEquals("7.50", DictUtils.formatDecimal("7.5"));
    }
}
