/*
 * Submits the payment account form by calling the activity's submitAccount once the user confirms
 * the bank card number popup.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmCallback implements OnConfirmListener {
    private final UpdateOrAddPaymentAccountActivity activity;

    public ConfirmCallback(UpdateOrAddPaymentAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitAccount();
    }
}
