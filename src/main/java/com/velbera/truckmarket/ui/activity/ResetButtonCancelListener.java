package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * Cancel action of the partial-update warning. It resets the submit button so it can be pressed
 * again.
 */
public class ResetButtonCancelListener implements a_2 {

    private final CarCertificateUpdateActivity activity;


    public ResetButtonCancelListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CarCertificateUpdateActivity.getSubmitButton(activity).reset();
    }
}
