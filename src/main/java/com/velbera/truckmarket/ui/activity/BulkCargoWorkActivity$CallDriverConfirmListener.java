/*
 * Places a direct phone call to the driver of the activity's truck order when a() runs; the number
 * is read at call time, not when the listener is built.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.aop.Permissions;

import f.o.b.g.c_2;

public class BulkCargoWorkActivity$CallDriverConfirmListener implements c_2 {
    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$CallDriverConfirmListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    @Permissions("android.permission.CALL_PHONE")
    public void a() {
        // ACTION_CALL throws SecurityException without the CALL_PHONE grant; it is logged and
        // shown as a toast rather than crashing the screen.
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + BulkCargoWorkActivity.getTruckOrder(activity).mobile));
            activity.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            activity.toast("未找到拨号应用！");
        }
    }
}
