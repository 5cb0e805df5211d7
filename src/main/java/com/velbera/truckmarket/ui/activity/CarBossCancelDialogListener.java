package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * Cancel action for the non-driver checkStatus 2 dialog; it takes no action.
 */
public class CarBossCancelDialogListener implements a_2 {

    private final HomeActivity activity;

    public CarBossCancelDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
