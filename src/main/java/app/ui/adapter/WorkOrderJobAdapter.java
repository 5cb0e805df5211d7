package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkOrderJobBean;

import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;

/**
 * Binds one processing step of a work order: when it happened, what was done and who handled it.
 */
public class WorkOrderJobAdapter extends r<WorkOrderJobBean, BaseViewHolder> implements k_2 {
    public WorkOrderJobAdapter() {
        super(R.layout.work_order_job_item);
    }

    @Override
    public @m.d.a.e_2 h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, WorkOrderJobBean item) {
        // createTime goes through MapUtils.formatDateTime, unlike adapters that parse numeric
        // strings themselves.
        holder.setText(R.id.tv_time, MapUtils.formatDateTime(item.createTime))
                .setText(R.id.tv_describe, "处理描述: " + p0.j(item.processDescribe))
                .setText(R.id.tv_name, "处理人: " + p0.j(item.createBy));
    }
}
