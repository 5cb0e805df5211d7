/*
 * Confirm handler for unbinding a driver. It goes through the static callUnbindDriver, because
 * unbindDriver is private; that call posts the unbind request for this row's driver and reloads
 * the list on success.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.DriverDataBean;

class UnbindDriverAction implements OnConfirmListener {
    private final DriverDataBean bean;
    private final ItemChildClickListener listener;

    public UnbindDriverAction(ItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        DriverManagementApproveFragment.callUnbindDriver(listener.fragment, bean);
    }
}
