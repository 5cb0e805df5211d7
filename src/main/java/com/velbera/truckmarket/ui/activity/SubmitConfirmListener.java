package com.velbera.truckmarket.ui.activity;

import f.o.b.g.c_2;

/**
 * Continue action of the partial-update warning. It submits even though some certificates are
 * unchanged.
 */
public class SubmitConfirmListener implements c_2 {

    private final CarCertificateUpdateActivity activity;


    public SubmitConfirmListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.submitCertificateUpdate();
    }
}
