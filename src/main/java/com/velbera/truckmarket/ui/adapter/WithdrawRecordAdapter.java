/*
 * Lists withdrawal records with load-more paging, showing the apply time, amount, withdrawal
 * method, amount already paid and status for each record; addLoadMoreModule supplies the paging
 * module.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

/**
 * detail: 提现记录列表适配器
 */
public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordListBean, BaseViewHolder>
    implements LoadMoreModule {

  public WithdrawRecordAdapter() {
    super(R.layout.withdraw_record_item);
  }

  @Override
  public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
    return new BaseLoadMoreModule(baseQuickAdapter);
  }

  @Override protected void convert(BaseViewHolder helper, WithdrawRecordListBean item) {
    // The paid-amount text is set first and then hidden when havePaidAmount is null, so a record
    // with nothing paid yet shows no 已支付金额 line, while the other lines are always shown.
    helper.setText(R.id.tv_create_time, "申请时间："+DateUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm"))
        .setText(R.id.tv_withdraw_amount, "￥ " + StringUtils.getString(item.amount))
        .setText(R.id.tv_withdraw_type, "提现方式："+StringUtils.getString(item.withdrawTypeName))
        .setText(R.id.tv_have_amount, "已支付金额：￥ " + StringUtils.getString(item.havePaidAmount))
        .setGone(R.id.tv_have_amount, item.havePaidAmount==null)
        .setText(R.id.tv_withdraw_status, StringUtils.getString(item.statusName));
  }
}
