/*
 * Confirm handler for a popup that places a call to a fixed service number through ACTION_CALL,
 * using the licence screen to start it. If the call is refused with a SecurityException or no app
 * can handle it, the stack trace is logged and a "no dialer app found" toast is shown.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallPhoneListener implements OnConfirmListener {
    /**
     * Supplies the context that starts the call intent and shows the failure toast.
     */
    private final DriverDrivingLicenceInfoActivity activity;

    public CallPhoneListener(DriverDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:4000000000"));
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
