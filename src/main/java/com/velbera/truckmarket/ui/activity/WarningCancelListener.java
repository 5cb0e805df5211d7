/*
 * Cancel handler for the ID-mismatch warning dialog; choosing its ignore button runs onCancel,
 * whose body is empty.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class WarningCancelListener implements OnCancelListener {
    private final DriverIdCardUpdateActivity activity;

    public WarningCancelListener(DriverIdCardUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
