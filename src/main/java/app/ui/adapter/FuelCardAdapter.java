/*
 * Fills each row of a fuel card list with a background image, a round provider logo, the provider
 * name, the card number and the balance. It has no load-more module, so it shows only the items it
 * is given.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;

/**
 * desc : 加油卡列表适配器
 */
public class FuelCardAdapter extends BaseQuickAdapter<FuelCardListBean, BaseViewHolder> {

    public FuelCardAdapter() {
        super(R.layout.fuel_card_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, FuelCardListBean item) {

        AppCompatImageView iv_bg = holder.getView(R.id.iv_bg_fuel_card);
        // The same mipmap shows while the background loads and if loading fails, so the slot never
        // stays blank.
        GlideApp.with(getContext())
                .load(item.bgUrl)
                .placeholder(R.mipmap.icon_jika_top)
                .error(R.mipmap.icon_jika_top)
                .into(iv_bg);

        AppCompatImageView iv_logo = holder.getView(R.id.iv_fuel_card);
        // The logo is centre-cropped first and then clipped to a circle, so a non-square icon
        // fills the circle instead of being letterboxed.
        GlideApp.with(getContext())
                .load(item.iconUrl)
                .placeholder(R.drawable.ic_fuel_card_default)
                .error(R.drawable.ic_fuel_card_default)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(iv_logo);

        // An empty name or card number falls back to an empty string. An empty balance falls back
        // to a fixed placeholder label after the currency prefix.
        holder
                .setText(R.id.tv_name,
                        StringUtils.checkValue("", item.fuelCardProvider))
                .setText(R.id.tv_fuel_card_no,
                        StringUtils.checkValue("", item.viceNo))
                .setText(R.id.tv_balance_amount,
                        "余额：￥ " + StringUtils.checkValue("暂无", item.balanceAmount));
    }
}
