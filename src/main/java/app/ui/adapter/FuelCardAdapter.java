package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import app.image.glide.ImageLoader;
import f.c.a.r.h_2;
import f.c.a.r.r.d.l_2;
import f.c.a.r.r.d.n_2;
import f.d.a.b.a.r;
import g.b.g.p0;

/**
 * desc : 加油卡列表适配器
 */
public class FuelCardAdapter extends r<FuelCardListBean, BaseViewHolder> {

    public FuelCardAdapter() {
        super(R.layout.fuel_card_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, FuelCardListBean item) {

        // The same mipmap is used for loading and for error, so a missing or failed background
        // looks the same as one still loading.
        AppCompatImageView iv_bg = holder.getView(R.id.iv_bg_fuel_card);
        ImageLoader.with(getContext())
                .p(item.bgUrl)
                .w0(R.mipmap.icon_jika_top)
                .x(R.mipmap.icon_jika_top)
                .k1(iv_bg);

        AppCompatImageView iv_logo = holder.getView(R.id.iv_fuel_card);
        // The logo likewise uses one default image for both loading and failure.
        ImageLoader.with(getContext())
                .p(item.iconUrl)
                .w0(R.drawable.ic_fuel_card_default)
                .x(R.drawable.ic_fuel_card_default)
                .J0(new h_2<>(new l_2(), new n_2()))
                .k1(iv_logo);

        // "暂无" is passed as the placeholder for the balance, and an empty string for the provider
        // and card number.
        holder
                .setText(R.id.tv_name,
                        p0.k("", item.fuelCardProvider))
                .setText(R.id.tv_fuel_card_no,
                        p0.k("", item.viceNo))
                .setText(R.id.tv_balance_amount,
                        "余额：￥ " + p0.k("暂无", item.balanceAmount));
    }
}
