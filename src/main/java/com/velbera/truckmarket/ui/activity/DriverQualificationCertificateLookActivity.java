/*
 * Shows a driver's qualification certificate as a read-only screen. start passes a DriverDataBean;
 * initView binds the certificate number, expiry date, photo and submit button, and makes the photo
 * clickable. initData then fills the two fields, disables them, hides the button and loads the
 * photo. It uses widgets assigned in initView, so it depends on that order. Tapping the photo
 * opens a full-size preview, or shows a message when no photo id is stored.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.utils.ImageUrlUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 驾驶员从业资格证-查看
 */

public final class DriverQualificationCertificateLookActivity extends AppActivity {
    private DriverDataBean data;
    private AppCompatTextView tv_title,tv_title_end;
    private AppCompatImageView img_photo;
    private AppCompatEditText et_qualification_certificate_no;
    private AppCompatTextView tv_qualification_certificate_end_date;
    private SubmitButton sb_update;
    private MMKV mmkv;
    private int type ;


    @Override
    public int getLayoutId() {
        return R.layout.driver_qualification_certificate_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        // Without a bean the screen toasts an error and finishes, and the early return stops later
        // lines from dereferencing null data.
        data = (DriverDataBean) getExtra("intent_data");
        if(data == null){
            toast("数据错误！");
            finish();
            return;
        }

        // An expiry of zero or less counts as unset and leaves the field empty. Unlike the ID card
        // screen, the defaults here are empty strings rather than a space.
        tv_qualification_certificate_end_date.setText(data.qualificationValidity <= 0
                                                        ?""
                                                        :DateUtils.formatTime(data.qualificationValidity,"yyyy-MM-dd"));
        et_qualification_certificate_no.setText(StringUtils.getString(data.qualificationCode,""));

        // Disabling both fields and hiding the submit button keeps the form view-only.
        tv_qualification_certificate_end_date.setEnabled(false);
        et_qualification_certificate_no.setEnabled(false);
        sb_update.setVisibility(View.GONE);

        // This runs after the null check because getImage reads data.qualificationPhoto.
        getImage();
    }

    @Override
    public void initView() {
        tv_title                        = findViewById(R.id.tv_qualification_certificate_title);
        tv_title_end                    = findViewById(R.id.tv_qualification_certificate_title_end);
        img_photo                       = findViewById(R.id.img_qualification_certificate_photo);
        et_qualification_certificate_no = findViewById(R.id.et_qualification_certificate_no);
        tv_qualification_certificate_end_date
                                        = findViewById(R.id.tv_qualification_certificate_end_date);
        sb_update                       = findViewById(R.id.sb_update);

        // Only the photo is registered, so onClick compares against it alone.
        setOnClickListener(img_photo);
    }

    private void getImage(){
        // The photo id becomes a display URL, with a gray camera icon while loading and a no-photo
        // image on error. The bitmap is center-cropped and then given corners of 4 dp in pixels,
        // truncated to int: for example 6 px at density 1.5.
        GlideApp.with(this)
                .load(StringUtils.getString(ImageUrlUtils.getDisplayUrl(data.qualificationPhoto),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics()))
                ))
                .into(img_photo);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The id is read from data at click time rather than cached at load.
        if(view == img_photo){
            next(data.qualificationPhoto);
        }
    }

    /**
     * 查看大图
     */
    private void next(String id){
        // A non-empty id becomes a single preview URL, and list.size()-1 gives start index 0;
        // otherwise a message says there is no photo.
        if(StringUtils.isNotEmpty(id)){
            List<String> list = new ArrayList<>();
            list.add(ImageUrlUtils.getPreviewUrl(id));
            ImagePreviewActivity.start(this,list,list.size()-1);
        }else {
            showMessage("没有照片呀");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Log
    public static void start(Context context, DriverDataBean data) {
        // "intent_data" must match the key initData passes to getExtra.
        Intent intent = new Intent(context, DriverQualificationCertificateLookActivity.class);
        intent.putExtra("intent_data",data);
        context.startActivity(intent);
    }

    // Toast helpers under the names this screen calls.
    void showMessage(String text) {
        toast(text);
    }

    /** Reads a parcelable extra of the launching intent. */
    android.os.Parcelable getExtra(String name) {
        return getParcelable(name);
    }
}
