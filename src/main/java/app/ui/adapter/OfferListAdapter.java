/*
 * Lists quotes in a layout chosen by the caller, showing each quote's creation time and price.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OfferListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class OfferListAdapter extends BaseQuickAdapter<OfferListBean, BaseViewHolder> {
    public OfferListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, OfferListBean item) {
        // Only the row at absolute adapter position 0 gets the red colour; every other row uses
        // black65.
        int color = holder.getAbsoluteAdapterPosition() == 0 ? R.color.redED5C5C : com.hjq.base.R.color.black65;
        // An empty createTime prints nothing; otherwise it must be a millisecond timestamp string
        // that Long.parseLong accepts.
        holder
                .setText(R.id.tv_create_time, StringUtils.isNotEmpty(item.createTime) ? DateUtils.formatTime(Long.parseLong(item.createTime), "yyyy-MM-dd HH:mm:ss") : "")
                .setText(R.id.tv_my_quote, "￥" + StringUtils.getString(item.price))
                .setTextColorRes(R.id.tv_my_quote, color);
    }
}
