/*
 * Runs when the user confirms the failed-review dialog. It sets intentType to 4 on the shared car
 * bean, then opens CarRegisterActivity for that car from the list fragment's host activity.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

public class CarRegisterConfirmListener implements OnConfirmListener {
    private  final CarItemChildClickListener  listener;
    private final CarDataBean  bean;

    public CarRegisterConfirmListener(CarItemChildClickListener listener, CarDataBean carDataBean) {
        this.listener=listener;
        this.bean=carDataBean;
    }

    @Override
    public void onConfirm() {
        // The value 4 differs from the 2 that btn_one sets, and it is written before start so the
        // activity receives it.
        bean.intentType=4;
        CarRegisterActivity.start(listener.fragment.getAttachActivity(),bean);
    }
}
