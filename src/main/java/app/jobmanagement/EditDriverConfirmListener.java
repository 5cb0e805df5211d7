/*
 * Confirm handler for the edit-driver dialog, which marks the tapped row's bean for editing and
 * opens the driver registration form with it.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

/**
 * 点击编辑司机按钮的确认操作接口实现类
 */
public class EditDriverConfirmListener implements OnConfirmListener {

    private final DriverItemChildClickListener listener;
    private final DriverDataBean bean;

    public EditDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // Setting 1 here, where the view button sets 2, tells the form to edit and resubmit; the
        // bean is the adapter's own row object, so the change stays on that row.
        bean.intentType = 1;
        // 重新提交表单信息
        EmployDriverRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
    }
}
