/*
 * Renders one saved payout account. transferType chooses the label and the icon, the account is
 * shortened through MapUtils.getLastFourBeforeAt, and a marker appears for the default account.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;

import androidx.annotation.NonNull;
import app.common.MapUtils;

/**
 * 类描述：支付类型
 */
public class PaymentTypeAdapter extends BaseQuickAdapter<PaymentTypeBean, BaseViewHolder> {
    public PaymentTypeAdapter() {
        super(R.layout.payment_type_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PaymentTypeBean item) {
        //0转账银行、1支付宝、2微信
        int img = R.drawable.ic_union_pay;
        // For any transferType other than 0, 1 or 2, the label stays empty and the UnionPay icon
        // stays in place.
        String payType = "";
        if (item.transferType == 0) {
            // The label joins the bank name with the shortened account in parentheses, in the form
            // "name(shortened)".
            payType = item.bank + "(" + MapUtils.getLastFourBeforeAt(item.bankaccount) + ")";
        } else if (item.transferType == 1) {
            payType = "支付宝账号" + "(" + MapUtils.getLastFourBeforeAt(item.bankaccount) + ")";
            img = R.drawable.ic_alipay;
        } else if (item.transferType == 2) {
            payType = "微信账号" + "(" + MapUtils.getLastFourBeforeAt(item.bankaccount) + ")";
            img = R.drawable.ic_wechat;
        }

        // Only isDefaultAccount 1 shows the marker; setVisible keeps its space when it is hidden.
        holder.setVisible(R.id.img_default, item.isDefaultAccount == 1);
        holder.setText(R.id.txt_bank_type, payType);
        holder.setImageResource(R.id.img_bank_type, img);

    }

}
