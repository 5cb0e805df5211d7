/*
 * Draws each withdrawal progress node as a timeline row with its name, a green dot and the time it
 * was reached.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WithdrawNodeBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

/**
 * detail: 提现状态流
 */
public class WithdrawFlowAdapter extends BaseQuickAdapter<WithdrawNodeBean, BaseViewHolder> {

  public WithdrawFlowAdapter() {
    super(R.layout.withdraw_node_line_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, WithdrawNodeBean item) {
    // A createTime of zero or less is treated as not reached yet, so the time text is left blank
    // instead of formatting that value.
    helper.setText(R.id.tv_time_line_name, StringUtils.getString(item.nodeName,null))
        .setBackgroundResource(R.id.iv_time_line, R.drawable.ic_green_dot)
        .setText(R.id.tv_time, item.createTime <= 0 ? ""
            : DateUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm:ss"));
  }
}
