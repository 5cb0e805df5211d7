/*
 * Holds the confirm action that dials a driver from the driver list's call dialog. The number is
 * taken from the bean, and the fragment is reached through the field of the
 * DriverItemChildClickListener that created the action. Failure to start the call ends in a toast.
 */
package app.jobmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.DriverDataBean;

/**
 * Listeners of DriverManagementListFragment (through DriverItemChildClickListener) whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverManagementListListeners {
    /**
     * 点击拨打司机电话按钮的确认操作接口实现类
     */
    public class CallPhoneConfirmListener implements OnConfirmListener {

        public CallPhoneConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        private final DriverItemChildClickListener listener;
        private final DriverDataBean bean;

        @Override
        public void onConfirm() {
            try {
                // ACTION_CALL places the call without the dialer's confirmation. It needs
                // CALL_PHONE at run time, and a refusal surfaces as the SecurityException caught
                // below.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + bean.mobile));
                listener.fragment.startActivity(intent);
            } catch (SecurityException | ActivityNotFoundException e) {
                e.printStackTrace();
                // A refused permission and a missing dialer both produce the same toast.
                listener.fragment.toast("未找到拨号应用！");
            }
        }
    }
}
