/*
 * Renders invoice records into invoice_item rows. Each field is written behind its fixed label,
 * amounts and the date are formatted through MapUtils, and the record's isEdit flag controls the
 * update button.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import org.jetbrains.annotations.NotNull;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder> {
    public InvoiceAdapter() {
        super(R.layout.invoice_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, InvoiceInfoBean data) {
        // Every view is rewritten on each bind, so a reused row shows only the current invoice.
        // The figure amount goes through bigDecimalToString, and the invoice date uses a
        // year-month-day pattern with Chinese unit characters. btn_update is hidden whenever
        // isEdit is false.
        holder.setText(R.id.tv_no, "发票编号：" + StringUtils.checkValue(data.invoiceNum))
                .setText(R.id.tv_amount, "￥ " + MapUtils.bigDecimalToString(data.amountInFiguers))
                .setText(R.id.tv_amount_capital, StringUtils.checkValue(data.amountInWords))
                .setText(R.id.tv_total_amount, "税后金额：￥" + StringUtils.checkValue(data.totalAmount))
                .setText(R.id.tv_total_tax, "扣税金额：￥" + StringUtils.checkValue(data.totalTax))
                .setText(R.id.tv_tax_rate, StringUtils.checkValue(data.commodityTaxRate))
                .setText(R.id.tv_purchaser_name, "购票方：" + StringUtils.checkValue(data.purchaserName))
                .setText(R.id.tv_seller_name, "售票方：" + StringUtils.checkValue(data.sellerName))
                .setText(R.id.tv_checker, "复核人：" + StringUtils.checkValue(data.checker))
                .setText(R.id.tv_payee, "收款人：" + StringUtils.checkValue(data.payee))
                .setText(R.id.tv_note_drawer, "开票人：" + StringUtils.checkValue(data.noteDrawer))
                .setText(R.id.tv_invoice_time, "开票时间：" + MapUtils.formatTime(data.invoiceDate, "yyyy年MM月dd日"))
                .setGone(R.id.btn_update, !data.isEdit);
    }
}
