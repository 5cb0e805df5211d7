package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

public class CancelCallback implements a_2 {
    private final UpdateOrAddPaymentAccountActivity activity;

    public CancelCallback(UpdateOrAddPaymentAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel resets the submit button, as a failed validation does.
        activity.submitButton.F();
    }
}
