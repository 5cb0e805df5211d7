/*
 * Places a direct phone call to a number fixed when the listener is built, unlike the driver
 * variant, which looks the number up when a() runs.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import f.o.b.g.c_2;

public class BulkCargoWorkActivity$CallNumberConfirmListener implements c_2 {
    public final BulkCargoWorkActivity activity;
    public final String phone;

    public BulkCargoWorkActivity$CallNumberConfirmListener(BulkCargoWorkActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    @Permissions("android.permission.CALL_PHONE")
    @SingleClick
    public void a() {
        // Without the CALL_PHONE grant, ACTION_CALL throws SecurityException; it is logged and
        // reported with a toast so the screen stays open.
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            activity.toast("未找到拨号应用！");
        }
    }
}
