/*
 * Cancel handler for the plate-mismatch warning's ignore button. Pressing it only closes the
 * dialog and starts nothing else.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelIgnoreListener implements OnCancelListener {

    private final CarCertificateUpdateActivity activity;


    public CancelIgnoreListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
