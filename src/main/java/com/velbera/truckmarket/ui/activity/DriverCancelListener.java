/*
 * Cancel callback for the driver popup shown when checkStatus is 1 and actualCheckStatus is 2.
 * onCancel does nothing.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class DriverCancelListener implements OnCancelListener {

    private final HomeActivity activity;

    public DriverCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
