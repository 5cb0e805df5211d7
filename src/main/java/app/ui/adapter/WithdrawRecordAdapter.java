/*
 * Shows each withdrawal request as a row with its request time, amount, method, paid amount and
 * status name in a paged list. The paid-amount line appears only when a paid amount is present.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * Implementing LoadMoreModule lets the base adapter create its load-more module through
 * addLoadMoreModule.
 */
public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordListBean, BaseViewHolder>  implements LoadMoreModule {

    public WithdrawRecordAdapter() {
        super(R.layout.withdraw_record_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, WithdrawRecordListBean data) {
        // The paid-amount text is always written, but the view is hidden when havePaidAmount is
        // null, so a null value shows no line while any non-null value shows "已支付金额：￥ " and the
        // value.
        holder.setText(R.id.tv_create_time, "申请时间：" + DateUtils.formatTime(data.createTime, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_withdraw_amount, "￥ " + StringUtils.getString(data.amount))
                .setText(R.id.tv_withdraw_type, "提现方式：" + StringUtils.getString(data.withdrawTypeName))
                .setText(R.id.tv_have_amount,"已支付金额：￥ " + StringUtils.getString(data.havePaidAmount))
                .setGone(R.id.tv_have_amount, data.havePaidAmount == null)
                .setText(R.id.tv_withdraw_status, StringUtils.getString(data.statusName));
    }
}
