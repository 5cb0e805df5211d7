/*
 * Starts a direct call to the stored number once the dialog is confirmed, and reports any failure
 * to start it through a toast on the fragment.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallConfirmListener implements OnConfirmListener {
    public final WorkDispatchFragment fragment;
    public final String phone;

    public CallConfirmListener(WorkDispatchFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onConfirm() {
        // SecurityException covers a missing CALL_PHONE grant and ActivityNotFoundException a
        // missing tel: handler; both show the same toast.
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phone));
            fragment.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            fragment.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            fragment.toast("未找到拨号应用！");
        }
    }
}
