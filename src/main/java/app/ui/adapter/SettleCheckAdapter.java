/*
 * Fills each row of a settlement list whose checkbox, delete button and money line depend on two
 * constructor settings: whether rows can be selected and which list type they belong to. convert
 * writes the shared labelled fields, then settles the delete button and amount from the list type,
 * and lets selection mode hide the button last.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.SettleListBean;
import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;

/**
 * desc   : 结算单的适配器
 */

public class SettleCheckAdapter extends BaseQuickAdapter<SettleListBean, BaseViewHolder> {

    /**
     * When true, the checkbox is shown and the delete button is always hidden.
     */
    private boolean selectable;

    /**
     * The constructor always overwrites this default. Only -101, -1 and 1 change the row; any
     * other value keeps the pending amount title with applicationAmount and a visible delete
     * button.
     */
    private int listType = -101;

    public SettleCheckAdapter(boolean selectable, int type) {
        super(R.layout.settle_check_list_item);
        this.selectable = selectable;
        this.listType = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, SettleListBean item) {
        holder.setText(R.id.tv_settle_no, "结算单号：" + StringUtils.checkValue(item.balanceNo))
                .setText(R.id.tv_payer_name, "付款单位：" + StringUtils.checkValue(item.payerName))
                .setText(R.id.tv_price, "结算金额：" + MapUtils.bigDecimalToString(item.balanceMoney))
                .setText(R.id.tv_job_type, "业务类型：" + MapUtils.getTextByValue(item.jobtype, "jobType"))
                .setText(R.id.tv_cycle, "结算周期：" + MapUtils.getTextByValue(item.settlePeriod + "", "settlePeriod"))
                .setText(R.id.tv_time, "生成时间：" + MapUtils.formatTimeString(item.createTime, "yyyy年MM月dd日HH时mm分"));

        AppCompatCheckBox aCheckBox = holder.getView(R.id.rb_check);
        aCheckBox.setChecked(item.isCheck);
        aCheckBox.setVisibility(selectable ? View.VISIBLE : View.GONE);

        // The button is first reset to visible so a recycled row does not keep the state chosen
        // for an earlier item.
        holder.setGone(R.id.btn_delete, false);

        String titleMoney = "待开票金额";
        String money = MapUtils.bigDecimalToString(item.applicationAmount);
        // Type -101 swaps in invoiceYetMoney under the pending title. Type -1 only hides the
        // delete button. Type 1 hides it and retitles the amount as invoiced while still showing
        // applicationAmount.
        if (listType == -101) {
            money = MapUtils.bigDecimalToString(item.invoiceYetMoney);
        } else if (listType == -1) {
            holder.setGone(R.id.btn_delete, true);
        } else if (listType == 1) {
            holder.setGone(R.id.btn_delete, true);
            titleMoney = "已开票金额";
        }
        // 可选择时隐藏删除按钮
        if (selectable) {
            holder.setGone(R.id.btn_delete, true);
        }

        holder
                .setText(R.id.tv_money_title, titleMoney)
                .setText(R.id.tv_invoice_yet_money, money);
    }

}
