/*
 * Feeds BannerListBean items into a banner view, inflating item_banner for each page and loading
 * its image with Glide through the context given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BannerListBean;

public class BannerAdapter extends com.zhpan.bannerview.BaseBannerAdapter<BannerListBean> {

    private Context context;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    public void bindData(com.zhpan.bannerview.BaseViewHolder<BannerListBean> holder, BannerListBean data, int position, int bannerSize) {
        ImageView ivHome = holder.findViewById(R.id.banner_image);
        // When image_url is non-empty it is loaded; otherwise imageIds is loaded. The same
        // drawable covers both the loading and the failure state.
        GlideApp.with(context)
                .load(!dev.utils.common.StringUtils.isEmpty(data.image_url) ? data.image_url :data.imageIds)
                .placeholder(R.drawable.scankit_ic_photo)
                .error(R.drawable.scankit_ic_photo)
                .into(ivHome);

    }
}
