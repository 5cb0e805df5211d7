/*
 * On any receipt-form result, refreshes job detail first and then reruns the "签收" data-collection
 * check with false. Cancellation keeps the listener's default behaviour.
 */
package com.velbera.truckmarket.ui.activity;

public class SignReceiptRetryCallback implements SubmitReceiptActivity.OnSubmitFinishListener {
    public final ContainerWorkActivity activity;

    public SignReceiptRetryCallback(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
       SubmitReceiptActivity.OnSubmitFinishListener.super.onCancel();
    }

    @Override
    public void onResult(boolean result) {
        ContainerWorkActivity.refreshJobDetail(activity);
        ContainerWorkActivity.checkDataCollectionStep(activity, "签收", false);
    }
}
