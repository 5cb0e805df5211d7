package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.velbera.truckmarket.R;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Listeners of DriverIdCardModifyActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverIdCardModifyListeners {
    /**
     * "联系客服" action of the warning dialog: dials the service number the dialog shows.
     */
    public class CallServiceListener implements OnConfirmListener {
        private final DriverIdCardModifyActivity activity;

        public CallServiceListener(DriverIdCardModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + activity.getString(R.string.service_call)));
                activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                activity.showToast("未找到拨号应用！");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                activity.showToast("未找到拨号应用！");
            }
        }
    }

    /**
     * "忽略" action of the dialog: nothing to do, the dialog just closes.
     */
    public class CancelListener implements OnCancelListener {
        private final DriverIdCardModifyActivity activity;

        public CancelListener(DriverIdCardModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
        }
    }
}
