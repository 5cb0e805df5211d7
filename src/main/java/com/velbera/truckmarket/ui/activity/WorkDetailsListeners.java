package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Listeners of WorkDetailsActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface WorkDetailsListeners {
    /**
     * Confirm-dialog callback that dials the job's contact phone.
     */
    public class CallPhoneListener implements OnConfirmListener {

        private final WorkDetailsActivity activity;

        CallPhoneListener(WorkDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            try {
                // ACTION_CALL dials without a second prompt and needs call permission. A
                // SecurityException from a missing permission ends in a toast instead of a crash.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + WorkDetailsActivity.getJobBean(activity).contactphone));
                activity.startActivity(intent);
            } catch (SecurityException | ActivityNotFoundException e) {
                e.printStackTrace();
                activity.toast("未找到拨号应用！");
            }
        }
    }
}
