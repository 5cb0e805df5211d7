/*
 * Confirm handler for a popup dialog: on confirm it sets intentType to 4 on the held car record
 * and opens the car registration screen for it from the activity attached to the listener's
 * fragment.
 */
package app.jobmanagement;

import app.jobmanagement.CarManagementListeners.CarItemChildClickListener;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ReapplyDialogListener implements OnConfirmListener {
    public final CarItemChildClickListener listener;
    public final CarDataBean bean;

    public ReapplyDialogListener(CarItemChildClickListener listener, CarDataBean carDataBean) {
        this.listener = listener;
        this.bean = carDataBean;
    }

    @Override
    public void onConfirm() {
        bean.intentType = 4;
        CarRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
