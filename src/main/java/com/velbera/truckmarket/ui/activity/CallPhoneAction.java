/*
 * Calls the truck order's mobile number once a confirmation popup is accepted, using ACTION_CALL
 * with the number from ContainerWorkActivity.getTruckOrder. Failures end in a logged stack trace
 * and a toast rather than a crash.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.aop.Permissions;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallPhoneAction implements OnConfirmListener {
    public final ContainerWorkActivity activity;

    public CallPhoneAction(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    @Permissions(Manifest.permission.CALL_PHONE)
    public void onConfirm() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + ContainerWorkActivity.getTruckOrder(activity).mobile));
            activity.startActivity(intent);
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            activity.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
            activity.toast("未找到拨号应用！");
        }
    }
}
