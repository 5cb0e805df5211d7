/*
 * When the receipt form finishes, whatever the result, it refreshes the job detail and then
 * rechecks the "签收" step with false. Cancelling uses the listener default.
 */
package com.velbera.truckmarket.ui.activity;

public class SignReceiptCallback implements SubmitReceiptActivity.OnSubmitFinishListener {
    public final ContainerWorkActivity activity;

    public SignReceiptCallback(ContainerWorkActivity activity) {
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
