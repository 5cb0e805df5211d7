package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.velbera.truckmarket.R;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Listeners of DriverIdCardUpdateActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverIdCardUpdateListeners {
    /**
     * "取消" action of the confirm dialog; returns the submit button to its normal state.
     */
    public class SubmitCancelListener implements OnCancelListener {
        private final DriverIdCardUpdateActivity activity;

        public SubmitCancelListener(DriverIdCardUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            activity.submitButton.reset();
        }
    }

    /**
     * "提交" action of the confirm dialog: sends the update.
     */
    public class SubmitConfirmListener implements OnConfirmListener {
        private final DriverIdCardUpdateActivity activity;

        public SubmitConfirmListener(DriverIdCardUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.submitIdCardUpdate();
        }
    }

    /**
     * "联系客服" action of the warning dialog: dials the service number the dialog shows.
     */
    public class CallServiceListener implements OnConfirmListener {
        private final DriverIdCardUpdateActivity activity;

        public CallServiceListener(DriverIdCardUpdateActivity activity) {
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
}
