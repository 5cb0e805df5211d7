package app.jobmanagement;

import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import f.o.b.g.c_2;

/**
 * This is the confirm listener for the modify dialog. It sets intentType 1 before opening the
 * register screen, while the btn_one path uses 2.
 */
public class ModifyDriverConfirmListener implements c_2 {
    public final DriverDataBean bean;
    public final DriverItemChildClickListener listener;

    public ModifyDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void a() {
        bean.intentType = 1;
        EmployDriverRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
