/*
 * Cancel callback whose onCancel body is empty, so cancelling the popup it is attached to runs
 * nothing in the held activity.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelNoOpListener2 implements OnCancelListener {

    public final DriverCertificateUpdateActivity activity;

    public CancelNoOpListener2(DriverCertificateUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {

    }
}
