/*
 * When onCancel fires, it fetches the activity's submit button through the static accessor and
 * calls resetState on it.
 */
package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

public class CancelDialogCloseListener implements a_2 {
    public CancelDialogCloseListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    @Override
    public void onCancel() {
        CarDrivingLicenceInfoActivity.getSubmitButton(activity).resetState();
    }
}
