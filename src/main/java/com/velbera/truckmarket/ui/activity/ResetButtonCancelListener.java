/*
 * Cancel handler for the warning that some certificate was left unchanged. Backing out resets the
 * activity's submit button, reached through its static accessor, so it can be pressed again.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class ResetButtonCancelListener implements OnCancelListener {

    private final CarCertificateUpdateActivity activity;


    public ResetButtonCancelListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CarCertificateUpdateActivity.getSubmitButton(activity).reset();
    }
}
