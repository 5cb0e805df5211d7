package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerRecordBean;

import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;
import m.d.a.e_2;

public class TrailerRecordAdapter extends r<TrailerRecordBean, BaseViewHolder> implements k_2 {
    public TrailerRecordAdapter() {
        super(R.layout.trailer_record_item);
    }

    @e_2
    @Override
    public h_2 d(@e_2 r<?, ?> adapter) {
        return new h_2(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@e_2 BaseViewHolder holder, TrailerRecordBean data) {
        // Trailer number and add address fall back to "暂无". The throw line and the throw block use
        // the same updateBy check, so they always show or hide together.
        holder.setText(R.id.tv_throw_trailer_no, "挂车号：" + p0.k("暂无", data.trailerno))
                .setText(R.id.tv_add_time, MapUtils.formatTime(data.createTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_add_address, "加挂地址：" + p0.k("暂无", data.addAddress))
                .setGone(R.id.line_throw, p0.a0(data.updateBy))
                .setGone(R.id.ll_throw, p0.a0(data.updateBy))
                .setText(R.id.tv_throw_time, MapUtils.formatTime(data.updateTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_throw_address, "甩挂地址：" + p0.k("暂无", data.addAddress));
    }
}
