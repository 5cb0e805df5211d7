/*
 * Cancel handler with an empty onCancel, so cancelling runs nothing here and the listener it
 * stores is never read.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
import com.lxj.xpopup.interfaces.OnCancelListener;

class UpdateCertificateCancelAction implements OnCancelListener {
    private final ItemChildClickListener listener;

    public UpdateCertificateCancelAction(ItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {

    }
}
