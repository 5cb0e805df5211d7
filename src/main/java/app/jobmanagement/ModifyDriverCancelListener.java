/*
 * Dialog cancel handler that keeps the child-click listener it was built with, while its onCancel
 * takes no action of its own.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementUnderReviewListeners.DriverItemChildClickListener;
import com.lxj.xpopup.interfaces.OnCancelListener;

public class ModifyDriverCancelListener implements OnCancelListener {
    public final DriverItemChildClickListener listener;

    public ModifyDriverCancelListener(DriverItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }
}
