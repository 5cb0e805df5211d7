package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * Does nothing, so "忽略" just closes the warning dialog.
 */
public class CancelListener implements a_2 {

    private final DriverDrivingLicenceInfoActivity activity;

    public CancelListener(DriverDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }
}
