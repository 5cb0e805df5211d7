/*
 * Shows the processing history of a work order as a load-more list, one work_order_job_item row
 * per step with its time, description and the person who handled it.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkOrderJobBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;

public class WorkOrderJobAdapter extends BaseQuickAdapter<WorkOrderJobBean, BaseViewHolder> implements LoadMoreModule {
    public WorkOrderJobAdapter() {
        super(R.layout.work_order_job_item);
    }

    @Override
    public @org.jetbrains.annotations.NotNull BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, WorkOrderJobBean item) {
        // createTime goes through MapUtils.formatDateTime; the description and handler pass
        // through checkValue before the labels 处理描述 (processing description) and 处理人 (handled by)
        // are prepended.
        holder.setText(R.id.tv_time, MapUtils.formatDateTime(item.createTime))
                .setText(R.id.tv_describe, "处理描述: " + StringUtils.checkValue(item.processDescribe))
                .setText(R.id.tv_name, "处理人: " + StringUtils.checkValue(item.createBy));
    }
}
