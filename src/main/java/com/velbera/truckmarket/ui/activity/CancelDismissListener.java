/*
 * When the popup is cancelled, calls reset() on the submit button that the activity's static
 * getSubmitButton accessor returns for the held activity.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelDismissListener implements OnCancelListener {

    public final DriverCertificateUpdateActivity activity;

    public CancelDismissListener(DriverCertificateUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        DriverCertificateUpdateActivity.getSubmitButton(activity).reset();
    }
}
