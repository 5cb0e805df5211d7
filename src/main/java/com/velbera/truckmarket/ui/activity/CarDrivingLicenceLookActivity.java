/*
 * Shows a vehicle's driving licence record read-only: start passes a CarDataBean as the
 * "intent_data" extra, initView looks up every view and registers the four photo views for clicks,
 * and initData reads that extra and hands off to bindData. bindData fills each field, then
 * disables all inputs and hides the submit button, and loadPhotos fetches the four licence images
 * with Glide. initData and bindData use views that initView looks up, so initView must have run
 * first. The only shared mutable state is carData, which the two switch listeners write carOwner
 * and isMatchTrailer into. Tapping a photo opens it full screen, or shows a toast when no photo is
 * stored.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行驶证查看
 */
public final class CarDrivingLicenceLookActivity extends AppActivity {
    private AppCompatTextView titleView;
    private AppCompatTextView titleEndView;
    private AppCompatImageView frontPhotoView;
    private AppCompatImageView backPhotoView;
    private AppCompatImageView yearValidityPhotoView;
    private LinearLayoutCompat photoTwoLayout;
    private AppCompatImageView affiliationPhotoView;
    private AppCompatTextView plateColorView;
    private AppCompatEditText plateNoEdit;
    private AppCompatTextView carTypeView;
    private ShapeLinearLayout otherLayout;
    private SwitchButton ownSwitch;
    private SwitchButton matchTrailerSwitch;
    private LinearLayoutCompat matchTrailerLayout;
    private View matchTrailerLine;
    private AppCompatTextView trailerView;
    private View trailerLine;
    private LinearLayoutCompat trailerLayout;
    private AppCompatEditText vinEdit;
    private AppCompatEditText engineNoEdit;
    private AppCompatTextView energyTypeView;
    private AppCompatEditText issuingAuthorityEdit;
    private AppCompatEditText loadCapacityEdit;
    private AppCompatEditText totalWeightEdit;
    private AppCompatEditText outerSizeEdit;
    private AppCompatEditText possessorEdit;
    private AppCompatEditText brandEdit;
    private AppCompatEditText archivesNumberEdit;
    private AppCompatTextView openingDateView;
    private AppCompatTextView endDateView;
    private AppCompatTextView registerDateView;
    private SubmitButton submitButton;
    /**
     * Default MMKV store, read only for the stored tonnage and gross mass used when the record
     * holds 0.0 for them.
     */
    private MMKV mmkv;
    /**
     * The record on display, taken from the Intent; the switch listeners overwrite its carOwner
     * and isMatchTrailer fields.
     */
    private CarDataBean carData;
    private int type;
    /**
     * Read from the "cache_user" store; when false, the affiliation photo row stays as laid out
     * even when the owner switch is off.
     */
    private boolean affiliationAgreementEnabled;


    /**
     * Builds the Intent that initData reads back, storing the record under "intent_data", and
     * starts this screen from the given context.
     */
    @Log
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarDrivingLicenceLookActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_driving_licence_activity;
    }

    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        MMKV cacheUser = MMKV.mmkvWithID("cache_user");
        // Reads the affiliation flag before the null check, so the value is in place before
        // bindData attaches the owner switch listener.
        affiliationAgreementEnabled = cacheUser.decodeBool("enableAffiliationAgreement");
        carData = getParcelable("intent_data");
        // A missing record ends the screen at once; returning here keeps bindData from
        // dereferencing a null carData.
        if (carData == null) {
            showMessage("数据错误！");
            finish();
            return;
        }
        otherLayout.setVisibility(View.VISIBLE);
        bindData();
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_driver_license_title);
        titleEndView = findViewById(R.id.tv_driver_license_title_end);
        frontPhotoView = findViewById(R.id.img_vehicle_license_front_photo);
        backPhotoView = findViewById(R.id.img_vehicle_license_reverse_photo);
        yearValidityPhotoView = findViewById(R.id.img_car_year_validity_photo);
        photoTwoLayout = findViewById(R.id.ll_photo_two);
        affiliationPhotoView = findViewById(R.id.img_car_affiliation_photo);
        plateNoEdit = findViewById(R.id.et_plate_no);
        plateColorView = findViewById(R.id.tv_plate_color);
        carTypeView = findViewById(R.id.tv_car_type);
        otherLayout = findViewById(R.id.ll_driving_licence_other);
        ownSwitch = findViewById(R.id.sb_is_own);
        matchTrailerLine = findViewById(R.id.line_is_match_trailer);
        matchTrailerLayout = findViewById(R.id.ll_is_match_trailer);
        matchTrailerSwitch = findViewById(R.id.sb_is_match_trailer);
        trailerLine = findViewById(R.id.line_trailer);
        trailerLayout = findViewById(R.id.ll_trailer);
        trailerView = findViewById(R.id.tv_trailer);
        vinEdit = findViewById(R.id.et_vehicle_identification_no);
        engineNoEdit = findViewById(R.id.et_engine_no);
        energyTypeView = findViewById(R.id.tv_energy_type);
        issuingAuthorityEdit = findViewById(R.id.et_licence_issuing_authority);
        loadCapacityEdit = findViewById(R.id.et_ratified_load_capacity);
        totalWeightEdit = findViewById(R.id.et_total_weight);
        outerSizeEdit = findViewById(R.id.et_outer_size);
        possessorEdit = findViewById(R.id.et_possessor);
        brandEdit = findViewById(R.id.et_brand);
        registerDateView = findViewById(R.id.tv_vehicle_license_register_date);
        openingDateView = findViewById(R.id.tv_opening_date);
        endDateView = findViewById(R.id.tv_vehicle_license_end_date);
        archivesNumberEdit = findViewById(R.id.et_archives_number);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(
                frontPhotoView,
                backPhotoView,
                yearValidityPhotoView,
                affiliationPhotoView
        );
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        titleView.setText("行驶证照片");
        // These listeners are attached before the setChecked calls at the end of bindData, so any
        // change those calls make also runs them. The owner switch maps checked to carOwner 1 and
        // hides the affiliation photo row, and unchecked to carOwner 2, showing that row only if
        // the flag is set.
        ownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    photoTwoLayout.setVisibility(View.GONE);
                    carData.carOwner = 1;
                } else {
                    if (affiliationAgreementEnabled)
                        photoTwoLayout.setVisibility(View.VISIBLE);
                    carData.carOwner = 2;
                }
            }
        });
        // Maps checked to isMatchTrailer 1 and shows both the trailer row and its divider;
        // unchecked gives 0 and hides both.
        matchTrailerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    carData.isMatchTrailer = 1;
                    trailerLine.setVisibility(View.VISIBLE);
                    trailerLayout.setVisibility(View.VISIBLE);
                } else {
                    carData.isMatchTrailer = 0;
                    trailerLine.setVisibility(View.GONE);
                    trailerLayout.setVisibility(View.GONE);
                }
            }
        });
        // A null plate number becomes a single space before upper-casing, so toUpperCase never
        // runs on null; "ab123" shows as "AB123".
        plateNoEdit.setText(StringUtils.orDefault(carData.platenum, " ").toUpperCase());
        // Dictionary codes are turned into display names by dictionary type; orEmpty makes the
        // text empty when no name comes back.
        plateColorView.setText(StringUtils.orEmpty(DictUtils.getDictName(
                carData.vehicleplatecolorcode, "plateNumberColor")));
        carTypeView.setText(StringUtils.orEmpty(DictUtils.getDictName(
                carData.category, "registCarType")));
        energyTypeView.setText(StringUtils.orEmpty(DictUtils.getDictName(
                carData.fueltype, "fuelType")));

        vinEdit.setText(StringUtils.orDefault(carData.vin, " "));
        engineNoEdit.setText(StringUtils.orDefault(carData.enginenum, " "));
        issuingAuthorityEdit.setText(StringUtils.orDefault(carData.registcontrol, " "));
        // When the record's tonnage is exactly 0.0, the value comes from the stored
        // "vehicletonnage" string, or "34" if nothing is stored; otherwise the record's double is
        // used. The ternary therefore hands formatNumber either a String or a boxed double. With
        // 0.0 and nothing stored, the field shows formatNumber("34").
        loadCapacityEdit.setText(StringUtils.formatNumber(
                carData.vehicletonnage == 0.0 ?
                        StringUtils.orDefault(mmkv.decodeString(
                                "vehicletonnage"), "34") :
                        carData.vehicletonnage
        ));
        // Same fallback as the tonnage field, using the stored "grossmass" string or "40" when the
        // record's gross mass is 0.0.
        totalWeightEdit.setText(StringUtils.formatNumber(
                carData.grossmass == 0.0 ?
                        StringUtils.orDefault(mmkv.decodeString(
                                "grossmass"), "40") :
                        carData.grossmass
        ));
        possessorEdit.setText(StringUtils.orDefault(carData.ownername, " "));
        brandEdit.setText(StringUtils.orDefault(carData.vehicleBrand, " "));
        outerSizeEdit.setText(StringUtils.orDefault(carData.outerSize, " "));
        archivesNumberEdit.setText(StringUtils.orDefault(carData.archivesNumber, " "));
        // A date of zero or below shows a single space; any positive value is formatted as
        // yyyy-MM-dd.
        openingDateView.setText(carData.issuedate <= 0 ? " " :
                DateUtils.format(carData.issuedate, "yyyy-MM-dd"));
        endDateView.setText(carData.drivingLicenseValidity <= 0 ? " " :
                DateUtils.format(carData.drivingLicenseValidity, "yyyy-MM-dd"));
        registerDateView.setText(carData.registdate <= 0 ? " " :
                DateUtils.format(carData.registdate, "yyyy-MM-dd"));

        // Only the trailer row is set here; its divider follows the match-trailer switch listener,
        // which runs when setChecked below changes the state.
        if (carData.isMatchTrailer == 0) {
            trailerLayout.setVisibility(View.GONE);
        } else {
            trailerLayout.setVisibility(View.VISIBLE);
            trailerView.setText(StringUtils.safeText(carData.trailerPlate));
        }
        // Each switch is disabled before its state is set; the state still reaches the listeners
        // above because setChecked is called in code.
        ownSwitch.setEnabled(false);
        ownSwitch.setChecked(carData.carOwner == 1);
        matchTrailerSwitch.setEnabled(false);
        matchTrailerSwitch.setChecked(carData.isMatchTrailer == 1);

        // Every entry field is disabled so the record cannot be edited on this screen.
        plateNoEdit.setEnabled(false);
        plateColorView.setEnabled(false);
        carTypeView.setEnabled(false);
        trailerView.setEnabled(false);
        energyTypeView.setEnabled(false);

        vinEdit.setEnabled(false);
        engineNoEdit.setEnabled(false);
        issuingAuthorityEdit.setEnabled(false);
        loadCapacityEdit.setEnabled(false);
        totalWeightEdit.setEnabled(false);
        possessorEdit.setEnabled(false);
        brandEdit.setEnabled(false);
        outerSizeEdit.setEnabled(false);
        archivesNumberEdit.setEnabled(false);

        openingDateView.setEnabled(false);
        endDateView.setEnabled(false);
        registerDateView.setEnabled(false);

        // Hiding the submit button leaves the screen with no way to send changes.
        submitButton.setVisibility(View.GONE);
        loadPhotos();
    }

    /**
     * Each of the four loads follows the same pattern. A null URL becomes "", the camera icon
     * shows while loading, and the no-photo image shows on failure. The image is center-cropped
     * and then given rounded corners of 4 dp converted to pixels, so at a display density of 3.0
     * the radius is 12 px.
     */
    private void loadPhotos() {
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.getImageUrl(
                        carData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) (TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics()
                        )))))
                .into(frontPhotoView);
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.getImageUrl(
                        carData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) (TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics()
                        )))))
                .into(backPhotoView);
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.getImageUrl(
                        carData.affiliatedPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) (TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics()
                        )))))
                .into(affiliationPhotoView);
        GlideApp.with(this)
                .load(StringUtils.orDefault(DictUtils.getImageUrl(
                        carData.yearValidity), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.img_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) (TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics()
                        )))))
                .into(yearValidityPhotoView);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Compares views by identity to pick which stored photo path to preview; any other clicked
        // view does nothing.
        if (view == frontPhotoView) {
            previewPhoto(carData.drivingLicenseFrontPhoto);
        } else if (view == backPhotoView) {
            previewPhoto(carData.drivingLicenseBackPhoto);
        } else if (view == affiliationPhotoView) {
            previewPhoto(carData.affiliatedPhoto);
        } else if (view == yearValidityPhotoView) {
            previewPhoto(carData.yearValidity);
        }
    }

    /**
     * An empty or null path only shows a toast. Otherwise a one-item list holding the preview URL
     * is passed with start index size − 1, which is 0.
     */
    private void previewPhoto(String file) {
        if (StringUtils.isNotEmpty(file)) {
            List<String> urls = new ArrayList<>();
            urls.add(DictUtils.getPreviewUrl(file));
            ImagePreviewActivity.start(this, urls, urls.size() - 1);
        } else {
            toast("没有照片呀");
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
