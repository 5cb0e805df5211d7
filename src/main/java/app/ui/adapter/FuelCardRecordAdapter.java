/*
 * Fills each row of a paged fuel card transaction list. convert works out the transaction kind
 * from accessIdentify, which chooses the label text and the amount's sign, colour and icon, then
 * writes the time, amount, closing balance and an optional reason.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.FuelCardRecordBean;
import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * desc   : 加油记录适配器
 */

public class FuelCardRecordAdapter extends BaseQuickAdapter<FuelCardRecordBean, BaseViewHolder> implements LoadMoreModule {

    public FuelCardRecordAdapter() {
        super(R.layout.fuel_card_record_item);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, FuelCardRecordBean item) {

        // The defaults describe an income row: a plus sign, a green amount and the income icon.
        // They stay when accessIdentify is null or holds any value other than "1" or "2".
        String name = "";
        String sign = "+";
        int colorId = dev.utils.R.color.green;
        int iconId = R.drawable.ic_income;
        if (item.accessIdentify != null) {
            name = StringUtils.getString(MapUtils.getTextByValue(StringUtils.getString(item.accessIdentify), "driversFuelAccessIdentify"));
            // Code "1" is an expense, shown in red with a minus sign. Code "2" is a freeze, shown
            // in orange, also with a minus sign. For example, changeAmount 50 with code "2" reads
            // -50.
            if ("1".equals(item.accessIdentify)) {
                colorId = dev.utils.R.color.red;
                sign = "-";
                iconId = R.drawable.ic_expend;
            } else if ("2".equals(item.accessIdentify)) {
                colorId = R.color.orange_ef8a47;
                sign = "-";
                iconId = R.drawable.ic_freeze;
            }
        }
        // A null remark stays null, so setGone below hides the reason line instead of showing an
        // empty row.
        String remark = null;
        if (item.remark != null) {
            remark = StringUtils.getString(item.remark);
        }
        holder.setText(R.id.tv_create_time,
                        DateUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_type, name)
                .setImageResource(R.id.iv_type, iconId)
                .setTextColorRes(R.id.tv_change_amount, colorId)
                .setText(R.id.tv_change_amount, sign + StringUtils.getString(item.changeAmount))
                .setText(R.id.tv_amount, "余额：" + StringUtils.getString(item.endBalanceAmount) + "元")
                .setGone(R.id.tv_reason, StringUtils.isEmpty(remark))
                .setText(R.id.tv_reason, remark);

    }

}
