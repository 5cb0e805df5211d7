package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * Cancel action for the non-driver checkStatus 1 dialog; it takes no action.
 */
public class CarBossCancelListener implements a_2 {

    private final HomeActivity activity;

    public CarBossCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
