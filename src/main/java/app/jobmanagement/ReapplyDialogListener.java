package app.jobmanagement;

import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import f.o.b.g.c_2;

/**
 * Sets intentType 4 on the same bean object the list holds, then opens CarRegisterActivity.
 */
public class ReapplyDialogListener implements c_2 {
    public final CarItemChildClickListener listener;
    public final CarDataBean bean;

    public ReapplyDialogListener(CarItemChildClickListener listener, CarDataBean carDataBean) {
        this.listener = listener;
        this.bean = carDataBean;
    }

    @Override
    public void a() {
        bean.intentType = 4;
        CarRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
