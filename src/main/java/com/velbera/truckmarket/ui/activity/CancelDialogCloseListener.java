package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelDialogCloseListener implements OnCancelListener {
    public CancelDialogCloseListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    /**
     * Closing this dialog also resets the submit button, the same as CancelDialogListener.
     */
    @Override
    public void onCancel() {
        CarDrivingLicenceInfoActivity.getSubmitButton(activity).resetState();
    }
}
