package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

/**
 * Ignore action of the plate warning dialog. It does nothing, so the OCR state stays as left.
 */
public class CancelIgnoreListener implements a_2 {

    private final CarCertificateUpdateActivity activity;


    public CancelIgnoreListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
