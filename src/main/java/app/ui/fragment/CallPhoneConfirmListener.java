/*
 * Dials a job's contact phone once the user confirms the call prompt. It reaches the host fragment
 * through the stored JobItemChildClickListener, both to start the call and to show toasts.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.WorkJobBean;

public class CallPhoneConfirmListener implements OnConfirmListener {

    public final JobItemChildClickListener listener;
    public final WorkJobBean bean;

    public CallPhoneConfirmListener(JobItemChildClickListener listener, WorkJobBean data) {
        this.listener = listener;
        this.bean = data;
    }

    @Override
    public void onConfirm() {
        try {
            // ACTION_CALL places the call at once rather than opening the dialer, so it needs the
            // CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL);
            //联系人电话
            Uri uri = Uri.parse("tel:" + bean.contactphone);
            intent.setData(uri);
            //开启系统拨号器
            listener.fragment.startActivity(intent);
        } catch (SecurityException e) {
            // A denied permission and a missing handler app both end in the same toast, which says
            // no dialer app was found.
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
