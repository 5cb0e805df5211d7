/*
 * Opens the two device list screens and reads a hand-built advertisement record through the beacon
 * screen's parser and distance estimate. It also checks the register screen's switch between
 * typing a code and scanning one. The scan result is supplied through the scanning utility's test
 * hook and cleared after each test.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.Ble3ListActivity;
import com.velbera.truckmarket.ui.activity.BleListActivity;
import com.velbera.truckmarket.ui.activity.RegisterDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device lists open, a beacon advertisement is read, and a device code is scanned in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends ServiceScreenTest {

    @After
    public void clearScan() {
        // Clears the scan result so a value set in one test never reaches the next.
        ScanUtil.setTestScanResult(null);
    }

    @Test
    public void beaconListsOpenAndAdvertisementIsRead() {
        BleListActivity ble = Robolectric.buildActivity(BleListActivity.class).setup().get();
        assertTrue(ble.findViewById(R.id.rv_list).isShown());

        Ble3ListActivity beacons = Robolectric.buildActivity(Ble3ListActivity.class).setup().get();
        byte[] record = new byte[30];
        record[5] = 0x02;
        record[6] = 0x15;
        // Bytes 7 to 22 hold 0x10 to 0x1f, and the expected UUID lists them in the same order.
        for (int i = 0; i < 16; i++) {
            record[7 + i] = (byte) (0x10 + i);
        }
        // Major is read from bytes 23 and 24 as 0x01 * 256 + 0x02 = 258, and minor from bytes 25
        // and 26 as 7. Byte 27 holds the txPower of -59.
        record[23] = 0x01;
        record[24] = 0x02;
        record[25] = 0x00;
        record[26] = 0x07;
        record[27] = (byte) -59;
        assertEquals("UUID：10111213-1415-1617-1819-1a1b1c1d1e1f\nmajor：258    minor：7\ntxPower：-59".toLowerCase(),
                beacons.parseBeacon(record, 3).toLowerCase());
        // A signal equal to the -59 txPower is expected to give a distance of 1.0.
        assertEquals(1.0, beacons.estimateDistance(-59), 1e-9);
    }

    @Test
    public void deviceCodeTypedOrScanned() {
        RegisterDeviceActivity register = Robolectric.buildActivity(RegisterDeviceActivity.class).setup().get();
        ((CompoundButton) register.findViewById(R.id.sb_is_scan)).setChecked(true);
        ((CompoundButton) register.findViewById(R.id.sb_is_scan)).setChecked(false);
        // Turning the switch on and then off must leave the code field editable and the scan icon
        // invisible.
        assertTrue(register.findViewById(R.id.et_register_code).isEnabled());
        assertEquals(View.INVISIBLE, register.findViewById(R.id.iv_scan).getVisibility());

        ((CompoundButton) register.findViewById(R.id.sb_is_scan)).setChecked(true);
        assertFalse(register.findViewById(R.id.et_register_code).isEnabled());
        // The next scan returns this code, and clicking the scan icon must place it in the
        // disabled field.
        ScanUtil.setTestScanResult("BAND-0042");
        register.findViewById(R.id.iv_scan).performClick();
        settle();
        assertEquals("BAND-0042", ((EditText) register.findViewById(R.id.et_register_code)).getText().toString());
    }
}
