/*
 * Binds work-order tasks, one per row: task number, assign time, status text from the
 * businessWorkTaskStatus dictionary, and the assigning department and person. Each row also holds
 * a nested list of the task's jobs rendered by WorkOrderJobAdapter, which is rebuilt on every
 * bind.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkOrderTaskBean;

import androidx.annotation.NonNull;
import app.common.MapUtils;
import lib.common.util.StringUtils;

/**
 * 类描述：任务信息列表适配器
 */
public class WorkOrderTaskAdapter extends BaseQuickAdapter<WorkOrderTaskBean, BaseViewHolder> implements DraggableModule {
    public WorkOrderTaskAdapter() {
        super(R.layout.work_order_task_item);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, WorkOrderTaskBean item) {
        // A missing task number, department or person falls back to a dash through orDash, and the
        // assign time is formatted by MapUtils.formatDateTime.
        holder.setText(R.id.tv_no,StringUtils.orDash(item.taskNo))
                .setText(R.id.tv_time, MapUtils.formatDateTime(item.assignTime))
                .setText(R.id.tv_status,MapUtils.getTextByValue(item.status,"businessWorkTaskStatus"))
                .setText(R.id.tv_department, "指派部门: " + StringUtils.orDash(item.assignDeptName))
                .setText(R.id.tv_name,"指派人员: " + StringUtils.orDash(item.assignName));

        // The nested adapter is created per bind rather than kept on the row, so no job list from
        // a previous task survives recycling, and a task with a null or empty workJobList shows an
        // empty list.
        WorkOrderJobAdapter adapter = new WorkOrderJobAdapter();
        RecyclerView rlJob = holder.getView(R.id.rl_job);
        // The nested layout manager uses the outer adapter's context.
        rlJob.setLayoutManager(new LinearLayoutManager(getContext()));
        rlJob.setAdapter(adapter);

        if (item.workJobList != null && item.workJobList.size()>0){
            adapter.setList(item.workJobList);
        }
    }

    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Plain library drag behaviour bound to this adapter.
        return new BaseDraggableModule(baseQuickAdapter);
    }
}
