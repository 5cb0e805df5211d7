package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * Cancel action for the driver checkStatus 1 dialog; it takes no action.
 */
public class DriverCancelListener implements a_2 {

    private final HomeActivity activity;

    public DriverCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
