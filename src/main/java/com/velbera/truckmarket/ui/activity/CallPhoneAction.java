package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import app.truck.common.aop.PermissionRequired;

import f.o.b.g.c_2;

/**
 * Calls the truck order's mobile number directly.
 */
public class CallPhoneAction implements c_2 {
    public final ContainerWorkActivity activity;

    public CallPhoneAction(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    @PermissionRequired(Manifest.permission.CALL_PHONE)
    public void a() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + ContainerWorkActivity.getTruckOrder(activity).mobile));
            activity.startActivity(intent);
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            activity.a0("未找到拨号应用！");
        }
    }
}
