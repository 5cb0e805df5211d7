/*
 * Renders each contract in a load-more list as a my_contract_item row. convert derives the
 * validity range, a status label, a time caption with its value and the action button text from
 * contractStatus, then writes them all in one chain. Timestamps of zero or below print as empty
 * text instead of being formatted.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ContractBean;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> implements LoadMoreModule {
    public ContractAdapter() {
        super(R.layout.my_contract_item);
    }

    @Override
    public @org.jetbrains.annotations.NotNull BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, ContractBean item) {
        // The button reads 查看合同 (view contract) unless the status is SENT, where it becomes 签署合同
        // (sign contract).
        String btnText = "查看合同";
        String statusText;
        String tvTextTitle;
        String tvText;

        String validFrom = "";
        // Dates are only formatted when positive, so with both dates missing tv_date shows just
        // the separator " 至 ".
        if (item.validFrom > 0) {
            validFrom = DateUtils.formatTime(item.validFrom, "yyyy-MM-dd");
        }
        String validTo = "";
        if (item.validTo > 0) {
            validTo = DateUtils.formatTime(item.validTo, "yyyy-MM-dd");
        }
        // SENT means awaiting signature with the signing deadline, OPERATION_COMPLETE means
        // signing in progress, and every other value, null included, counts as signed with its
        // completion time; equals is called on the literal so a null status does not throw.
        if ("SENT".equals(item.contractStatus)) {
            statusText = "待签署";
            tvTextTitle = "签署截止时间:";
            if (item.signDeadTime > 0) {
                tvText = DateUtils.formatTime(item.signDeadTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                tvText = "";
            }
            btnText = "签署合同";
        } else if ("OPERATION_COMPLETE".equals(item.contractStatus)) {
            statusText = "签署中";
            tvTextTitle = "签署截止时间:";
            if (item.finishTime > 0) {
                tvText = DateUtils.formatTime(item.finishTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                tvText = "";
            }
        } else {
            statusText = "已签署";
            tvTextTitle = "签署完成时间:";
            if (item.finishTime > 0) {
                tvText = DateUtils.formatTime(item.finishTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                tvText = "";
            }
        }
        holder.setText(R.id.tv_name, StringUtils.getString(item.contractTitle))
                .setText(R.id.tv_contract_number, StringUtils.getString(item.contractNo))
                .setText(R.id.tv_first_party, StringUtils.getString(item.partA))
                .setText(R.id.tv_second_party, StringUtils.getString(item.partB))
                .setText(R.id.tv_date, validFrom + " 至 " + validTo)
                .setText(R.id.tv_contract_time_title, tvTextTitle)
                .setText(R.id.tv_contract_time, tvText)
                .setText(R.id.tv_status, statusText)
                .setText(R.id.btn_sign_contract, btnText);

    }
}
