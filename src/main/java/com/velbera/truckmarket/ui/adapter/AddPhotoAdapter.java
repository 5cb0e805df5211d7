/*
 * Shows each PhotoBean as a rounded thumbnail through Glide. A take-photo button item renders a
 * local drawable, and every other item loads a remote photo.
 */
package com.velbera.truckmarket.ui.adapter;

import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.PhotoBean;

import java.util.List;

public class AddPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public AddPhotoAdapter(List<PhotoBean> list) {
        super(R.layout.add_photo_item, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull PhotoBean item) {
        // The 6dp corner radius is converted to pixels with the display metrics, so at density 3.0
        // it becomes 18px; it is applied after the centre crop.
        AppCompatImageView ivAddPhoto = helper.getView(R.id.iv_add_photo);
        // Both branches are cast to Object so the conditional has one type for load(). The button
        // gets an Integer resource id; other items get a URL made of the MMKV default-store value
        // under fileVisitPrefix followed by photoUrl.
        GlideApp.with(getContext())
                .load(item.isTakePhotoBtn ? (Object) Integer.valueOf(item.takePhotoImage) : (Object) (MMKV.defaultMMKV().decodeString("fileVisitPrefix") + item.photoUrl))
                .placeholder(R.drawable.ic_photo_loading)
                .error(R.drawable.ic_photo_load_error)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getContext().getResources().getDisplayMetrics()))))
                .into(ivAddPhoto);
    }
}
