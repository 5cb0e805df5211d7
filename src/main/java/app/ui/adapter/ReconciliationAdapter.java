/*
 * Fills each row of a paged statement list with the creation time, statement period, accounting
 * period, an exception badge, the number, amount, settlement type and job type. Time fields arrive
 * as strings that may hold either a numeric timestamp or text already formatted, and each is
 * handled both ways.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.widget.view.SlantedTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ReconciliationBean;
import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * desc   : 对账列表
 */

public class ReconciliationAdapter extends BaseQuickAdapter<ReconciliationBean, BaseViewHolder> implements LoadMoreModule {

    public ReconciliationAdapter() {
        super(R.layout.reconciliation_list_item);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, ReconciliationBean item) {
        // A value that MapUtils.isNumeric accepts is parsed as a long and formatted: the creation
        // time down to seconds, the period ends as dates only. Anything else is shown as given,
        // and null becomes an empty string.
        holder.setText(R.id.tv_create_time,
                MapUtils.isNumeric(item.createTime) ? DateUtils.formatTime(Long.parseLong(item.createTime), "yyyy-MM-dd HH:mm:ss") : StringUtils.getString(item.createTime, ""))
                .setText(R.id.tv_date_start, MapUtils.isNumeric(item.statementBegin) ? DateUtils.formatTime(Long.parseLong(item.statementBegin), "yyyy-MM-dd") : StringUtils.getString(item.statementBegin, ""))
                .setText(R.id.tv_date_end, MapUtils.isNumeric(item.statementEnd) ? DateUtils.formatTime(Long.parseLong(item.statementEnd), "yyyy-MM-dd") : StringUtils.getString(item.statementEnd, ""));
        // The accounting-period label gets its prefix only when settleDate has text. Otherwise it
        // is cleared, so a recycled row drops the earlier value.
        if (StringUtils.isNotEmpty(item.settleDate)) {
            holder.setText(R.id.tv_accountant_date, "会计期间: " + StringUtils.getString(item.settleDate, ""));
        } else {
            holder.setText(R.id.tv_accountant_date, "");
        }


        SlantedTextView ivIsAbnormal = holder.getView(R.id.iv_is_abnormal);
        // Status 0 hides the slanted badge but keeps its space by using INVISIBLE. Status 1 shows
        // it in red as pending, and status 2 in green as handled.
        if (item.exceptionHandlingStatus == 0) {
            ivIsAbnormal.setVisibility(View.INVISIBLE);
        } else if (item.exceptionHandlingStatus == 1) {
            ivIsAbnormal.setVisibility(View.VISIBLE);
            ivIsAbnormal.setColorBackground(R.color.red_c0392b);
            ivIsAbnormal.setText("待处理");
        } else if (item.exceptionHandlingStatus == 2) {
            ivIsAbnormal.setVisibility(View.VISIBLE);
            ivIsAbnormal.setColorBackground(R.color.green_1abc9c);
            ivIsAbnormal.setText("已处理");
        }


        // settlePeriod 1 is labelled as cash settlement and every other value as monthly. jobtype
        // is turned into a string before the jobType lookup.
        holder
                .setText(R.id.tv_bill_no, "单号:" + StringUtils.getString(item.statementNo, ""))
                .setText(R.id.tv_total_amount, "￥" + StringUtils.getString(item.settleAmount, ""))
                .setText(R.id.tv_type, item.settlePeriod == 1 ? "现结" : "月结")
                .setText(R.id.tv_job_type, MapUtils.getTextByValue(item.jobtype + "", "jobType"));

    }

}
