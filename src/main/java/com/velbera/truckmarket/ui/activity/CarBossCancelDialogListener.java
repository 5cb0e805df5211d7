/*
 * Cancel callback for the car-owner/enterprise popup that HomeActivity shows when audit status is
 * 2. onCancel does nothing.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CarBossCancelDialogListener implements OnCancelListener {

    private final HomeActivity activity;

    public CarBossCancelDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
