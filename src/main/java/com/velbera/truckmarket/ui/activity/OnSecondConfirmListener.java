/*
 * Implements c_2 for a CarDrivingLicenceInfoActivity, and calling a() passes that activity to the
 * static submitRegister method.
 */
package com.velbera.truckmarket.ui.activity;

import f.o.b.g.c_2;

public class OnSecondConfirmListener implements c_2 {
    public OnSecondConfirmListener(CarDrivingLicenceInfoActivity activity) {

        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    @Override
    public void a() {
        CarDrivingLicenceInfoActivity.submitRegister(activity);
    }
}
