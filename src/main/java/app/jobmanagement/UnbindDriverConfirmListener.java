/*
 * Confirm handler for the unbind dialog, which passes the tapped row's bean to the fragment's
 * unbindDriver; that method sends the request and reloads the list on success.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.DriverDataBean;

/**
 * 点击解除司机都按钮的确认操作接口实现类
 */
public class UnbindDriverConfirmListener implements OnConfirmListener {

    private final DriverItemChildClickListener listener;
    private final DriverDataBean bean;

    public UnbindDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        listener.fragment.unbindDriver(bean);
    }
}
