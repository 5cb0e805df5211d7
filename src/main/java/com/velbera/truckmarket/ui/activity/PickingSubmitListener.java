/*
 * Callback that WorkDetailsActivity passes to SubmitPickingActivity for job type 1; on signing it
 * sets the shown job's status to SIGNED and redraws the details screen.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.JobStatus;

public class PickingSubmitListener implements SubmitPickingActivity.OnSubmitFinishListener {
    private final WorkDetailsActivity activity;

    PickingSubmitListener(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSigned(boolean goodsImg) {
        WorkDetailsActivity.getJobBean(activity).status = JobStatus.SIGNED.getValue();
        WorkDetailsActivity.reloadDetails(activity);
    }
}
