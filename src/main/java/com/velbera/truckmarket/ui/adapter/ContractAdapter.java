/*
 * Fills a my_contract_item row from a ContractBean. The contract status string is mapped to a
 * status label, a time title with its timestamp, and the action button's text. Timestamps are
 * formatted only when positive and are otherwise shown blank. Every text field is then written in
 * one chained call on the holder.
 */
package com.velbera.truckmarket.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ContractBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> implements LoadMoreModule {

    public ContractAdapter() {
        super(R.layout.my_contract_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean bean) {
        // A validity bound of 0 or less becomes an empty string, so when both bounds are missing
        // tv_date shows only " 至 ".
        String validFrom = bean.validFrom > 0 ? DateUtils.formatTime(bean.validFrom, "yyyy-MM-dd") : "";
        String validTo = bean.validTo > 0 ? DateUtils.formatTime(bean.validTo, "yyyy-MM-dd") : "";
        String contractStatusStr;

        String contractTime;// 注：当合同状态 为发送时，该值为 截止时间
        String contractTimeTitle = "签署截止时间:";

        String contractButtonText = "查看合同";

        // Because the constant comes first in the comparison, a null contractStatus falls through
        // to the last branch. OPERATION_COMPLETE keeps the deadline title while showing
        // finishTime. Any other status, including unknown ones, is reported as signed with the
        // completion title.
        if ("SENT".equals(bean.contractStatus)) {
            contractTime = bean.signDeadTime > 0 ? DateUtils.formatTime(bean.signDeadTime, "yyyy-MM-dd HH:mm:ss") : "";
            contractStatusStr = "待签署";
            contractButtonText = "签署合同";
        } else if ("OPERATION_COMPLETE".equals(bean.contractStatus)) {
            contractTime = bean.finishTime > 0 ? DateUtils.formatTime(bean.finishTime, "yyyy-MM-dd HH:mm:ss") : "";
            contractStatusStr = "签署中";
        } else {
            contractTime = bean.finishTime > 0 ? DateUtils.formatTime(bean.finishTime, "yyyy-MM-dd HH:mm:ss") : "";
            contractStatusStr = "已签署";
            contractTimeTitle = "签署完成时间:";
        }
        helper
                .setText(R.id.tv_name, StringUtils.getString(bean.contractTitle))
                .setText(R.id.tv_contract_number, StringUtils.getString(bean.contractNo))
                .setText(R.id.tv_first_party, StringUtils.getString(bean.partA))
                .setText(R.id.tv_second_party, StringUtils.getString(bean.partB))
                .setText(R.id.tv_date, validFrom + " 至 " + validTo)
                .setText(R.id.tv_contract_time_title, contractTimeTitle)
                .setText(R.id.tv_contract_time, contractTime)
                .setText(R.id.tv_status, contractStatusStr)
                .setText(R.id.btn_sign_contract, contractButtonText);
    }

    /**
     * Implementing LoadMoreModule lets the library call this method to attach the paging module to
     * the adapter.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
