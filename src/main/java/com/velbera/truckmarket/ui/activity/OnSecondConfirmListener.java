package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class OnSecondConfirmListener implements OnConfirmListener {
    public OnSecondConfirmListener(CarDrivingLicenceInfoActivity activity) {

        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    /**
     * Confirming this dialog goes straight to submitting the registration.
     */
    @Override
    public void onConfirm() {
        CarDrivingLicenceInfoActivity.submitRegister(activity);
    }
}
