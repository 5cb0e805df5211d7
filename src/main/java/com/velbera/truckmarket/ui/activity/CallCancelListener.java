package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

public class CallCancelListener implements a_2 {

    private final DriverDrivingLicenceUpdateActivity activity;

    public CallCancelListener(DriverDrivingLicenceUpdateActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignoring the mismatch warning does nothing; the recognised values are kept.
     */
    @Override
    public void onCancel() {
    }
}
