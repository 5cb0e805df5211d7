/*
 * Shows a driver's ID card record as a read-only screen. The launcher passes a DriverDataBean
 * through start; initView binds the form widgets and registers both photo views for clicks.
 * initData then fills the fields, disables editing, hides the submit button and loads both photos.
 * initData reads widget fields assigned in initView, so it depends on initView having run first.
 * Tapping a photo hands its file id to next, which opens a full-size preview or shows a message
 * when there is no photo.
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
import com.hjq.shape.layout.ShapeLinearLayout;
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
 * describe 驾驶员身份证-查看
 */

public final class DriverIdCardLookActivity extends AppActivity {
    private DriverDataBean data;
    private AppCompatTextView tv_title,tv_title_end;
    private AppCompatImageView img_reverse_photo,img_front_photo;
    private AppCompatEditText et_name,
                            et_id_card,
                            et_id_card_institution,
                            et_id_card_address;
    private AppCompatTextView tv_id_card_start,
                             tv_id_card_end;
    private ShapeLinearLayout ll_other_info;
    private SubmitButton sb_update;
    private MMKV mmkv;


    @Override
    public int getLayoutId() {
        return R.layout.driver_id_card_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        // If no bean comes back, the screen toasts an error and finishes, and the early return
        // keeps every later line from dereferencing a null bean.
        data = (DriverDataBean) getExtra("intent_data");
        if(data == null){
            toast("数据错误！");
            finish();
            return;
        }

        // Each text field passes a single space as the default to StringUtils.getString.
        et_name.setText(StringUtils.getString(data.name," "));
        et_id_card.setText(StringUtils.getString(data.idcard," "));
        // A date of zero or less is treated as unset and shown as a single space; a positive value
        // is formatted as year-month-day.
        tv_id_card_start
                .setText(data.idCardVst <= 0
                        ?" "
                        :DateUtils.formatTime(data.idCardVst,"yyyy-MM-dd"));
        tv_id_card_end
                .setText(data.idCardVet <= 0
                        ?" "
                        :DateUtils.formatTime(data.idCardVet,"yyyy-MM-dd"));
        et_id_card_address.setText(StringUtils.getString(data.idcardAddress," "));
        et_id_card_institution.setText(StringUtils.getString(data.idcardIssuingAuthority," "));

        // Disabling each field and hiding the submit button keeps the screen view-only, so the
        // values set above are only for display.
        et_name.setEnabled(false);
        et_id_card.setEnabled(false);
        tv_id_card_start.setEnabled(false);
        tv_id_card_end.setEnabled(false);
        et_id_card_address.setEnabled(false);
        et_id_card_institution.setEnabled(false);
        sb_update.setVisibility(View.GONE);

        // Photos load only after the null check, because getImage reads file ids from data.
        getImage();
    }

    @Override
    public void initView() {
        tv_title                    = findViewById(R.id.tv_id_card_title);
        tv_title_end                = findViewById(R.id.tv_id_card_title_end);
        img_reverse_photo           = findViewById(R.id.img_id_card_reverse_photo);
        img_front_photo             = findViewById(R.id.img_id_card_front_photo);
        et_name                     = findViewById(R.id.et_driver_name);
        et_id_card                  = findViewById(R.id.et_driver_id_card);
        tv_id_card_start            = findViewById(R.id.tv_driver_id_card_start);
        tv_id_card_end              = findViewById(R.id.tv_driver_id_card_end);
        ll_other_info               = findViewById(R.id.ll_driver_other_info);
        et_id_card_institution      = findViewById(R.id.et_driver_id_card_institution);
        et_id_card_address          = findViewById(R.id.et_driver_id_card_address);
        sb_update                   = findViewById(R.id.sb_update);

        // Only the two photo views get click handling; onClick tells them apart by reference.
        setOnClickListener(img_front_photo,img_reverse_photo);
    }

    /**
     * Both sides of the card load the same way: the file id becomes a display URL, a gray camera
     * icon shows while loading and a no-photo image on error, and the bitmap is center-cropped and
     * then rounded. The corner radius is 4 dp converted to pixels and truncated to int, for
     * example 4 × 2.75 density gives 11 px.
     */
    private void getImage(){
        GlideApp.with(this)
                .load(StringUtils.getString(ImageUrlUtils.getDisplayUrl(data.idcardfrontfileid),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics()))
                ))
                .into(img_front_photo);
        // The reverse side uses idcardsidefileid with the same placeholder, error image and
        // transforms.
        GlideApp.with(this)
                .load(StringUtils.getString(ImageUrlUtils.getDisplayUrl(data.idcardsidefileid),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics()))
                ))
                .into(img_reverse_photo);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Front and reverse photos map to their own file ids; clicks on any other view do nothing.
        if(view == img_front_photo){
            next(data.idcardfrontfileid);
        }else if(view == img_reverse_photo){
            next(data.idcardsidefileid);
        }
    }

    /**
     * 查看大图
     */
    private void next(String id){
        // An id that passes the check is wrapped as a one-element list of preview URLs, so the
        // start index list.size()-1 is 0; otherwise the user sees a no-photo message.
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
        // The bean is stored under "intent_data", the key initData reads back through getExtra.
        Intent intent = new Intent(context, DriverIdCardLookActivity.class);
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
