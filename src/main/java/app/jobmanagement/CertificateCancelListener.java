/*
 * Receives the cancel press of the certificate warning dialog built in CarItemChildClickListener,
 * and runs no further action.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CertificateCancelListener  implements OnCancelListener {
    private  final CarItemChildClickListener  listener;
    public CertificateCancelListener(CarItemChildClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onCancel() {

    }
}
