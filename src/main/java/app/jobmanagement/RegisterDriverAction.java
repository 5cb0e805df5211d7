/*
 * Confirm handler that opens EmployDriverRegisterActivity for the row's driver, started from the
 * activity attached to the listener's fragment.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

class RegisterDriverAction implements OnConfirmListener {
    private final DriverDataBean bean;
    private final ItemChildClickListener listener;

    public RegisterDriverAction(ItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // Sets intentType to 1 on this bean object before it is passed to the activity start.
        bean.intentType = 1;
        EmployDriverRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
