package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.net.Uri;

import f.o.b.g.c_2;

/**
 * Calls the current job's contactphone, not the truck order's mobile.
 */
public class CallContactAction implements c_2 {
    public final ContainerWorkActivity activity;

    public CallContactAction(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // No permission annotation here; Android throws SecurityException for ACTION_CALL without
        // CALL_PHONE, which the catch reports.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + ContainerWorkActivity.getCurrentJob(activity).contactphone));
            activity.startActivity(intent);
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            activity.a0("未找到拨号应用！");
        }
    }
}
