package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * "忽略" action of the mismatch warning; closes it without doing anything.
 */
public class WarningCancelListener implements a_2 {
    private final DriverIdCardUpdateActivity activity;

    public WarningCancelListener(DriverIdCardUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
