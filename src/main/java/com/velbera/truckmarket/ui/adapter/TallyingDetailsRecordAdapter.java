/*
 * Binds each tallying detail record to a row from tallying_record_item, showing the cargo name and
 * piece count, and hides the modify and delete buttons for records whose type is 2.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;

import dev.utils.common.StringUtils;

import java.util.List;

/**
 * detail: 理货详情记录列表适配器
 */
public class TallyingDetailsRecordAdapter extends BaseQuickAdapter<GoodsTallyingDetailBean, BaseViewHolder> {

  public TallyingDetailsRecordAdapter(List<GoodsTallyingDetailBean> data) {
    super(R.layout.tallying_record_item, data);
  }

  @Override protected void convert(BaseViewHolder helper, GoodsTallyingDetailBean item) {
    // The buttons are hidden only when type is exactly 2, so every other type value, including 0,
    // keeps both buttons visible.
    helper.setText(R.id.tv_goods_name, "货物名称：" + StringUtils.getString(item.cargoName))
        .setText(R.id.tv_goods_num, "件数：" + StringUtils.getString(item.cargoNumbers))
        .setVisible(R.id.btn_modify, item.type != 2)
        .setVisible(R.id.btn_delete, item.type != 2);
  }
}
