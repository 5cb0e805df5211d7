/*
 * Runs when the user confirms the certificate warning dialog. It opens
 * CarCertificateUpdateActivity for the car's truckid, using the list fragment's host activity.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

public class CertificateUpdateListener implements OnConfirmListener {
    private  final CarItemChildClickListener  listener;
    private final CarDataBean  bean;

    public CertificateUpdateListener(CarItemChildClickListener listener, CarDataBean carDataBean) {
        this.listener=listener;
        this.bean=carDataBean;
    }

    @Override
    public void onConfirm() {
        // Only the truck id is passed to the update screen, not the whole bean. The result
        // listener takes no action on a result or a cancel.
        CarCertificateUpdateActivity.start(listener.fragment.getAttachActivity(), this.bean.truckid, new CarCertificateUpdateActivity.ResultListener() {
            @Override
            public void onResult(String data) {

            }

            @Override
            public void onCancel() {
            }
        });
    }
}
