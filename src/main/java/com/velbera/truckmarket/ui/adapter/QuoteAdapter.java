/*
 * Lists carrier quotes with a follow button, price, creation time, a new-offer tag and a confirm
 * button, all driven by string flags on each item.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OfferListBean;

import dev.utils.common.StringUtils;

public class QuoteAdapter extends BaseQuickAdapter<OfferListBean, BaseViewHolder> {

    /**
     * The context passed to the constructor, used here only to resolve colour resources.
     */
    private Context mContext;

    public QuoteAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OfferListBean item) {
        ShapeButton sb_attention = holder.getView(R.id.sb_attention);
        String attentionName = "关注";
        int attentionColor = mContext.getResources().getColor(R.color.blue47B0FF);
        // Only an is_attention value of exactly "1" shows 已关注 with a grey outline and text; any
        // other value shows 关注 in blue. The flags are compared as strings.
        if (item.is_attention.equals("1")) {
            attentionName = "已关注";
            attentionColor = mContext.getResources().getColor(R.color.black65);
        }
        sb_attention.getShapeDrawableBuilder().setStrokeColor(attentionColor).intoBackground();
        sb_attention.setTextColor(attentionColor);
        sb_attention.setText(attentionName);
        // The new tag is removed when isNewOffer is "0". The confirm button is visible only when
        // offerStatus is "0"; otherwise it turns invisible but keeps its space.
        holder.setText(R.id.tv_carrier_name, StringUtils.getString(item.carrierName, ""))
                .setText(R.id.tv_quote_price, "￥" + StringUtils.getString(item.price, ""))
                .setText(R.id.tv_quote_create_time, StringUtils.getString(item.createTime, ""))
                .setGone(R.id.stv_is_new, item.isNewOffer.equals("0"))
                .setVisible(R.id.sb_confirm_quote, item.offerStatus.equals("0"));
    }
}
