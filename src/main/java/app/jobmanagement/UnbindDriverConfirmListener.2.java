package app.jobmanagement;

import com.velbera.truckmarket.ui.model.DriverDataBean;

import f.o.b.g.c_2;

public class UnbindDriverConfirmListener implements c_2 {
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
    public void a() {
        DriverManagementUnderReviewFragment.unbindDriverOf(listener.fragment, bean);
    }
}
