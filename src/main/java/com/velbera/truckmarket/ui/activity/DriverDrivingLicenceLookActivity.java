/*
 * Shows a driver's licence record as a view-only screen. start() packs a DriverDataBean into the
 * Intent under "intent_data", and initData reads it back, closing the screen if it is missing.
 * bindData then fills the number and date fields, disables the fields, hides the update button and
 * has Glide load the two licence photos. Tapping either photo opens ImagePreviewActivity on that
 * photo's preview URL. bindData dereferences the view fields, so initView must have run before
 * initData reaches it.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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
import com.velbera.truckmarket.util.DictUtils;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶证页面
 */
public final class DriverDrivingLicenceLookActivity extends AppActivity {

    private AppCompatTextView tvLicenseTitle;
    private AppCompatTextView tvLicenseTitleEnd;
    private AppCompatImageView imgLicensePhoto;
    private AppCompatImageView imgLicensePhoto2;
    private AppCompatTextView tvLicenseCard;
    private AppCompatTextView tvLicenseStart;
    private AppCompatTextView tvLicenseEnd;
    private ShapeLinearLayout llOtherInfo;
    private AppCompatTextView tvFirstDate;
    private AppCompatTextView tvCarType;
    private AppCompatEditText etInstitution;
    private SubmitButton sbUpdate;

    private DriverDataBean driverData;
    private int position;
    private MMKV kv;


    @Override
    public int getLayoutId() {
        return R.layout.driver_driving_licence_activity;
    }

    @Override
    public void initView() {
        tvLicenseTitle = (AppCompatTextView) findViewById(R.id.tv_driver_license_title);
        tvLicenseTitleEnd = (AppCompatTextView) findViewById(R.id.tv_driver_license_title_end);
        imgLicensePhoto = (AppCompatImageView) findViewById(R.id.img_driving_licence_photo);
        imgLicensePhoto2 = (AppCompatImageView) findViewById(R.id.img_driving_licence_photo2);
        tvLicenseCard = (AppCompatTextView) findViewById(R.id.tv_driver_license_card);
        tvLicenseStart = (AppCompatTextView) findViewById(R.id.tv_driving_licence_start);
        tvLicenseEnd = (AppCompatTextView) findViewById(R.id.tv_driving_licence_end);
        llOtherInfo = (ShapeLinearLayout) findViewById(R.id.ll_driving_licence_other);
        tvFirstDate = (AppCompatTextView) findViewById(R.id.tv_driver_first_date);
        tvCarType = (AppCompatTextView) findViewById(R.id.tv_driver_car_type);
        etInstitution = (AppCompatEditText) findViewById(R.id.et_driving_licence_institution);
        sbUpdate = (SubmitButton) findViewById(R.id.sb_update);
        setOnClickListener(imgLicensePhoto,
                imgLicensePhoto2);
    }

    @Override
    public void initData() {
        kv = MMKV.defaultMMKV();
        // The key must match the one start() writes. A screen launched any other way gets null
        // here and closes.
        driverData = (DriverDataBean) getParcelable("intent_data");
        // The return is needed because finish() does not stop this method, and bindData would
        // otherwise dereference a null driverData.
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        bindData();
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        // Shows the licence number, falling back to the ID card number when the licence number is
        // empty.
        tvLicenseCard.setText(StringUtils.defaultIfEmpty(driverData.drivingLicenseNo, driverData.idcard));
        // A timestamp of zero or less counts as unset, so 0 gives an empty field instead of a
        // formatted epoch date.
        tvLicenseStart.setText(driverData.licensestarttime <= 0 ? "" : DateUtils.format(driverData.licensestarttime,
                "yyyy-MM-dd"));
        tvLicenseEnd.setText(driverData.licenseendtime > 0 ? DateUtils.format(driverData.licenseendtime,
                "yyyy-MM-dd") : "");
        // An unset issue date shows a single space, while the two validity dates above show an
        // empty string.
        tvFirstDate.setText(driverData.issuedate <= 0 ? " " : DateUtils.format(driverData.issuedate,
                "yyyy-MM-dd"));
        etInstitution.setText(StringUtils.defaultIfEmpty(driverData.issuingorganizations, " "));
        // The stored driving-type code is turned into a label through the "quasiDrivingType"
        // dictionary. A code with no label shows a single space.
        tvCarType.setText(StringUtils.defaultIfEmpty(DictUtils.getDictLabel(driverData.drivingtype, "quasiDrivingType"), " "));
        // Disabling every field and hiding the submit button below makes the screen read-only.
        tvLicenseStart.setEnabled(false);
        tvLicenseEnd.setEnabled(false);
        tvFirstDate.setEnabled(false);
        tvCarType.setEnabled(false);
        etInstitution.setEnabled(false);
        sbUpdate.setVisibility(View.GONE);
        loadImages();

    }

    // 加载图片
    private void loadImages() {
        // The file id is resolved to a URL through DictUtils. The camera icon shows while loading
        // and the no-photo image on failure. CenterCrop runs before RoundedCorners, so corners are
        // cut on the already-cropped bitmap. The 4 dp radius becomes pixels through the display
        // density, for example 12 px at density 3.0.
        GlideApp.with(this).load(StringUtils.defaultIfEmpty(DictUtils.getImageUrl(driverData.driverlicensefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(this.imgLicensePhoto);

        // Same pipeline as the first photo, fed from the second licence file id.
        GlideApp.with(this).load(StringUtils.defaultIfEmpty(DictUtils.getImageUrl(driverData.driversidelicensefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(this.imgLicensePhoto2);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are compared by identity. Only the two photos were given this listener in
        // initView.
        if (view == imgLicensePhoto) {
            previewImage(driverData.driverlicensefileid);
        } else if (view == imgLicensePhoto2) {
            previewImage(driverData.driversidelicensefileid);
        }
    }

    /**
     * Takes the raw file id, not the URL Glide loaded, and builds a separate preview URL from it.
     * The list always holds one entry, so the start index photos.size() - 1 is 0.
     */
    private void previewImage(String id) {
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
        Intent intent = new Intent(context, DriverDrivingLicenceLookActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    // Toast helpers under the names this screen calls.
    void showToast(String text) {
        // Forwards to the inherited toast().
        toast(text);
    }
}
