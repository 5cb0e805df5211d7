/*
 * Cancel callback for the driver popup that HomeActivity shows when checkStatus is 2. onCancel
 * does nothing.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class DriverCancelDialogListener implements OnCancelListener {

    private final HomeActivity activity;

    public DriverCancelDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
