package com.velbera.truckmarket.ui.activity;

import f.o.b.g.c_2;

public class OnConfirmListener implements c_2 {
    public OnConfirmListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    /**
     * Confirming this dialog moves on to the activity's agreement check.
     */
    @Override
    public void a() {
        CarDrivingLicenceInfoActivity.checkAgreement(activity);
    }
}
