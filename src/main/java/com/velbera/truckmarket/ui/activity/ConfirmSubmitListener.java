/*
 * On popup confirmation, hands control to the activity's submitUpdate(), so confirming the dialog
 * is what starts the update submission.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmSubmitListener implements OnConfirmListener {

    public final DriverCertificateUpdateActivity activity;

    public ConfirmSubmitListener(DriverCertificateUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        activity.submitUpdate();
    }
}
