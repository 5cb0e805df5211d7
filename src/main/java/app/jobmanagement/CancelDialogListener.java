/*
 * Cancel handler for a popup dialog that holds the car row child-click listener and does nothing
 * when the dialog is cancelled.
 */
package app.jobmanagement;

import app.jobmanagement.CarManagementListeners.CarItemChildClickListener;
import com.lxj.xpopup.interfaces.OnCancelListener;

public class CancelDialogListener implements OnCancelListener {
    public final CarItemChildClickListener listener;

    public CancelDialogListener(CarItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }
}
