package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OfferListBean;

import f.d.a.b.a.r;
import g.b.g.p0;
import g.b.g.x;

public class OfferListAdapter extends r<OfferListBean, BaseViewHolder> {
    public OfferListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, OfferListBean item) {
        // Only the row at absolute position 0 gets the red quote color. The color is set on every
        // bind, so recycled rows do not keep the red.
        int color = holder.getAbsoluteAdapterPosition() == 0 ? R.color.redED5C5C : com.hjq.base.R.color.black65;
        holder
                .setText(R.id.tv_create_time, p0.j0(item.createTime) ? x.e(Long.parseLong(item.createTime), "yyyy-MM-dd HH:mm:ss") : "")
                .setText(R.id.tv_my_quote, "￥" + p0.V(item.price))
                .setTextColorRes(R.id.tv_my_quote, color);
    }
}
