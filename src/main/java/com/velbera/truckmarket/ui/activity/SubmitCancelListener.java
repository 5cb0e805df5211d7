package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

public class SubmitCancelListener implements a_2 {

    private final DriverDrivingLicenceUpdateActivity activity;

    public SubmitCancelListener(DriverDrivingLicenceUpdateActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets the submit button after cancel, so the next tap starts from its normal state.
     */
    @Override
    public void onCancel() {
        DriverDrivingLicenceUpdateActivity.getSubmitButton(activity).reset();
    }
}
