/*
 * After a successful packing-list submission, reloads the owning activity's job detail and then
 * rechecks "报装箱单" with false. onCancel defers to the ResultCallback default.
 */
package com.velbera.truckmarket.ui.activity;

public class PackingListReloadCallback implements SubmitPickingActivity.ResultCallback {
    public final ContainerWorkActivity activity;

    public PackingListReloadCallback(ContainerWorkActivity activity) {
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
