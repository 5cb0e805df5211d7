/*
 * Binds PhotoBean items into add_photo_item rows, showing each row as an add button, an example
 * photo or a stored photo. convert first sets a default visibility, then overrides it from the
 * item's flags, and finally loads the image with Glide, center-cropped with 6dp rounded corners.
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

public class AddPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public AddPhotoAdapter() {
        super(R.layout.add_photo_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PhotoBean photoBean) {
        AppCompatImageView appCompatImageView=holder.getView(R.id.iv_add_photo);
        // Each bind resets to the default state of add block hidden and photo shown, because
        // holders are recycled and a row that was a button before must not keep that layout.
        holder.setGone(R.id.ll_add_btn,true)
                .setGone(R.id.iv_add_photo,false);
        if (photoBean.isTakePhotoBtn){
            holder.setGone(R.id.ll_add_btn,false)
            .setGone(R.id.iv_add_photo,true);
        }
        // This is checked after the take-photo flag, so when both flags are set this branch still
        // runs and also fills in the example drawable and its label.
        if (photoBean.isExamplePhoto){
            holder.setGone(R.id.ll_add_btn,false)
                    .setGone(R.id.iv_add_photo,true)
                    .setImageDrawable(R.id.iv_img,getContext().getDrawable(photoBean.examplePhotoImage))
                    .setText(R.id.tv_img,"示例图片");
        }
        // A take-photo button loads its local takePhotoImage. Any other item loads the string
        // built by putting the fileVisitPrefix value from the default MMKV store in front of
        // photoUrl. The 6dp radius is converted to pixels on each bind, for example 18px at
        // density 3.
        GlideApp.with(getContext())
                .load(photoBean.isTakePhotoBtn ? photoBean.takePhotoImage : MMKV.defaultMMKV().decodeString("fileVisitPrefix") + photoBean.photoUrl)
                .placeholder(R.drawable.ic_photo_loading)
                .error(R.drawable.ic_photo_load_error)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6f,getContext().getResources().getDisplayMetrics())))
                ).into(appCompatImageView);
    }
}
