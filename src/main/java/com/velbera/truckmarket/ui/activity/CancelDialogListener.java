package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelDialogListener implements OnCancelListener {
    public CancelDialogListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    /**
     * Cancelling resets the submit button's state so the user can submit again.
     */
    @Override
    public void onCancel() {
        CarDrivingLicenceInfoActivity.getSubmitButton(activity).resetState();
    }
}
