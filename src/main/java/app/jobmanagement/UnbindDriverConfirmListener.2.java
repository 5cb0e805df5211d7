package app.jobmanagement;

import com.velbera.truckmarket.ui.model.DriverDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class UnbindDriverConfirmListener implements OnConfirmListener {
    public final DriverDataBean bean;
    public final DriverItemChildClickListener listener;

    public UnbindDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    /**
     * Calls through the static accessor because unbindDriver is private to the fragment.
     */
    @Override
    public void onConfirm() {
        DriverManagementUnderReviewFragment.unbindDriverOf(listener.fragment, bean);
    }
}
