/*
 * After the receipt submission reports any result, reloads the ContainerWorkActivity's job detail
 * and then rechecks "签收" with false. onCancel defers to the interface's default method.
 */
package com.velbera.truckmarket.ui.activity;

public class SignReceiptFinishCallback implements SubmitReceiptActivity.OnSubmitFinishListener {
    public final ContainerWorkActivity activity;

    public SignReceiptFinishCallback(ContainerWorkActivity activity) {
        super();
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
