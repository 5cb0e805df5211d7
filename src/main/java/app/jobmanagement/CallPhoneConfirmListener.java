/*
 * Runs when the user confirms the call prompt. It builds an ACTION_CALL intent for the job's
 * contact number and starts it through the click listener's fragment. If the call is refused for
 * lack of permission, or no activity can handle the intent, it shows the same toast instead.
 */
package app.jobmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.WorkJobBean;

public class CallPhoneConfirmListener implements OnConfirmListener {

    public final JobItemChildClickListener listener;
    public final WorkJobBean bean;

    public CallPhoneConfirmListener(JobItemChildClickListener listener, WorkJobBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        try {
            // ACTION_CALL places the call directly rather than opening a dialer screen, so without
            // the call permission startActivity throws the SecurityException caught below.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + bean.contactphone));
            listener.fragment.startActivity(intent);
        } catch (SecurityException exception) {
            exception.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
