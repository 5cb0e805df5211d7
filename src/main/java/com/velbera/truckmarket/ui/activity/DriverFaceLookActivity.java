/*
 * Shows a driver's face photo as a view-only screen. start() passes a DriverDataBean under
 * "intent_data", initData reads it back or closes the screen, and bindData hides the update button
 * and loads the photo with Glide. Tapping the photo opens ImagePreviewActivity with that photo's
 * preview URL.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.util.DictUtils;

import lib.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸照片页面
 *
 */
public final class DriverFaceLookActivity extends AppActivity {

    private AppCompatTextView tvQualificationTitle;
    private AppCompatImageView imgFacePhoto;
    private AppCompatTextView tvFaceTitleEnd;
    private SubmitButton sbUpdate;

    private MMKV kv;
    private DriverDataBean driverData;
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.driver_face_activity;
    }

    @Override
    public void initView() {
        tvQualificationTitle = (AppCompatTextView) findViewById(R.id.tv_qualification_certificate_title);
        imgFacePhoto = (AppCompatImageView) findViewById(R.id.img_face_photo);
        tvFaceTitleEnd = (AppCompatTextView) findViewById(R.id.tv_face_title_end);
        sbUpdate = (SubmitButton) findViewById(R.id.sb_update);
        setOnClickListener(imgFacePhoto, sbUpdate);
    }

    @Override
    public void initData() {
        kv = MMKV.defaultMMKV();
        // The key must match the one start() writes. A missing bean leads to the toast and finish
        // below.
        driverData = (DriverDataBean) getParcelable("intent_data");
        // Returning after finish() keeps bindData from dereferencing a null driverData.
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        bindData();
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        // The button still gets this activity as its click listener, but hiding it leaves only the
        // photo clickable. onClick ignores the button anyway.
        sbUpdate.setVisibility(View.GONE);
        loadImages();

    }

    // 加载图片
    private void loadImages() {
        // The face file id is resolved to a URL. The camera icon shows while loading and the
        // no-photo image on failure. The image is cropped, then its corners are rounded by 4 dp
        // converted to pixels, for example 12 px at density 3.0.
        GlideApp.with(this).load(StringUtils.defaultIfEmpty(DictUtils.getImageUrl(driverData.facefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(this.imgFacePhoto);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the photo is handled. Any other registered view falls through and does nothing.
        if (view == imgFacePhoto) {
            previewImage(driverData.facefileid);
        }
    }

    private void previewImage(String id) {
        // An empty face file id shows a toast instead of opening an empty preview. Otherwise a
        // one-item list is passed with start index 0.
        if (StringUtils.isNotEmpty(id)) {
            List<String> photos = new ArrayList<>();
            photos.add(DictUtils.getPreviewUrl(id));
            ImagePreviewActivity.start(this, photos, photos.size() - 1);
        } else {
            showToast("没有照片呀");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverFaceLookActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    // Toast helpers under the names this screen calls.
    void showToast(String text) {
        toast(text);
    }
}
