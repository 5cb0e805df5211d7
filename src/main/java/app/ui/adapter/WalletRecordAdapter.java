/*
 * Shows each wallet record as a row with its time, type label, icon, coloured balance amount,
 * frozen amount and change reason in a paged list. convert starts from income defaults and swaps
 * the icon, colour and sign for the outgoing and frozen kinds.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WalletRecordListBean;

import org.jetbrains.annotations.NotNull;

import app.common.MapUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * Implementing LoadMoreModule lets the base adapter create its load-more module through
 * addLoadMoreModule.
 */
public class WalletRecordAdapter extends BaseQuickAdapter<WalletRecordListBean, BaseViewHolder> implements LoadMoreModule {

    public WalletRecordAdapter() {
        super(R.layout.wallet_record_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, WalletRecordListBean data) {
        //显示text
        String type = "";
        //显示text颜色
        int textColor = R.color.green;
        //颜色图标icon
        int imgResID = R.drawable.ic_income;
        //资金符号
        String plusOrMinus = "+";
        //资金变动原因
        String reason = "";

        // 1 switches to the expense icon in red and 2 to the freeze icon in black80, both with no
        // sign. Any other value keeps the income look with "+". For example, an amount of 50 shows
        // "+50" for income but "50" for kinds 1 and 2.
        if (data.accessIdentify != null) {
            type = StringUtils.getString(MapUtils.getTextByValue(StringUtils.getString(data.accessIdentify), "driversRecordAccessIdentify"));
            if (data.accessIdentify == 1) {
                imgResID = R.drawable.ic_expend;
                textColor = R.color.red;
                plusOrMinus = "";
            } else if (data.accessIdentify == 2) {
                imgResID = R.drawable.ic_freeze;
                textColor = R.color.black80;
                plusOrMinus = "";
            }
        }

        // A null reason leaves the reason text empty rather than looking it up.
        if (data.changeReason != null) {
            reason = StringUtils.getString(MapUtils.getTextByValue(StringUtils.getString(data.changeReason), "driversAmountChangeReason"));
        }

        // Colour is applied before the amount text, so the amount uses the colour chosen above.
        holder.setText(R.id.tv_create_time, DateUtils.formatTime(data.createTime, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_type, type)
                //type显示
                .setImageResource(R.id.iv_type, imgResID)
                //text 颜色变更
                .setTextColorRes(R.id.tv_balance_amount, textColor)
                //数量符号
                .setText(R.id.tv_balance_amount, plusOrMinus + StringUtils.checkValue("", data.totalBalanceAmount))
                .setText(R.id.tv_freeze_amount, "冻结金额：" + StringUtils.checkValue("", data.totalFreezeAmount) + "元")
                .setText(R.id.tv_reason, reason);
    }
}
