/*
 * Holds the confirm action of DriverIdCardInfoActivity's dialog: it starts a phone call to a fixed
 * number and, when the call cannot start, logs the error and shows a toast instead.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Listeners of DriverIdCardInfoActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverIdCardInfoListeners {
    public class CallServiceListener implements OnConfirmListener {
        private final DriverIdCardInfoActivity activity;

        public CallServiceListener(DriverIdCardInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            try {
                // The action string is Intent.ACTION_CALL, which places the call directly and
                // needs the CALL_PHONE permission.
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:4000000000"));
                activity.startActivity(intent);
            } catch (SecurityException exception) {
                exception.printStackTrace();
                activity.showToast("未找到拨号应用！");
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
                activity.showToast("未找到拨号应用！");
            }
        }
    }
}
