package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ConsignDetailBean;

import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;
import g.b.g.x;

/**
 * Binds one consignment row into consign_detail_item. The layout is fixed by the constructor, so
 * every row uses the same views.
 */
public class ConsignDetailAdapter extends r<ConsignDetailBean, BaseViewHolder> implements k_2 {
    public ConsignDetailAdapter() {
        super(R.layout.consign_detail_item);
    }

    @Override
    public @m.d.a.e_2 h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, ConsignDetailBean item) {
        String settleAmount = p0.W(item.settleAmount, "");
        //按作业类型显示货物信息
        if (item.jobtype == 9) {
            holder.setText(R.id.tv_first_line_one, "货物重量: " + p0.W(item.goodsweight, "暂无"));
        } else if (item.jobtype == 2 || item.jobtype == 1) {
            holder.setText(R.id.tv_first_line_one, "箱号: " + p0.W(item.containerno, "暂无"))
                    .setGone(R.id.ll_second_line, false)
                    .setText(R.id.tv_second_line_one, "箱型: " + p0.W(item.contType, "暂无"))
                    .setText(R.id.tv_second_line_two, "货物重量: " + p0.W(item.goodsweight, "暂无"));
        }

        String applyTime;
        // applytime can arrive as a numeric string or as text. Only a numeric string is parsed as
        // a long and formatted with the date pattern; anything else is shown without parsing.
        if (MapUtils.isNumeric(item.applytime)) {
            applyTime = x.e(Long.parseLong(item.applytime), "yyyy-MM-dd HH:mm:ss");
        } else {
            applyTime = p0.W(item.applytime, "");
        }

        String finishTime;
        // Same numeric-or-text rule as applytime.
        if (MapUtils.isNumeric(item.finishTime)) {
            finishTime = x.e(Long.parseLong(item.finishTime), "yyyy-MM-dd HH:mm:ss");
        } else {
            finishTime = p0.W(item.finishTime, "");
        }
        holder.setText(R.id.tv_order_no, "订单号：" + p0.W(item.orderno, "暂无"))
                .setText(R.id.tv_bill_no, "运单号：" + p0.W(item.billno, "暂无"))
                .setText(R.id.tv_amount, "￥ " + settleAmount)
                .setText(R.id.tv_place_start, p0.W(item.containerplace, "暂无"))
                .setText(R.id.tv_place_end, p0.W(item.deliveryplace, "暂无"))
                .setText(R.id.tv_plate_number, "承运车：" + p0.W(item.platenum, "暂无"))
                .setText(R.id.tv_job_type, MapUtils.getTextByValue(item.jobtype + "", "jobType"))
                .setText(R.id.tv_goods_name, "货物名称：" + p0.W(item.goodsname, "暂无"))
                .setText(R.id.tv_cost_type, "费用类型：" + MapUtils.getTextByValue(item.costType, "costType"))
                .setText(R.id.tv_apply_time, "派单时间：" + applyTime)
                .setText(R.id.tv_finish_time, "完成时间：" + finishTime);
    }
}
