package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;

import app.common.MapUtils;
import f.d.a.b.a.r;
import g.b.g.p0;
import m.d.a.e_2;

public class InvoiceAdapter extends r<InvoiceInfoBean, BaseViewHolder> {
    public InvoiceAdapter() {
        super(R.layout.invoice_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@e_2 BaseViewHolder holder, InvoiceInfoBean data) {
        // Every field is rewritten on each bind. The invoice date uses the "yyyy年MM月dd日" pattern,
        // and btn_update is hidden unless isEdit is true.
        holder.setText(R.id.tv_no, "发票编号：" + p0.j(data.invoiceNum))
                .setText(R.id.tv_amount, "￥ " + MapUtils.bigDecimalToString(data.amountInFiguers))
                .setText(R.id.tv_amount_capital, p0.j(data.amountInWords))
                .setText(R.id.tv_total_amount, "税后金额：￥" + p0.j(data.totalAmount))
                .setText(R.id.tv_total_tax, "扣税金额：￥" + p0.j(data.totalTax))
                .setText(R.id.tv_tax_rate, p0.j(data.commodityTaxRate))
                .setText(R.id.tv_purchaser_name, "购票方：" + p0.j(data.purchaserName))
                .setText(R.id.tv_seller_name, "售票方：" + p0.j(data.sellerName))
                .setText(R.id.tv_checker, "复核人：" + p0.j(data.checker))
                .setText(R.id.tv_payee, "收款人：" + p0.j(data.payee))
                .setText(R.id.tv_note_drawer, "开票人：" + p0.j(data.noteDrawer))
                .setText(R.id.tv_invoice_time, "开票时间：" + MapUtils.formatTime(data.invoiceDate, "yyyy年MM月dd日"))
                .setGone(R.id.btn_update, !data.isEdit);
    }
}
