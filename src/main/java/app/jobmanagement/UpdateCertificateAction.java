/*
 * Confirm handler that opens DriverCertificateUpdateActivity for the row's driver id, started from
 * the fragment's host activity. It passes a result listener that ignores the returned bean.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import app.activitylaunch.DriverCertificateListenerSink;

class UpdateCertificateAction implements OnConfirmListener {
    private final DriverDataBean bean;
    private final ItemChildClickListener listener;

    public UpdateCertificateAction(ItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        DriverCertificateUpdateActivity.start(listener.fragment.getHostActivity(), bean.driverid, new DriverCertificateUpdateActivity.OnDriverUpdateListener() {
            @Override
            public void onResult(DriverDataBean bean) {
            }

            @Override
            public void onCancel() {
                // Hands this listener object to DriverCertificateListenerSink.discard when the
                // update screen reports a cancel.
                DriverCertificateListenerSink.discard(this);
            }
        });
    }
}
