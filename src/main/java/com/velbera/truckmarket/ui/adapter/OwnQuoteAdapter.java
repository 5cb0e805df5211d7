/*
 * Lists the user's own quotes with a formatted creation time and price, and highlights the first
 * row's price in red.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OfferListBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class OwnQuoteAdapter extends BaseQuickAdapter<OfferListBean, BaseViewHolder> {

    public OwnQuoteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OfferListBean item) {
        int textColor = R.color.black65;
        // The colour is chosen on every bind, so a recycled holder that moves away from position 0
        // goes back to the default colour.
        if (holder.getAbsoluteAdapterPosition() == 0) {
            textColor = R.color.redED5C5C;
        }

        String createTime = "";
        // An empty createTime leaves the time text blank; otherwise the numeric string is
        // formatted as a timestamp.
        if (StringUtils.isNotEmpty(item.createTime)) {
            createTime = DateUtils.formatTime(Long.parseLong(item.createTime), "yyyy-MM-dd HH:mm:ss");
        }
        holder.setText(R.id.tv_create_time, createTime)
                .setText(R.id.tv_my_quote, "￥" + StringUtils.getString(item.price))
                .setTextColorRes(R.id.tv_my_quote,textColor);
    }
}
