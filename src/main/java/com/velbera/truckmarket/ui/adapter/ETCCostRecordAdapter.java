/*
 * Renders ETCRecordBean rows for a pageable ETC transaction list. The numeric state chooses a
 * status label and a leading icon for tv_etc_status, and the remaining fields are written with
 * fixed Chinese prefixes. Only the icon lookup needs the Context stored at construction.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ETCRecordBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class ETCCostRecordAdapter extends BaseQuickAdapter<ETCRecordBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used only by ContextCompat.getDrawable in convert.
     */
    private Context mContext;

    public ETCCostRecordAdapter(Context context) {
        super(R.layout.etc_record_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ETCRecordBean bean) {
        AppCompatTextView tvEtcDeductionStatus = helper.getView(R.id.tv_etc_status);
        String status = "";
        // States 1 and 2 keep the progress icon. Any state outside 1, 2, 3 and 9 also keeps it and
        // shows an empty label, for example state 5.
        int resId = R.drawable.ic_progress;
        if (bean.state == 1) {
            status = "待开具";
        } else if (bean.state == 2) {
            status = "开具中";
        } else if (bean.state == 3) {
            resId = R.drawable.ic_succeed;
            status = "已开具";
        } else if (bean.state == 9) {
            resId = R.drawable.ic_warning;
            status = "交易异常";
        }
        tvEtcDeductionStatus.setText(status);
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        // Places the icon at the start of the text, sized to its intrinsic bounds.
        tvEtcDeductionStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Unlike the dates in the other adapters, exTime is formatted without a positive check.
        // The status text set above is written again at the end of this chain with the same value.
        helper.setText(R.id.tv_create_time, "交易时间：" + StringUtils.getString(DateUtils.formatTime(bean.exTime, "yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_etc_amount, "￥ " + StringUtils.getString(bean.fee))
                .setText(R.id.tv_transaction_no, "交易流水号：" + StringUtils.getString(bean.tradeFlowNo))
                .setText(R.id.tv_job_no, "派车单号：" + StringUtils.getString(bean.mainjobcode))
                .setText(R.id.tv_etc_start, "起运地：" + StringUtils.getString(bean.sendAddress))
                .setText(R.id.tv_etc_end, "目的地：" + StringUtils.getString(bean.realDestAddr))
                .setText(R.id.tv_etc_plate_number, StringUtils.getString(bean.plateNum))
                .setText(R.id.tv_etc_status, status);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
