/*
 * Handles the "确认箱号" container screen for a ContainerWorkActivity. Accepting refreshes the job
 * detail and then rechecks that step with false. Cancelling falls back to the interface default.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.CommonStringBean;

public class ConfirmContainerNumberCallback implements ConfirmContainerActivity.ConfirmContainerListener {
    public final ContainerWorkActivity activity;

    public ConfirmContainerNumberCallback(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ConfirmContainerActivity.ConfirmContainerListener.super.onCancel();
    }

    @Override
    public void accept(CommonStringBean bean) {
        ContainerWorkActivity.refreshJobDetail(activity);
        ContainerWorkActivity.checkDataCollectionStep(activity, "确认箱号", false);
    }
}
