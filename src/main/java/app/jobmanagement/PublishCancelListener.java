/*
 * Cancel handler for the publish dialog; onCancel does nothing, so checked rows and select mode
 * stay as they are.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class PublishCancelListener implements OnCancelListener {

    public final JobManagementWaitFragment fragment;

    public PublishCancelListener(JobManagementWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }
}
