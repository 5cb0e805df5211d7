/*
 * Binds banner entries into item_banner. Each image is loaded with Glide through the context
 * passed to the constructor, and the same drawable is shown while loading and when the load fails.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.BannerListBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import dev.utils.common.StringUtils;

public class HomeBannerAdapter extends BaseBannerAdapter<BannerListBean> {

    private Context mContext;

    public HomeBannerAdapter(Context context) {
        mContext = context;
    }


    @Override
    protected void bindData(BaseViewHolder<BannerListBean> holder, BannerListBean data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // image_url wins when it is non-empty; otherwise imageIds is passed to Glide as it is, so
        // its value must be a source Glide can load.
        Object url = StringUtils.isEmpty(data.image_url) ? data.imageIds : data.image_url;
        GlideApp.with(mContext)
                .load(url)
                .placeholder(R.drawable.scankit_ic_photo)
                .error(R.drawable.scankit_ic_photo)
                .into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }


}
