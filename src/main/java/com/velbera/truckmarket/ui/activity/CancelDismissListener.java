package com.velbera.truckmarket.ui.activity;

import f.o.b.g.OnCancelListener;

/**
 * On cancel, only calls F() on the activity's submitButton; nothing is submitted.
 */
public class CancelDismissListener implements OnCancelListener {

    public final DriverCertificateUpdateActivity activity;

    public CancelDismissListener(DriverCertificateUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        activity.submitButton.F();
    }
}
