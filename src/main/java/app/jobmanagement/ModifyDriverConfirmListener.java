/*
 * Dialog confirm handler. On confirm it sets intentType to 1 on the driver bean and starts
 * EmployDriverRegisterActivity from the host activity of the fragment held by the child-click
 * listener, passing that bean.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementUnderReviewListeners.DriverItemChildClickListener;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ModifyDriverConfirmListener implements OnConfirmListener {
    public final DriverDataBean bean;
    public final DriverItemChildClickListener listener;

    public ModifyDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // Set before start is called, so the bean handed to the activity already carries
        // intentType 1. This changes the bean object itself rather than a copy.
        bean.intentType = 1;
        EmployDriverRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
