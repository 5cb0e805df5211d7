/*
 * When the popup is confirmed, this opens the certificate update screen for the row's truck from
 * the fragment's host activity. Both result callbacks are empty, so any list refresh after
 * returning comes from the fragment's onResume auto-refresh.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CertificateUpdateCallback implements OnConfirmListener {

    public final CarItemClickListener listener;
    public final CarDataBean bean;

    public CertificateUpdateCallback(CarItemClickListener listener, CarDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        CarCertificateUpdateActivity.ResultListener resultListener = new CarCertificateUpdateActivity.ResultListener() {

            @Override
            public void onResult(String s) {
            }

            @Override
            public void onCancel() {
            }
        };

        // The truck id comes from the row bean. The fragment's host activity is used as the
        // launching context.
        CarCertificateUpdateActivity.start(listener.fragment.getAttachActivity(), bean.truckid, resultListener);
    }
}
