/*
 * Dials the fixed tel: number with ACTION_CALL when the popup is confirmed. Only a
 * SecurityException, thrown by Android without the CALL_PHONE permission, is caught, logged and
 * shown as a toast; any other exception from startActivity reaches the caller.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallPhoneConfirmListener2 implements OnConfirmListener {

    public final DriverCertificateUpdateActivity activity;

    public CallPhoneConfirmListener2(DriverCertificateUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        try {
            Intent mIntent = new Intent("android.intent.action.CALL");
            mIntent.setData(Uri.parse("tel:4000000000"));
            activity.startActivity(mIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
            activity.showToast("未找到拨号应用！");
        }
    }
}
