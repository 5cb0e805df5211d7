package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import f.o.b.g.c_2;

public class ModifyCarCallback implements c_2 {

    public final CarItemClickListener listener;
    public final CarDataBean bean;

    public ModifyCarCallback(CarItemClickListener listener, CarDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void a() {
        // Called from the rejected-review popup. intentType 4 marks a resubmission, while a plain
        // edit uses 2.
        bean.intentType = 4;
        CarRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
