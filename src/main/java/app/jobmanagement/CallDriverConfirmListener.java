/*
 * Confirm handler for a call dialog. On confirm it starts an ACTION_CALL intent that dials the
 * bean's mobile number, launched through the fragment held by the child-click listener. If that
 * fails, it shows a toast on the same fragment instead of letting the exception escape.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementUnderReviewListeners.DriverItemChildClickListener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.ui.model.DriverDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallDriverConfirmListener implements OnConfirmListener {
    public final DriverDataBean bean;
    public final DriverItemChildClickListener listener;

    public CallDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // ACTION_CALL dials without user input, so it throws SecurityException when the call
        // permission is not granted. Both that and a device with no handling activity are caught
        // and logged here.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + bean.mobile));
            listener.fragment.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
