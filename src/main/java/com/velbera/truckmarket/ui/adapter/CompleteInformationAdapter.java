/*
 * Binds CompleteInformationBean items to rows of complete_information_item, filling the name and
 * remark texts of each row.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CompleteInformationBean;

import org.jetbrains.annotations.NotNull;

/**
 * One missing-information row: its name, its remark and the button that opens the completion.
 */
public class CompleteInformationAdapter extends BaseQuickAdapter<CompleteInformationBean, BaseViewHolder> {

    /**
     * Every item uses this single row layout.
     */
    public CompleteInformationAdapter() {
        super(R.layout.complete_information_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CompleteInformationBean item) {
        // A null name or remark is shown as empty text instead.
        holder.setText(R.id.tv_name, item.informationName == null ? "" : item.informationName)
                .setText(R.id.tv_remark, item.informationRemark == null ? "" : item.informationRemark);
    }
}
