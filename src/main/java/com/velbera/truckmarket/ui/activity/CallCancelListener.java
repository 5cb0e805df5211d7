/*
 * Does nothing when the driver-warning dialog is cancelled with its "忽略" button; it only holds the
 * update screen reference.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CallCancelListener implements OnCancelListener {

    private final DriverDrivingLicenceUpdateActivity activity;

    public CallCancelListener(DriverDrivingLicenceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
