/*
 * Handles the result of the container screen opened by ContainerActionCallback. It reads that
 * caller's activity and reload flag, so the follow-up matches how the step was launched.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.CommonStringBean;

public class ConfirmContainerCallback implements ConfirmContainerActivity.ConfirmContainerListener {
    public final ContainerActionCallback outer;

    public ConfirmContainerCallback(ContainerActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        ConfirmContainerActivity.ConfirmContainerListener.super.onCancel();
    }

    @Override
    public void accept(CommonStringBean bean) {
        // With reload false only the job detail is refreshed; with reload true,
        // loadDataCollectionStatic runs with true instead, and the detail refresh is skipped.
        if (!outer.reload) {
            ContainerWorkActivity.refreshJobDetail(outer.activity);
        } else {
            ContainerWorkActivity.loadDataCollectionStatic(outer.activity, true);
        }
    }
}
