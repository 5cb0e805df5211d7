/*
 * Cancel handler for the same popup: it does nothing, so the dialog simply closes.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelListener implements OnCancelListener {

    private final DriverDrivingLicenceInfoActivity activity;

    public CancelListener(DriverDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }
}
