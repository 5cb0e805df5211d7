/*
 * Confirm handler for that same warning. Continuing sends the already-filled updateBean by calling
 * the activity's package-private submitCertificateUpdate.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class SubmitConfirmListener implements OnConfirmListener {

    private final CarCertificateUpdateActivity activity;


    public SubmitConfirmListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitCertificateUpdate();
    }
}
