package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.truck.market.image.glide.ImageLoader;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BannerListBean;

public class BannerAdapter extends f.u.a.d_2<BannerListBean> {

    private Context context;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every banner page uses the same item_banner layout, whatever the view type.
     */
    @Override
    public int S(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    public void P(f.u.a.e_2<BannerListBean> holder, BannerListBean data, int position, int bannerSize) {
        ImageView ivHome = holder.findViewById(R.id.banner_image);
        ImageLoader.with(context)
                .load(!g.b.g.p0.a0(data.image_url) ? data.image_url :data.imageIds)
                .placeholder(R.drawable.scankit_ic_photo)
                .error(R.drawable.scankit_ic_photo)
                .into(ivHome);

    }
}
