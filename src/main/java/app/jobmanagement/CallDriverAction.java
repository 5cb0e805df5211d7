/*
 * Confirm handler for a popup that dials the row's driver through the fragment held by the
 * row-click listener. If the call cannot start, the exception is logged and the fragment shows a
 * toast, so the app does not crash.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.DriverDataBean;

public class CallDriverAction implements OnConfirmListener {
    private final DriverDataBean bean;
    private final ItemChildClickListener listener;

    public CallDriverAction(ItemChildClickListener listener, DriverDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        try {
            // ACTION_CALL places the call without showing the dial screen first. It needs the call
            // permission; when that is missing, startActivity throws the SecurityException caught
            // below.
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The mobile value is joined as it stands, so a null mobile becomes the text
            // "tel:null".
            Uri data = Uri.parse("tel:" + bean.mobile);
            intent.setData(data);
            listener.fragment.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
