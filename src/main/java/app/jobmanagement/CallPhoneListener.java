/*
 * Dials a job's customer phone number once the user confirms a popup. The call is started through
 * the fragment held by the click listener, and a toast is shown if the call cannot start.
 */
package app.jobmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallPhoneListener implements OnConfirmListener {

    public final JobChildClickListener listener;
    public final WorkJobBean bean;

    public CallPhoneListener(JobChildClickListener listener, WorkJobBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        try {
            // ACTION_CALL places the call directly instead of opening the dialer, so it needs the
            // CALL_PHONE permission; without it startActivity throws the SecurityException caught
            // below.
            Intent intent = new Intent(Intent.ACTION_CALL);  //直接拨号
            Uri data = Uri.parse("tel:" + bean.contactphone);
            intent.setData(data);
            listener.fragment.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
