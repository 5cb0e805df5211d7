/*
 * Fills one consign_detail_item row per consignment in a paged list. convert first decides which
 * cargo lines to show from the job type, then turns the dispatch and finish times into text, and
 * finally sets every label in one chain, with most text fields falling back to 暂无 (none).
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ConsignDetailBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class ConsignDetailAdapter extends BaseQuickAdapter<ConsignDetailBean, BaseViewHolder> implements LoadMoreModule {
    public ConsignDetailAdapter() {
        super(R.layout.consign_detail_item);
    }

    @Override
    public @org.jetbrains.annotations.NotNull BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, ConsignDetailBean item) {
        String settleAmount = StringUtils.getString(item.settleAmount, "");
        //按作业类型显示货物信息
        holder.setGone(R.id.ll_second_line, true);
        // Type 9 shows only the goods weight; types 1 and 2 show container number, container type
        // and weight; any other type leaves the first-line text untouched.
        if (item.jobtype == 9) {
            holder.setText(R.id.tv_first_line_one, "货物重量: " + StringUtils.getString(item.goodsweight, "暂无"));
        } else if (item.jobtype == 2 || item.jobtype == 1) {
            holder.setText(R.id.tv_first_line_one, "箱号: " + StringUtils.getString(item.containerno, "暂无"))
                    .setGone(R.id.ll_second_line, false)
                    .setText(R.id.tv_second_line_one, "箱型: " + StringUtils.getString(item.contType, "暂无"))
                    .setText(R.id.tv_second_line_two, "货物重量: " + StringUtils.getString(item.goodsweight, "暂无"));
        }

        String applyTime;
        // The time may arrive as a numeric string or as ready-made text: digits are parsed as a
        // millisecond timestamp and formatted, and anything else goes through getString with an
        // empty fallback.
        if (MapUtils.isNumeric(item.applytime)) {
            applyTime = DateUtils.formatTime(Long.parseLong(item.applytime), "yyyy-MM-dd HH:mm:ss");
        } else {
            applyTime = StringUtils.getString(item.applytime, "");
        }

        String finishTime;
        if (MapUtils.isNumeric(item.finishTime)) {
            finishTime = DateUtils.formatTime(Long.parseLong(item.finishTime), "yyyy-MM-dd HH:mm:ss");
        } else {
            finishTime = StringUtils.getString(item.finishTime, "");
        }
        // The int job type is concatenated with "" to form the key for the jobType lookup, and
        // because the amount falls back to "", a missing amount shows only the currency sign.
        holder.setText(R.id.tv_order_no, "订单号：" + StringUtils.getString(item.orderno, "暂无"))
                .setText(R.id.tv_bill_no, "运单号：" + StringUtils.getString(item.billno, "暂无"))
                .setText(R.id.tv_amount, "￥ " + settleAmount)
                .setText(R.id.tv_place_start, StringUtils.getString(item.containerplace, "暂无"))
                .setText(R.id.tv_place_end, StringUtils.getString(item.deliveryplace, "暂无"))
                .setText(R.id.tv_plate_number, "承运车：" + StringUtils.getString(item.platenum, "暂无"))
                .setText(R.id.tv_job_type, MapUtils.getTextByValue(item.jobtype + "", "jobType"))
                .setText(R.id.tv_goods_name, "货物名称：" + StringUtils.getString(item.goodsname, "暂无"))
                .setText(R.id.tv_cost_type, "费用类型：" + MapUtils.getTextByValue(item.costType, "costType"))
                .setText(R.id.tv_apply_time, "派单时间：" + applyTime)
                .setText(R.id.tv_finish_time, "完成时间：" + finishTime);
    }
}
