/*
 * Shows wallet transaction rows with load-more paging, mapping the access identify code to a type
 * label, icon, colour and sign, and the change reason code to a label through MyUtils.getTypeName
 * lookups. addLoadMoreModule supplies the paging module.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.WalletRecordListBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

/**
 * detail: 钱包流水记录列表适配器
 */
public class WalletRecordAdapter extends BaseQuickAdapter<WalletRecordListBean, BaseViewHolder>
    implements LoadMoreModule {

  public WalletRecordAdapter() {
    super(R.layout.wallet_record_item);
  }

  @Override
  public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
    return new BaseLoadMoreModule(baseQuickAdapter);
  }

  @Override protected void convert(BaseViewHolder helper, WalletRecordListBean item) {
    String typeName = "";
    String reasonName = "";
    // The defaults describe income, with green text, the income icon and a leading plus, and they
    // stay when accessIdentify is null or is neither 1 nor 2.
    int accessIdNumColor = R.color.green, accessIdNumImg = R.drawable.ic_income;
    String accessSymbol = "+";
    if (item.accessIdentify != null) {
      typeName = StringUtils.getString(
          MyUtils.getTypeName(StringUtils.getString(item.accessIdentify),
              "driversRecordAccessIdentify"));
      // Codes 1 for expense and 2 for frozen funds drop the plus sign, so the amount prints as it
      // is stored, for example 50 rather than +50.
      if (item.accessIdentify == 1) {
        //支出
        accessIdNumColor = R.color.red;
        accessIdNumImg = R.drawable.ic_expend;
        //+,正整数前面添加+号
        accessSymbol = "";
      } else if (item.accessIdentify == 2) {
        //冻结
        accessIdNumColor = R.color.black80;
        accessIdNumImg = R.drawable.ic_freeze;
        accessSymbol = "";
      }
    }
    if (item.changeReason != null) {
      reasonName = StringUtils.getString(
          MyUtils.getTypeName(StringUtils.getString(item.changeReason),
              "driversAmountChangeReason"));
    } else {
      reasonName = "";
    }

    // The balance text always starts with accessSymbol, so an income row of 20 shows +20 in green,
    // while the frozen amount appears on its own line with a 元 suffix.
    helper.setText(R.id.tv_create_time,
            DateUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm")).setText(R.id.tv_type, typeName)
        .setImageResource(R.id.iv_type, accessIdNumImg)
        .setTextColorRes(R.id.tv_balance_amount, accessIdNumColor)
        .setText(R.id.tv_balance_amount,
            accessSymbol + StringUtils.getString(item.totalBalanceAmount))
        .setText(R.id.tv_freeze_amount,
            "冻结金额：" + StringUtils.getString(item.totalFreezeAmount) + "元")
        .setText(R.id.tv_reason, reasonName);
  }
}
