package com.velbera.truckmarket.ui.activity;

import f.o.b.g.c_2;

/**
 * Confirm action of the card number dialog: it sends the form.
 */
public class ConfirmCallback implements c_2 {
    private final UpdateOrAddPaymentAccountActivity activity;

    public ConfirmCallback(UpdateOrAddPaymentAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.submitAccount();
    }
}
