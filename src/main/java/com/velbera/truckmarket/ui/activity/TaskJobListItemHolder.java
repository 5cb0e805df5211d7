/*
 * Dials the order's mobile number when the "contract not generated" dialog is confirmed, with the
 * call permission requested through @Permissions. It reads the order through
 * TaskJobListActivity.getTruckOrder at confirm time, so the order from the latest refresh is used,
 * and it reports a blocked or missing dialer with a toast.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import com.velbera.truckmarket.aop.Permissions;

class TaskJobListItemHolder implements OnConfirmListener {

    @Override
    @Permissions(Manifest.permission.CALL_PHONE)
    public void onConfirm() {
        // 拨打电话
        try {
            final Intent intent = new Intent(Intent.ACTION_CALL);
            final Uri data = Uri.parse("tel:" + TaskJobListActivity.getTruckOrder(activity).mobile);
            intent.setData(data);
            activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
            activity.toast("未找到拨号应用！");
        }

    }
    public final TaskJobListActivity activity;
    public TaskJobListItemHolder(TaskJobListActivity activity) {
        this.activity = activity;
    }
}
