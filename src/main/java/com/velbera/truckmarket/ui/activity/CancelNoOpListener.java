/*
 * Cancel callback for an XPopup that runs no code, so cancelling leaves the held activity
 * untouched.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelNoOpListener implements OnCancelListener {

    public final DriverCertificateUpdateActivity activity;

    public CancelNoOpListener(DriverCertificateUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {

    }
}
