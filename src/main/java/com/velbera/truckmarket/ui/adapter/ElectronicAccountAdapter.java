/*
 * Binds ElectronicAccountBean items to rows of electronic_account_item, filling the name and
 * description texts of each row.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ElectronicAccountBean;

import org.jetbrains.annotations.NotNull;

/**
 * One electronic account channel row: its name, its description and the open button.
 */
public class ElectronicAccountAdapter extends BaseQuickAdapter<ElectronicAccountBean, BaseViewHolder> {

    public ElectronicAccountAdapter() {
        // Every item uses this single row layout.
        super(R.layout.electronic_account_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ElectronicAccountBean item) {
        // A null channel name or description is shown as empty text.
        holder.setText(R.id.tv_name, item.channelName == null ? "" : item.channelName)
                .setText(R.id.tv_description, item.description == null ? "" : item.description);
    }
}
