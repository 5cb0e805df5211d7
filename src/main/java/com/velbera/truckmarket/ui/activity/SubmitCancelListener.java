/*
 * Resets the update screen's submit button when the submit confirmation is cancelled, reading the
 * button through the activity's static getSubmitButton accessor.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class SubmitCancelListener implements OnCancelListener {

    private final DriverDrivingLicenceUpdateActivity activity;

    public SubmitCancelListener(DriverDrivingLicenceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DriverDrivingLicenceUpdateActivity.getSubmitButton(activity).reset();
    }
}
