package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;

import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;

/**
 * Binds one complaint work order row: its number, its creation time and its urgency text.
 */
public class ComplaintAdapter extends r<WorkOrderListBean, BaseViewHolder> implements k_2 {
    public ComplaintAdapter() {
        super(R.layout.complaint_item);
    }

    @Override
    public @m.d.a.e_2 h_2 d(@m.d.a.e_2  r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, WorkOrderListBean item) {
        holder.setText(R.id.tv_no, p0.j(item.workNo))
                .setText(R.id.tv_time, MapUtils.formatDateTime(item.createTime))
                .setText(R.id.tv_level, MapUtils.getTextByValue(item.emergencyDegree, "driverEmergencyDegree"));
    }
}
