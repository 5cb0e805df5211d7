/*
 * Renders saved payout accounts: each row gets a name built from the channel and the tail of the
 * account number, a channel icon, and a default-account marker.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;

public class PaymentTypeAdapter extends BaseQuickAdapter<PaymentTypeBean, BaseViewHolder> {

    public PaymentTypeAdapter() {
        super(R.layout.payment_type_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PaymentTypeBean item) {
        String bankName = "";
        int iconRes = R.drawable.ic_union_pay;
        // transferType 0 is a bank card, 1 is Alipay and 2 is WeChat. Any other value leaves an
        // empty name and keeps the union-pay icon.
        if (item.transferType == 0) {
            bankName = item.bank + "(" + MyUtils.getCardTailNum(item.bankaccount) + ")";
        } else if (item.transferType == 1) {
            bankName = "支付宝账号" + "(" + MyUtils.getCardTailNum(item.bankaccount) + ")";
            iconRes = R.drawable.ic_alipay;
        } else if (item.transferType == 2) {
            bankName = "微信账号" + "(" + MyUtils.getCardTailNum(item.bankaccount) + ")";
            iconRes = R.drawable.ic_wechat;
        }
        // setVisible hides a non-default marker without collapsing it, so rows keep the same
        // layout whether or not the account is the default.
        holder.setVisible(R.id.img_default, item.isDefaultAccount == 1)
                .setText(R.id.txt_bank_type, bankName)
                .setImageResource(R.id.img_bank_type, iconRes);
    }
}
