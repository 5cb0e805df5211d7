/*
 * When the popup is confirmed, this marks the row bean with intentType 4 and opens the car
 * registration screen with that bean from the fragment's host activity.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ModifyCarCallback implements OnConfirmListener {

    public final CarItemClickListener listener;
    public final CarDataBean bean;

    public ModifyCarCallback(CarItemClickListener listener, CarDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // Set before start so the bean handed to the registration screen already carries 4.
        bean.intentType = 4;
        CarRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
