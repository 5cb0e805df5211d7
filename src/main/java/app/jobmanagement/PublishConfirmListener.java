/*
 * Confirm handler for the publish dialog: onConfirm sends the fragment's checked jobs by calling
 * its private publishSelectedJobs through the static callPublishSelectedJobs bridge.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class PublishConfirmListener implements OnConfirmListener {

    public final JobManagementWaitFragment fragment;

    public PublishConfirmListener(JobManagementWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        JobManagementWaitFragment.callPublishSelectedJobs(fragment);
    }
}
