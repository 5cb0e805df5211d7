/*
 * Dials the job's contact phone once the user confirms the call dialog, using the fragment held by
 * the click listener, and shows a toast if dialling fails.
 */
package app.jobmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallConfirmListener implements OnConfirmListener {
    public  final ItemChildClickListener listener;
    public final WorkJobBean bean;

    public CallConfirmListener(ItemChildClickListener listener,WorkJobBean bean) {
        this.listener = listener;
        this.bean= bean;
    }
    @Override
    public void onConfirm() {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission. A SecurityException
        // without that permission, or an ActivityNotFoundException when no dialer exists, is
        // caught and reported by toast instead of crashing.
        try {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + bean.contactphone));

            listener.fragment.startActivity(intent);
        }catch (SecurityException | ActivityNotFoundException e){
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
