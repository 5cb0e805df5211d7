/*
 * Cancel handler whose onCancel is empty, so cancelling runs no code here, and the listener it
 * keeps is never read.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
import com.lxj.xpopup.interfaces.OnCancelListener;

class RegisterCancelAction implements OnCancelListener {
    private final ItemChildClickListener listener;

    public RegisterCancelAction(ItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {

    }
}
