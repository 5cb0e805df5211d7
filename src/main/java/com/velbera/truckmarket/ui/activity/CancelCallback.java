/*
 * Resets the payment account screen's submit button when the user dismisses the bank card
 * confirmation popup without confirming.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelCallback implements OnCancelListener {
    private final UpdateOrAddPaymentAccountActivity activity;

    public CancelCallback(UpdateOrAddPaymentAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.submitButton.reset();
    }
}
