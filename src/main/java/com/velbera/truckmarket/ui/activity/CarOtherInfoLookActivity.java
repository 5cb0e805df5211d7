/*
 * Shows a car's operation photo, insurance photo and insurance end date from the CarDataBean
 * passed in. Fields are filled once in initData, and the input and submit parts of the shared
 * layout are disabled or hidden. Tapping a photo opens the full-size image in
 * ImagePreviewActivity.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.view.SubmitButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.util.DictUtils;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only screen for a car's other documents: operation photo, insurance photo and the
 * insurance end date. Nothing is editable and the submit button is hidden.
 */
public final class CarOtherInfoLookActivity extends AppActivity {

    private AppCompatImageView operationPhotoView;
    private AppCompatImageView insurancePhotoView;
    private AppCompatTextView coverNoteEndDateView;
    private SubmitButton submitButton;

    private CarDataBean carData;

    /**
     * The extra key "intent_data" must match the one read in initData.
     */
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarOtherInfoLookActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_other_info_activity;
    }

    @Override
    public void initView() {
        operationPhotoView = findViewById(R.id.img_operation_photo);
        insurancePhotoView = findViewById(R.id.img_insurance_licence_photo);
        coverNoteEndDateView = findViewById(R.id.tv_cover_note_end_date);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(operationPhotoView, insurancePhotoView);
    }

    @Override
    public void initData() {
        carData = getParcelable("intent_data");
        // Without the car data the screen cannot show anything, so it shows a toast and closes
        // before any view is filled.
        if (carData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // A date of zero or less is shown as a single space instead of a formatted date. For
        // example, 0 yields " " and a positive value is formatted as yyyy-MM-dd.
        coverNoteEndDateView.setText(carData.insurancedate > 0 ? DateUtils.format(carData.insurancedate, "yyyy-MM-dd") : " ");
        coverNoteEndDateView.setEnabled(false);
        // The shared layout's update button is hidden because this screen edits nothing.
        submitButton.setVisibility(View.GONE);
        // An address that cannot be loaded, including the empty-string fallback, shows
        // img_no_photo in the view.
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.toImageUrl(carData.carAllPhoto), ""))
                .error(R.drawable.img_no_photo)
                .into(operationPhotoView);
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.toImageUrl(carData.insurancecertificatefileid), ""))
                .error(R.drawable.img_no_photo)
                .into(insurancePhotoView);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == operationPhotoView) {
            previewImage(carData.carAllPhoto);
        } else if (view == insurancePhotoView) {
            previewImage(carData.insurancecertificatefileid);
        }
    }

    /**
     * Thumbnails are loaded through DictUtils.toImageUrl, while the preview uses
     * DictUtils.toFullUrl. An empty path shows a toast instead of opening the preview.
     */
    private void previewImage(String path) {
        if (StringUtils.isEmpty(path)) {
            toast("没有照片呀");
            return;
        }
        List<String> images = new ArrayList<>();
        images.add(DictUtils.toFullUrl(path));
        // The preview gets a one-item list and starts at index 0.
        ImagePreviewActivity.start(this, images, 0);
    }
}
