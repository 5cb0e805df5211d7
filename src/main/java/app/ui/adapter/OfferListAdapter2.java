/*
 * Binds quotation rows into a layout chosen by the caller, which must contain every view id used
 * here. The follow state sets the follow button's colour and text. The new-offer tag is removed
 * when isNewOffer is "0", and the confirm-quote button is visible only when offerStatus is "0".
 */
package app.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OfferListBean;

import lib.common.util.StringUtils;

/**
 * 类描述：报价列表适配器
 */
public class OfferListAdapter2 extends BaseQuickAdapter<OfferListBean, BaseViewHolder> {

    /**
     * Used only to resolve colour resources for the follow button.
     */
    private Context context;

    public OfferListAdapter2(Context context,int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, OfferListBean item) {
        ShapeButton sb_attention = holder.getView(R.id.sb_attention);
        String atten = "已关注" ;//按钮文本
        // Blue is the default and stays for the not-followed "关注" state; a followed record ("1")
        // switches to black65.
        int color = context.getResources().getColor(R.color.blue47B0FF);
        if (item.is_attention.equals("1")){ //1=已关注
            color = context.getResources().getColor(com.hjq.base.R.color.black65);
            atten = "已关注" ;//按钮文本
        }else {
            atten = "关注" ;//按钮文本
        }
        // 按关注状态更新按钮背景色
        sb_attention.q().B0(color).R();
        // The text takes the same colour as the button, so both change together when the follow
        // state flips.
        sb_attention.setTextColor(color);
        sb_attention.setText(atten);

        // setVisible keeps the confirm button's space when it is hidden, while setGone takes the
        // new-offer tag out of the layout entirely.
        holder
                .setText(R.id.tv_carrier_name,StringUtils.valueOrDefault(item.carrierName,""))//承运人名
                .setText(R.id.tv_quote_price,"￥" + StringUtils.valueOrDefault(item.price,""))
                .setText(R.id.tv_quote_create_time, StringUtils.valueOrDefault(item.createTime,""))
                .setGone(R.id.stv_is_new,item.isNewOffer.equals("0"))//是否是新报价
                .setVisible(R.id.sb_confirm_quote,item.offerStatus.equals("0"))//是否显示确认报价
        ;

    }
}
