/*
 * Cancel callback for the car-owner/enterprise popup that HomeActivity shows when status is 1 but
 * real-name check is 2. onCancel does nothing.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CarBossCancelListener implements OnCancelListener {

    private final HomeActivity activity;

    public CarBossCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
