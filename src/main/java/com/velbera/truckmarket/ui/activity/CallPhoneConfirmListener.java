/*
 * Dials the fixed tel: number straight away with ACTION_CALL once the popup is confirmed. A
 * SecurityException, which Android throws without the CALL_PHONE permission, and an
 * ActivityNotFoundException, raised when no app handles the intent, are both caught, logged and
 * answered with the same toast.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallPhoneConfirmListener implements OnConfirmListener {

    public final DriverCertificateUpdateActivity activity;

    public CallPhoneConfirmListener(DriverCertificateUpdateActivity activity) {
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
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.showToast("未找到拨号应用！");
        }
    }
}
