/*
 * Callback that WorkDetailsActivity passes to SubmitReceiptActivity for job types other than 1 and
 * 9; on result it sets the job's status to SIGNED and redraws the details.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.JobStatus;

public class ReceiptSubmitListener implements SubmitReceiptActivity.OnSubmitFinishListener {
    private final WorkDetailsActivity activity;

    ReceiptSubmitListener(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSigned) {
        WorkDetailsActivity.getJobBean(activity).status = JobStatus.SIGNED.getValue();
        WorkDetailsActivity.reloadDetails(activity);
    }
}
