package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import f.o.b.g.c_2;

public class CertificateUpdateCallback implements c_2 {

    public final CarItemClickListener listener;
    public final CarDataBean bean;

    public CertificateUpdateCallback(CarItemClickListener listener, CarDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void a() {
        // The result string is ignored. The fragment's onResume refreshes the list when the user
        // returns.
        CarCertificateUpdateActivity.ResultListener resultListener = new CarCertificateUpdateActivity.ResultListener() {

            @Override
            public void onResult(String s) {
            }
        };

        // Opens the certificate update screen for this truck only.
        CarCertificateUpdateActivity.start(listener.fragment.getAttachContext(), bean.truckid, resultListener);
    }
}
