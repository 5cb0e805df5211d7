package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.widget.view.SlantedTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ReconciliationBean;
import app.common.MapUtils;
import f.d.a.b.a.r;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import g.b.g.p0;
import g.b.g.x;

/**
 * desc   : 对账列表
 */

public class ReconciliationAdapter extends r<ReconciliationBean, BaseViewHolder> implements k_2 {

    /**
     * Binds each statement row to the reconciliation_list_item layout.
     */
    public ReconciliationAdapter() {
        super(R.layout.reconciliation_list_item);
    }

    @m.d.a.e_2
    @Override
    public h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, ReconciliationBean item) {
        // Time fields may arrive as numeric epoch values or as text that is already formatted.
        // Only numeric strings are parsed, so a non-numeric value is shown as it came instead of
        // failing in Long.parseLong.
        holder.setText(R.id.tv_create_time,
                MapUtils.isNumeric(item.createTime) ? x.e(Long.parseLong(item.createTime), "yyyy-MM-dd HH:mm:ss") : p0.W(item.createTime, ""))
                .setText(R.id.tv_date_start, MapUtils.isNumeric(item.statementBegin) ? x.e(Long.parseLong(item.statementBegin), "yyyy-MM-dd") : p0.W(item.statementBegin, ""))
                .setText(R.id.tv_date_end, MapUtils.isNumeric(item.statementEnd) ? x.e(Long.parseLong(item.statementEnd), "yyyy-MM-dd") : p0.W(item.statementEnd, ""));
        if (p0.j0(item.settleDate)) {
            holder.setText(R.id.tv_accountant_date, "会计期间: " + p0.W(item.settleDate, ""));
        }


        SlantedTextView ivIsAbnormal = holder.getView(R.id.iv_is_abnormal);
        // Status 0 uses INVISIBLE rather than GONE, so the badge keeps its space and the rest of
        // the row does not shift.
        if (item.exceptionHandlingStatus == 0) {
            ivIsAbnormal.setVisibility(View.INVISIBLE);
        } else if (item.exceptionHandlingStatus == 1) {
            ivIsAbnormal.setVisibility(View.VISIBLE);
            ivIsAbnormal.k(R.color.red_c0392b);
            ivIsAbnormal.n("待处理");
        } else if (item.exceptionHandlingStatus == 2) {
            ivIsAbnormal.setVisibility(View.VISIBLE);
            ivIsAbnormal.k(R.color.green_1abc9c);
            ivIsAbnormal.n("已处理");
        }


        // settlePeriod 1 shows as cash settlement, and every other value, including 0, shows as
        // monthly. jobtype is turned into a string key for the "jobType" table.
        holder
                .setText(R.id.tv_bill_no, "单号:" + p0.W(item.statementNo, ""))
                .setText(R.id.tv_total_amount, "￥" + p0.W(item.settleAmount, ""))
                .setText(R.id.tv_type, item.settlePeriod == 1 ? "现结" : "月结")
                .setText(R.id.tv_job_type, MapUtils.getTextByValue(item.jobtype + "", "jobType"));

    }

}
