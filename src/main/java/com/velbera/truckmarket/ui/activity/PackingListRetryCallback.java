/*
 * On packing-list success, first refreshes job detail on the held ContainerWorkActivity and then
 * reruns the "报装箱单" step check with false. Cancellation uses the interface's default.
 */
package com.velbera.truckmarket.ui.activity;

public class PackingListRetryCallback implements SubmitPickingActivity.ResultCallback {
    public final ContainerWorkActivity activity;

    public PackingListRetryCallback(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        SubmitPickingActivity.ResultCallback.super.onCancel();
    }

    @Override
    public void onSuccess(boolean retry) {
        ContainerWorkActivity.refreshJobDetail(activity);
        ContainerWorkActivity.checkDataCollectionStep(activity, "报装箱单", false);
    }
}
