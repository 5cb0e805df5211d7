/*
 * Receives the receipt form's outcome for a ContainerActionCallback launch. Whatever result is
 * reported, reload false refreshes the job detail and reload true calls loadDataCollectionStatic
 * with true. Cancel keeps the default.
 */
package com.velbera.truckmarket.ui.activity;

public class ReceiptSubmitCallback implements SubmitReceiptActivity.OnSubmitFinishListener{
    public final ContainerActionCallback outer;

    public ReceiptSubmitCallback(ContainerActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        SubmitReceiptActivity.OnSubmitFinishListener.super.onCancel();
    }

    @Override
    public void onResult(boolean result) {
        if (!outer.reload) {
            ContainerWorkActivity.refreshJobDetail(outer.activity);
        } else {
            ContainerWorkActivity.loadDataCollectionStatic(outer.activity, true);
        }
    }
}
