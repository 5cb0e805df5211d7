/*
 * Bridges the payment-type picker back into WithdrawActivity. A chosen account is stored on the
 * held activity and its label is redrawn, while cancelling keeps the interface's default
 * behaviour.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.PaymentTypeBean;

public class PaymentSelectListener implements PaymentTypeActivity.PaymentTypeCallback {

	public final WithdrawActivity activity;

	public PaymentSelectListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(PaymentTypeBean selected) {
		WithdrawActivity.setSelectedPayment(activity, selected);
		WithdrawActivity.refreshPaymentType(activity);
	}

	@Override
	public void onCancel() {
		PaymentTypeActivity.PaymentTypeCallback.super.onCancel();
	}
}
