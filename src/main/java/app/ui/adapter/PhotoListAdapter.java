/*
 * Displays a given list of PhotoBean items in add_photo_item rows as images only. convert changes
 * no visibility. It just loads each image with Glide, center-cropped with 6dp rounded corners, so
 * the layout's default visibility applies to every row.
 */
package app.ui.adapter;

import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.PhotoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class PhotoListAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public PhotoListAdapter(@Nullable List<PhotoBean> data) {
        // The initial item list is handed to the base adapter here instead of being set later.
        super(R.layout.add_photo_item, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PhotoBean photoBean) {
        AppCompatImageView appCompatImageView=holder.getView(R.id.iv_add_photo);
        GlideApp.with(getContext())
                .load(photoBean.isTakePhotoBtn ? photoBean.takePhotoImage : MMKV.defaultMMKV().decodeString("fileVisitPrefix") + photoBean.photoUrl)
                .placeholder(R.drawable.ic_photo_loading)
                .error(R.drawable.ic_photo_load_error)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6f,getContext().getResources().getDisplayMetrics())))
                ).into(appCompatImageView);
    }

}
