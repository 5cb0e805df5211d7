/*
 * Places a phone call to one job's contact number after the user confirms a dialog, starting an
 * ACTION_CALL intent through the holder's activity. TaskJobListViewHolder creates one instance per
 * tap, passing the tapped JobListBean.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.JobListBean;

/**
 * 点击拨打电话确认对话框
 */
public final class CallConfirmListener implements OnConfirmListener {

    private final JobListBean bean;
    private final TaskJobListViewHolder viewHolder;

    public CallConfirmListener(TaskJobListViewHolder viewHolder, JobListBean bean) {
        this.bean = bean;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onConfirm() {
        // 拨打电话
        try {
            final Intent intent = new Intent(Intent.ACTION_CALL);
            final Uri data = Uri.parse("tel:" + bean.contactphone);
            intent.setData(data);
            viewHolder.activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
            viewHolder.activity.toast("未找到拨号应用！");
        }

    }

}
