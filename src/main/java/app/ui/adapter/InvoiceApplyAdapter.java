/*
 * Shows BalanceInvoiceDetailBean invoice records in a paged list. Each row has the record number,
 * creation time, payer, audit explanation and total amount. Load-more support comes from returning
 * a BaseLoadMoreModule, and convert fills one row per record.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.common.MapUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;

import org.jetbrains.annotations.NotNull;

public class InvoiceApplyAdapter extends BaseQuickAdapter<BalanceInvoiceDetailBean, BaseViewHolder> implements LoadMoreModule {

    public InvoiceApplyAdapter() {
        super(R.layout.invoice_apply_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Gives the base adapter a load-more module built around it.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, BalanceInvoiceDetailBean balanceInvoiceDetail) {
        // The explanation row is hidden whenever auditExplain is empty, so its text appears only
        // for records that carry one. The amount is shown after a yuan sign with no further number
        // formatting, and createTime goes through MapUtils.formatDateTime.
        holder.setText(R.id.tv_no, dev.utils.common.StringUtils.checkValue(balanceInvoiceDetail.recordNo))
                .setText(R.id.tv_time, MapUtils.formatDateTime(balanceInvoiceDetail.createTime))
                .setText(R.id.tv_invoice_payer, "开票单位：" + dev.utils.common.StringUtils.checkValue(balanceInvoiceDetail.payerName))
                .setText(R.id.tv_explain, "审核说明：" + dev.utils.common.StringUtils.checkValue(balanceInvoiceDetail.auditExplain))
                .setGone(R.id.tv_explain, dev.utils.common.StringUtils.isEmpty(balanceInvoiceDetail.auditExplain))
                .setText(R.id.tv_amount, "￥" + dev.utils.common.StringUtils.checkValue(balanceInvoiceDetail.totalAmount));
    }
}
