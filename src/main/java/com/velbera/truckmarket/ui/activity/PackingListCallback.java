/*
 * Once the packing-list form reports success, refreshes the ContainerWorkActivity's job detail and
 * then rechecks the "报装箱单" step with false. Cancel keeps the interface default.
 */
package com.velbera.truckmarket.ui.activity;

public class PackingListCallback implements SubmitPickingActivity.ResultCallback {
    public final ContainerWorkActivity activity;

    public PackingListCallback(ContainerWorkActivity activity) {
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
