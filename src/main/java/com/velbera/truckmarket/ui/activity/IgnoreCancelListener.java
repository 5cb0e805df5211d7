package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * The ignore button does nothing further. OCR results already applied stay in the form.
 */
public class IgnoreCancelListener implements a_2 {
    private final DriverIdCardInfoActivity activity;

    public IgnoreCancelListener(DriverIdCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
