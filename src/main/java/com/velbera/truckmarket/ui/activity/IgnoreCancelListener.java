/*
 * Cancel callback given to the ID-mismatch warning dialog; its empty onCancel adds no action when
 * ignore is chosen.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class IgnoreCancelListener implements OnCancelListener {
    private final DriverIdCardInfoActivity activity;

    public IgnoreCancelListener(DriverIdCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
