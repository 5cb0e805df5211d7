/*
 * Its onCancel callback resets the state of the submit button, which it obtains from the given
 * CarDrivingLicenceInfoActivity.
 */
package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

public class CancelDialogListener implements a_2 {
    public CancelDialogListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    @Override
    public void onCancel() {
        CarDrivingLicenceInfoActivity.getSubmitButton(activity).resetState();
    }
}
