/*
 * Shows one vehicle's road transport certificate in a read-only view. The static start method
 * passes a CarDataBean under the "intent_data" extra. initView binds the views and registers click
 * handling on both photos, then initData reads that extra back. With no bean it shows a toast and
 * finishes; otherwise showCarData fills and disables the fields, hides the submit button and loads
 * both photos with Glide. Tapping a photo opens ImagePreviewActivity with that single image, or
 * shows a toast when the bean has no path for it.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;

import lib.common.util.StringUtils;
import lib.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Display-only screen: every value comes from the CarDataBean passed in the launch Intent.
 */
public final class CarRoadLicenceLookActivity extends AppActivity {
    private AppCompatTextView roadCertificateTitleEnd;
    private AppCompatTextView roadLicenseTitle;

    private AppCompatImageView carHeadPhoto;
    private TextView headTitle;
    private TextView headTitleTwo;
    private AppCompatImageView carEndPhoto;
    private TextView endTitle;
    private TextView endTitleTwo;

    private AppCompatEditText licenseNoEdit;
    private AppCompatTextView licenseEndDate;

    private SubmitButton submitButton;
    private MMKV mmkv;

    private CarDataBean carData;

    @Log
    public static void start(Context context, CarDataBean data) {
        // The extra key must match the one initData reads with getParcelable, or initData sees
        // null and closes the screen.
        Intent intent = new Intent(context, CarRoadLicenceLookActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_road_licence_activity;
    }

    @Override
    public void initView() {
        roadCertificateTitleEnd = findViewById(R.id.tv_road_certificate_title_end);
        roadLicenseTitle = findViewById(R.id.tv_road_license_title);
        carHeadPhoto = findViewById(R.id.img_car_head_photo);
        headTitle = findViewById(R.id.tv_head_title);
        headTitleTwo = findViewById(R.id.tv_head_title_two);
        carEndPhoto = findViewById(R.id.img_car_end_photo);
        endTitle = findViewById(R.id.tv_end_title);
        endTitleTwo = findViewById(R.id.tv_end_title_two);

        licenseNoEdit = findViewById(R.id.et_road_transport_license_no);
        licenseEndDate = findViewById(R.id.tv_road_transport_license_end_date);

        submitButton = findViewById(R.id.sb_update);

        // Only the two photos get click handling; onClick matches the clicked view against these
        // same fields by reference.
        setOnClickListener(carHeadPhoto, carEndPhoto);
    }

    // Registered car type "1" shows the extra subtitle lines under both photos
    private void setTitleByCarType(String type) {
        // Returns early only when both the type and its dictionary label are empty; a non-empty
        // type with an empty label still reaches the else branch below.
        if (StringUtils.isEmpty(type) && StringUtils.isEmpty(DictUtils.getDictLabel(type, "registCarType")))
            return;

        if ("1".equals(DictUtils.getDictLabel(type, "registCarType"))) {
            headTitle.setText("道路运输证");
            headTitleTwo.setVisibility(View.VISIBLE);
            endTitle.setText("道路运输证");
            endTitleTwo.setVisibility(View.VISIBLE);
        } else {
            headTitle.setText("道路运输证");
            headTitleTwo.setVisibility(View.GONE);
            // In this branch the second photo is relabelled and both subtitle lines are hidden.
            endTitle.setText("车尾照片");
            endTitleTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        this.mmkv = MMKV.defaultMMKV();

        this.carData = getParcelable("intent_data");
        // This is null when the activity is started without the "intent_data" extra, so the screen
        // closes instead of reading fields from it.
        if (carData == null) {
            toast("数据错误！");
            finish();
        } else {
            showCarData();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showCarData() {
        this.roadLicenseTitle.setText("道路运输证照片");
        this.setTitleByCarType(carData.category);

        // A missing certificate number falls back to a single space.
        this.licenseNoEdit.setText(StringUtils.orDefault(carData.roadtransportcertificatenumber, " "));
        // Only a positive validity value is formatted as yyyy-MM-dd; zero or a negative value
        // shows a single space.
        this.licenseEndDate.setText(carData.loadLicenseValidity > 0 ? DateUtils.format(carData.loadLicenseValidity, "yyyy-MM-dd") : " ");

        // Both fields are disabled and the submit button is hidden, so nothing on this screen can
        // be edited or sent.
        licenseNoEdit.setEnabled(false);
        licenseEndDate.setEnabled(false);

        submitButton.setVisibility(View.GONE);
        loadCarPhotos();
    }

    private void loadCarPhotos() {
        // The path passes through DictUtils.toImageUrl and falls back to "" so Glide always gets a
        // non-null model. A load failure shows img_no_photo. The 4 dp corner radius is converted
        // to pixels for the current screen, for example 12 px at density 3.
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.toImageUrl(carData.carHeardPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carHeadPhoto);

        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.toImageUrl(carData.carTailPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carEndPhoto);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields bound in initView.
        if (v == carHeadPhoto) {
            previewImage(carData.carHeardPhoto);
        } else if (v == carEndPhoto) {
            previewImage(carData.carTailPhoto);
        }
    }

    private void previewImage(String urlStr) {
        // An empty path shows a toast instead of opening the preview.
        if (StringUtils.isNotEmpty(urlStr)) {
            List<String> imgList = new ArrayList<>();
            imgList.add(DictUtils.toFullUrl(urlStr));
            // The list always holds one URL, so size() - 1 is 0 and the preview opens on that
            // image.
            ImagePreviewActivity.start(this, imgList, imgList.size() - 1);
        } else {
            showMessage("没有照片呀");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /** Variant name of toast(CharSequence). */
    private void showMessage(CharSequence text) {
        toast(text);
    }

}
