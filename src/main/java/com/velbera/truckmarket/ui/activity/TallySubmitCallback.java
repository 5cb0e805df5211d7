/*
 * Completion handler for the tallying form launched by ContainerActionCallback. On success, reload
 * false refreshes the job detail, while reload true calls loadDataCollectionStatic with true
 * instead. Cancel keeps the default.
 */
package com.velbera.truckmarket.ui.activity;

public class TallySubmitCallback implements SubmitTallyingActivity.ResultCallback {
    public final ContainerActionCallback outer;

    public TallySubmitCallback(ContainerActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        SubmitTallyingActivity.ResultCallback.super.onCancel();
    }

    @Override
    public void onSuccess(boolean retry) {
        if (!outer.reload) {
            ContainerWorkActivity.refreshJobDetail(outer.activity);
        } else {
            ContainerWorkActivity.loadDataCollectionStatic(outer.activity, true);
        }
    }
}
