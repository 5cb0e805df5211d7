/*
 * Handles child-view taps in the job list: a tap on a job's contact phone opens a confirmation
 * dialog, and confirming dials through CallConfirmListener. @SingleClick and @Permissions apply to
 * each tap, and the owning activity is kept to build dialogs and start the call.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;

class TaskJobListViewHolder implements OnItemChildClickListener {

    @SingleClick
    @Permissions(Manifest.permission.CALL_PHONE)
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter,
        @NonNull @NotNull View view, int position) {
        JobListBean bean = (JobListBean) adapter.getItem(position);
        // A blank contact phone opens no dialog, so no empty number is ever dialled.
        if (view.getId() == R.id.tv_contact_phone && StringUtils.isNotEmpty(bean.contactphone)) {
            // 确认是否拨打电话联系调度
            new XPopup.Builder(activity.getContext())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "是否拨打电话联系调度？", new CallConfirmListener(this, bean))
                .show();
        }

    }

    public final TaskJobListActivity activity;

    public TaskJobListViewHolder(TaskJobListActivity activity) {
        this.activity = activity;
    }

}
