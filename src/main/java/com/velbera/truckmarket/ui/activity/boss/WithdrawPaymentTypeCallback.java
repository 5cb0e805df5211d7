/*
 * Carries the account picker's result back to BossWithdrawActivity: a selected account is stored
 * on the activity and its label redrawn, while cancelling defers to the interface's default
 * onCancel.
 */
package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.ui.activity.PaymentTypeActivity;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;

public class WithdrawPaymentTypeCallback implements PaymentTypeActivity.PaymentTypeCallback {
    private final BossWithdrawActivity activity;

    public WithdrawPaymentTypeCallback(BossWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(PaymentTypeBean data) {
        BossWithdrawActivity.setPaymentType(activity, data);
        BossWithdrawActivity.refreshPaymentType(activity);
    }

    @Override
    public void onCancel() {
        PaymentTypeActivity.PaymentTypeCallback.super.onCancel();
    }
}
