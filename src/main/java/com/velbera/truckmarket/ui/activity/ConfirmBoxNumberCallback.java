/*
 * Handles the "报箱号" container screen for a ContainerWorkActivity. On accept it first refreshes the
 * job detail, then rechecks that data-collection step with false. Cancel keeps the listener
 * interface's default behaviour.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.CommonStringBean;

public class ConfirmBoxNumberCallback implements ConfirmContainerActivity.ConfirmContainerListener {
    public final ContainerWorkActivity activity;

    public ConfirmBoxNumberCallback(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ConfirmContainerActivity.ConfirmContainerListener.super.onCancel();
    }

    @Override
    public void accept(CommonStringBean bean) {
        ContainerWorkActivity.refreshJobDetail(activity);
        ContainerWorkActivity.checkDataCollectionStep(activity, "报箱号", false);
    }
}
