/*
 * Binds each settlement record to one row of a paged list that can load more pages on scroll.
 * convert picks the money line and the status badge colour from the invoice status, then writes
 * the labelled fields, turning coded values into display text through MapUtils.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.SettleListBean;
import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import dev.utils.common.StringUtils;

/**
 * desc   : 货主端结算单列表适配器
 */

public class BossSettleAdapter extends BaseQuickAdapter<SettleListBean, BaseViewHolder> implements LoadMoreModule {

    public BossSettleAdapter() {
        super(R.layout.my_boss_settle_list_item);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // The load-more module is built around this adapter so the list can append further pages.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, SettleListBean item) {
        ShapeTextView aShapeTextView = holder.getView(R.id.tv_status);
        // The badge's original fill colour is cached in the view's own tag, keyed by the badge id,
        // the first time a row view is bound. A recycled view that was painted red for one record
        // can then be given back its first colour for the next record.
        Object defaultColor = aShapeTextView.getTag(R.id.tv_status);
        if (defaultColor == null) {
            defaultColor = aShapeTextView.getShapeDrawableBuilder().getSolidColor();
            aShapeTextView.setTag(R.id.tv_status, defaultColor);
        }

        String titleMoney = "未开票金额：";
        String money = MapUtils.bigDecimalToString(item.invoiceYetMoney);

        // Status 2 turns the badge red and makes the money line show the invoiced amount. Every
        // other status keeps the cached colour and shows the not-yet-invoiced amount.
        if (item.invoiceStatus == 2) {
            aShapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.red_c0392b))
                    .intoBackground();
            titleMoney = "已开票金额：";
            money = MapUtils.bigDecimalToString(item.invoicedMoney);
        } else {
            aShapeTextView.getShapeDrawableBuilder()
                    .setSolidColor((Integer) defaultColor)
                    .intoBackground();
        }
        holder.setText(R.id.tv_settle_no, "结算单号：" + StringUtils.checkValue(item.balanceNo))
                .setText(R.id.tv_payer_name, "付款单位：" + StringUtils.checkValue(item.payerName))
                .setText(R.id.tv_price, MapUtils.bigDecimalToString(item.balanceMoney))
                .setText(R.id.tv_job_type, "业务类型：" + MapUtils.getTextByValue(item.jobtype, "jobType"))
                .setText(R.id.tv_status, MapUtils.getTextByValue(item.invoiceStatus + "", "invoiceStatus"))
                .setText(R.id.tv_cycle, "结算周期：" + MapUtils.getTextByValue(item.settlePeriod + "", "settlePeriod"))
                .setText(R.id.tv_invoice_yet_money, titleMoney + money)
                .setText(R.id.tv_time, "生成时间：" + MapUtils.formatTimeString(item.createTime, "yyyy年MM月dd日HH时mm分"));

    }

}
