/*
 * Lets the user register a vehicle licence by editing one CarDataBean received under "intent_data"
 * and returning it under "intent_result_data" with RESULT_OK. initData loads the bean, attaches
 * the switch listeners and calls bindData to fill the form; photo taps record a type code in
 * currentPhotoType, and the example popup, compression and upload callbacks read that code later.
 * Uploaded pictures are stored by type, and pictures that DictUtils maps to an OCR type are also
 * sent for recognition, which fills form fields and may run the plate registration check. On
 * submit, onClick validates fields in a fixed order and copies the form into the bean. A confirm
 * dialog then leads to queryAgreement, which ends in checkOwnerType or saveDrivingLicence, and
 * both of those mark the bean saved and finish the screen after short delays.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.api.GetCanRegisterPlateApi;
import com.velbera.truckmarket.http.api.GetCarIsQueryAgreementApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.ui.dialog.DeclarationDialog;
import com.velbera.truckmarket.ui.model.CarAgreementModel;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup.Builder;
import com.lxj.xpopup.interfaces.SimpleCallback;

import dev.utils.app.ScreenUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 车辆注册：行驶证
 */
public final class CarDrivingLicenceRegisterActivity extends com.velbera.truckmarket.app.AppActivity {



    /**
     * Callback contract for start: onResult receives the bean parsed from the result Intent when
     * the result code is RESULT_OK, onCancel runs for any other code, and neither runs when the
     * result Intent is null.
     */
    public interface OnRegisterListener {

        /**
         * 获取车辆信息
         */
        void onResult(CarDataBean carData);

        /**
         * 取消获取
         */
        void onCancel();
    }

    /**
     * 车辆信息
     */
    private CarDataBean carData;

    private AppCompatTextView tvLicenseTitle;

    private AppCompatTextView tvLicenseTitleEnd;

    private AppCompatImageView imgFrontPhoto;

    private AppCompatImageView imgBackPhoto;

    private AppCompatImageView imgYearValidityPhoto;

    /**
     * Row holding the affiliation photo; it is made visible only when the vehicle is marked as not
     * owned and enableAffiliation is true.
     */
    private LinearLayoutCompat photoLayout;

    private AppCompatImageView imgAffiliationPhoto;

    private AppCompatEditText plateNoEditText;

    private AppCompatTextView validityDateView;

    /**
     * Holds the remaining licence fields; it becomes visible once a front photo is uploaded or
     * accepted after the plate check, or when the bean was already saved before.
     */
    private ShapeLinearLayout otherLayout;

    private AppCompatTextView carTypeView;

    private SwitchButton ownerSwitch;

    private SwitchButton matchTrailerSwitch;

    /**
     * Separator shown together with trailerLayout whenever the match-trailer switch is on.
     */
    private View trailerLine;

    /**
     * Separator and row for the match-trailer switch; setTrailerVisibility shows both only when
     * carData.isHaveTrailer is true.
     */
    private View matchTrailerLine;

    private LinearLayoutCompat trailerLayout;

    private LinearLayoutCompat matchTrailerLayout;

    private AppCompatTextView trailerNameView;

    private AppCompatTextView plateColorView;

    private AppCompatEditText vinEditText;

    private AppCompatEditText engineNoEditText;

    private AppCompatTextView energyTypeView;

    private AppCompatEditText issuingAuthorityEditText;

    private AppCompatEditText loadCapacityEditText;

    private AppCompatEditText totalWeightEditText;

    private AppCompatEditText outerSizeEditText;

    private AppCompatEditText possessorEditText;

    private AppCompatEditText brandEditText;

    private AppCompatTextView registerDateView;

    private AppCompatTextView issueDateView;

    private AppCompatEditText archivesNumberEditText;

    private SubmitButton submitButton;

    /**
     * Default MMKV store, used here for the fallback tonnage strings "vehicletonnage" and
     * "grossmass" when neither the bean nor OCR supplies a weight.
     */
    private MMKV mmkv;

    /**
     * Example image resource handed to ExamplePhotoPopup; showExamplePhoto assigns -100 for types
     * 8 and 104, which have no example mipmap, and leaves the previous value for unknown types.
     */
    private int photoExampleRes = -100;

    /**
     * Title and hint for the example popup, overwritten by showExamplePhoto's switch on every
     * photo tap.
     */
    private String photoTitle;

    private String photoHint;

    /**
     * Kept in a field so the dismiss callback can ask it which action the user picked through
     * getSelectType.
     */
    private ExamplePhotoPopup examplePopup;

    /**
     * Action list shown in the example popup; the codes "1", "2" and "3" are the values compared
     * in the popup's dismiss callback to take, view or delete a photo.
     */
    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * Default declaration text for buildAgreementSpan; queryAgreement replaces it only with a
     * server template that contains the declaration keyword after its first character, so the
     * keyword is present in every text this field holds.
     */
    private String agreementText = "  请阅读以下内容，并保证提交信息真实准确：当您注册的车辆登记在其他人名下(包括不限于公司、其他组织），" +
            "您可以在车辆注册页面，自己选择非自有车辆，拍照上传《挂靠协议》或《车主声明》等文件材料，增加审核通过率；或者平台会在您点击“我已阅读并同意”" +
            "并且车辆审核通过后，自动生成一份《车辆所有权声明》。当您注册的车辆登记在您本人名下，则声明协议不会对外展示。";

    /**
     * Address opened by the clickable keyword in the agreement text; it starts null and is filled
     * from the queryAgreement response.
     */
    private String agreementUrl;

    /**
     * 服务端返回的是否需要校验车辆所有权
     */
    private boolean isQueryAgreement = false;

    /**
     * 是否启用挂靠协议照片
     */
    private boolean enableAffiliation;

    /**
     * Trailer chosen in TrailerSelectListActivity; it starts as an empty bean, is passed back to
     * that screen as the current choice, and its id is copied into carData.trailerId on submit.
     */
    private TrailerDataBean trailerData = new TrailerDataBean();

    /**
     * Type code of the photo slot last tapped; 5 (front page) is the starting value, and upload
     * and delete branches both switch on these same codes.
     */
    private int currentPhotoType = 5;

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity before initView looks up its views.
        return R.layout.car_driving_licence_activity;
    }

    @Override
    public void initView() {
        tvLicenseTitle = findViewById(R.id.tv_driver_license_title);
        tvLicenseTitleEnd = findViewById(R.id.tv_driver_license_title_end);
        imgFrontPhoto = findViewById(R.id.img_vehicle_license_front_photo);
        imgBackPhoto = findViewById(R.id.img_vehicle_license_reverse_photo);
        imgYearValidityPhoto = findViewById(R.id.img_car_year_validity_photo);
        photoLayout = findViewById(R.id.ll_photo_two);
        imgAffiliationPhoto = findViewById(R.id.img_car_affiliation_photo);
        plateNoEditText = findViewById(R.id.et_plate_no);
        validityDateView = findViewById(R.id.tv_vehicle_license_end_date);
        otherLayout = findViewById(R.id.ll_driving_licence_other);
        carTypeView = findViewById(R.id.tv_car_type);
        ownerSwitch = findViewById(R.id.sb_is_own);
        matchTrailerLine = findViewById(R.id.line_is_match_trailer);
        matchTrailerLayout = findViewById(R.id.ll_is_match_trailer);
        matchTrailerSwitch = findViewById(R.id.sb_is_match_trailer);
        trailerLine = findViewById(R.id.line_trailer);
        trailerLayout = findViewById(R.id.ll_trailer);
        trailerNameView = findViewById(R.id.tv_trailer);
        plateColorView = findViewById(R.id.tv_plate_color);
        vinEditText = findViewById(R.id.et_vehicle_identification_no);
        engineNoEditText = findViewById(R.id.et_engine_no);
        energyTypeView = findViewById(R.id.tv_energy_type);
        issuingAuthorityEditText = findViewById(R.id.et_licence_issuing_authority);
        loadCapacityEditText = findViewById(R.id.et_ratified_load_capacity);
        totalWeightEditText = findViewById(R.id.et_total_weight);
        outerSizeEditText = findViewById(R.id.et_outer_size);
        possessorEditText = findViewById(R.id.et_possessor);
        brandEditText = findViewById(R.id.et_brand);
        registerDateView = findViewById(R.id.tv_vehicle_license_register_date);
        issueDateView = findViewById(R.id.tv_opening_date);
        archivesNumberEditText = findViewById(R.id.et_archives_number);
        submitButton = findViewById(R.id.sb_update);

        // 设置点击监听
        setOnClickListener(trailerNameView, imgAffiliationPhoto, imgFrontPhoto, imgYearValidityPhoto, imgBackPhoto,
                carTypeView, energyTypeView, issueDateView, plateColorView, validityDateView, registerDateView, submitButton);

        //车牌号输入完毕后校验是否已被注册
        plateNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Fires when the plate field gains or loses focus; only losing focus triggers the
            // check.
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Type 0 and an empty url make checkPlateRegistered skip both photo branches,
                    // so a typed plate only gets the registration check and never changes the
                    // front photo; the plate is trimmed and upper-cased first.
                    checkPlateRegistered(0, "", plateNoEditText.getText().toString().trim().toUpperCase());
                }
            }
        });
    }

    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        MMKV mmkvUser = MMKV.mmkvWithID("cache_user");
        // Read from the "cache_user" store; MMKV's decodeBool returns false for a missing key, so
        // the affiliation photo stays hidden unless the flag is stored as true.
        enableAffiliation = mmkvUser.decodeBool("enableAffiliationAgreement");
        carData = getParcelable("intent_data");
        // Without a bean nothing can be shown or edited, so the screen reports an error and
        // closes.
        if (null == carData) {
            toastError("数据错误！");
            finish();
            // finish does not stop this method, so the return is what keeps bindData from running
            // with a null bean.
            return;
        }
        submitButton.setVisibility(View.VISIBLE);
        // The same button serves for validation errors, progress and success states later, through
        // showError, showProgress, reset and showSucceed.
        submitButton.setText("保存");
        ownerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means owned: carOwner becomes 1, the affiliation row is hidden and any
                // affiliation photo is dropped, and refreshPhotos puts the placeholder back into
                // its image view.
                if (b) {
                    photoLayout.setVisibility(View.GONE);
                    carData.carOwner = 1;
                    carData.affiliatedPhoto = null;
                    refreshPhotos();
                } else {
                    // Unchecked means not owned, carOwner 2; the photo row appears only when the
                    // affiliation feature flag is on, otherwise the user sees no photo slot.
                    if (enableAffiliation) {
                        photoLayout.setVisibility(View.VISIBLE);
                    }
                    carData.carOwner = 2;
                }
            }
        });
        matchTrailerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the switch into isMatchTrailer as 1 or 0; submit requires a trailer
                // plate only while this is 1.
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

        bindData();

        // Entries of the example-popup action list; their values must stay in step with the "1",
        // "2", "3" checks in showExamplePhoto.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        if (carData.isDrivingLicenceSave) {
            // A bean already saved once reopens with all fields visible; otherwise the extra
            // fields stay as the layout sets them until a front photo is uploaded.
            otherLayout.setVisibility(View.VISIBLE);
        }
        plateNoEditText.setText(StringUtils.getString(carData.platenum, "").toUpperCase());
        plateColorView.setText(StringUtils.getString(DictUtils.getDictLabel(carData.vehicleplatecolorcode, "plateNumberColor")));
        //默认挂车
        if (StringUtils.isEmpty(carData.category)) {
            // An empty category defaults to "Q11" with isHaveTrailer true, so the match-trailer
            // row is shown and onClick's car-type guard passes on a fresh bean.
            carData.category = "Q11";
            carData.isHaveTrailer = true;
            setTrailerVisibility(carData.category);
        }
        carTypeView.setText(StringUtils.getString(DictUtils.getDictLabel(carData.category, "registCarType")));
        energyTypeView.setText(StringUtils.getString(DictUtils.getDictLabel(carData.fueltype, "fuelType")));
        vinEditText.setText(StringUtils.getString(carData.vin, ""));
        engineNoEditText.setText(StringUtils.getString(carData.enginenum, ""));
        issuingAuthorityEditText.setText(StringUtils.getString(carData.registcontrol, ""));
        // A zero tonnage is replaced by the stored "vehicletonnage" string or "34" when none is
        // stored; for example a new bean with an empty store shows 34, while a bean holding 31.5
        // shows that number.
        loadCapacityEditText.setText(StringUtils.getString(carData.vehicletonnage == 0 ? StringUtils.getString(mmkv.decodeString("vehicletonnage"), "34") : carData.vehicletonnage));
        // Same fallback for gross mass: the stored "grossmass" string, or "40" when none is
        // stored.
        totalWeightEditText.setText(StringUtils.getString(carData.grossmass == 0 ? StringUtils.getString(mmkv.decodeString("grossmass"), "40") : carData.grossmass));
        possessorEditText.setText(StringUtils.getString(carData.ownername, ""));
        brandEditText.setText(StringUtils.getString(carData.vehicleBrand, ""));
        outerSizeEditText.setText(StringUtils.getString(carData.outerSize, ""));
        archivesNumberEditText.setText(StringUtils.getString(carData.archivesNumber, ""));
        // Zero or negative timestamps show as blank so the date checks on submit treat them as
        // missing; positive ones are shown as yyyy-MM-dd.
        issueDateView.setText(carData.issuedate <= 0 ? "" : DateUtils.formatTime(carData.issuedate, "yyyy-MM-dd"));
        validityDateView.setText(carData.drivingLicenseValidity <= 0 ? "" : DateUtils.formatTime(carData.drivingLicenseValidity, "yyyy-MM-dd"));
        registerDateView.setText(carData.registdate <= 0 ? "" : DateUtils.formatTime(carData.registdate, "yyyy-MM-dd"));

        // Trailer row visibility follows isMatchTrailer, where any nonzero value shows it together
        // with the stored trailer plate.
        if (carData.isMatchTrailer == 0) {
            trailerLayout.setVisibility(View.GONE);
        } else {
            trailerLayout.setVisibility(View.VISIBLE);
            trailerNameView.setText(StringUtils.checkValue(carData.trailerPlate));
        }
        ownerSwitch.setEnabled(true);
        // Owner state 1 checks the switch; any other value, including 2, leaves it unchecked.
        ownerSwitch.setChecked(carData.carOwner == 1);
        matchTrailerSwitch.setEnabled(true);
        matchTrailerSwitch.setChecked(carData.isMatchTrailer == 1);
        plateNoEditText.setEnabled(true);
        plateColorView.setEnabled(true);
        carTypeView.setEnabled(true);
        trailerNameView.setEnabled(true);
        energyTypeView.setEnabled(true);
        vinEditText.setEnabled(true);
        engineNoEditText.setEnabled(true);
        issuingAuthorityEditText.setEnabled(true);
        loadCapacityEditText.setEnabled(true);
        totalWeightEditText.setEnabled(true);
        possessorEditText.setEnabled(true);
        brandEditText.setEnabled(true);
        outerSizeEditText.setEnabled(true);
        archivesNumberEditText.setEnabled(true);
        issueDateView.setEnabled(true);
        validityDateView.setEnabled(true);
        registerDateView.setEnabled(true);
        refreshPhotos();
    }

    private void refreshPhotos() {
        // Each of the four slots loads the bean's stored path through DictUtils.getImageUrl; a
        // missing path becomes an empty string, and the gray camera icon is both placeholder and
        // error image, so an empty slot shows the camera.
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(carData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(imgFrontPhoto);

        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(carData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(imgBackPhoto);

        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(carData.affiliatedPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(imgAffiliationPhoto);
        
        // Loaded last, but the four loads are independent, so their order has no effect on the
        // result.
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(carData.yearValidity), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(imgYearValidityPhoto);
    }

    /**
     * Reads a JSON array stored in the default MMKV under field, each element needing "text" and
     * "value", and shows the texts as a bottom list. A missing or empty entry returns with no
     * dialog; a malformed array or missing key ends in the JSONException catch, also with no
     * dialog.
     */
    private void showTypeSelector(String typeName, String field, int showType) {
        if (!StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(field))) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString(field));
            // types and names are filled in the same order, so the position the list reports
            // indexes the matching TypeBean.
            List<TypeBean> types = new ArrayList<>(jsonArray.length());
            List<String> names = new ArrayList<>();
            JSONObject jsonObject;
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                TypeBean typeBean = new TypeBean(jsonObject.getString("text"), jsonObject.getString("value"));
                types.add(typeBean);
                names.add(jsonObject.getString("text"));
            }
            // Height is capped at two thirds of the screen, with integer division first: a 2400 px
            // screen gives 2400 / 3 * 2 = 1600 px.
            new Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asBottomList(typeName, names.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // showType selects the target: 0 writes the plate colour, 1 the car
                            // type, and any other value the energy type; each branch sets both the
                            // shown label and the bean's code.
                            if (showType == 0) {
                                plateColorView.setText(text);
                                carData.vehicleplatecolorcode = types.get(position).value;
                            } else if (showType == 1) {
                                carTypeView.setText(text);
                                carData.category = types.get(position).value;
                                // isHaveTrailer is true only when the chosen type's description is
                                // exactly "1"; setTrailerVisibility then shows or hides the
                                // match-trailer row.
                                carData.isHaveTrailer = "1".equals(types.get(position).description);
                                setTrailerVisibility(carData.category);
                            } else {
                                energyTypeView.setText(text);
                                carData.fueltype = types.get(position).value;
                            }
                        }
                    }).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());
        if (view == carTypeView) {
            showTypeSelector(getString(R.string.hint_txt_car_type), "registCarType", 1);
        } else if (StringUtils.isEmpty(carData.category)) {
            // Shake plus warning is the feedback used for each missing field in this method.
            carTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toastWarn("请先选择车辆类型！");
        } else if (view == submitButton) {
            // Submit checks run top to bottom and stop at the first missing item: the three
            // photos, plate, validity date, expiry, car type and trailer, then the text fields;
            // each failure shows the button error state for 3000 ms.
            if (StringUtils.isEmpty(carData.drivingLicenseFrontPhoto)) {
                imgFrontPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn("请拍摄行驶证正面照");
            } else if (StringUtils.isEmpty(carData.drivingLicenseBackPhoto)) {
                imgBackPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn("请拍摄行驶证副页照");

            } else if (StringUtils.isEmpty(carData.yearValidity)) {
                imgYearValidityPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn("请拍摄行驶证年审照片");

            } else if (StringUtils.isEmpty(plateNoEditText.getText().toString())) {
                plateNoEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn(getString(R.string.hint_txt_plate_no));
            } else if (StringUtils.isEmpty(validityDateView.getText().toString())) {
                validityDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn(getString(R.string.hint_car_licence_end_date));
            } else if (DateUtils.getTimeDiffByCurrent(validityDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                validityDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn("行驶证年检有效期已过期！请修改");

            } else if (StringUtils.isEmpty(carTypeView.getText().toString())) {
                carTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn(getString(R.string.hint_txt_car_type));
            } else if (carData.isMatchTrailer == 1 && StringUtils.isEmpty(trailerNameView.getText().toString())) {
                trailerNameView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3 * 1000);
                toastWarn(getString(R.string.hint_txt_select_trailer));
            } else {
                // Copied before the remaining checks, so the bean carries the chosen trailer id,
                // or the empty bean's id when none was chosen, even if a later check fails.
                carData.trailerId = trailerData.id;
                if (StringUtils.isEmpty(plateColorView.getText().toString())) {
                    plateColorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_plate_color));
                } else if (StringUtils.isEmpty(vinEditText.getText().toString())) {
                    vinEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_vehicle_identification_no));
                } else if (StringUtils.isEmpty(engineNoEditText.getText().toString())) {
                    engineNoEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_engine_no));
                } else if (StringUtils.isEmpty(energyTypeView.getText().toString()) || carData.fueltype == null) {
                    energyTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_energy_type));
                } else if (StringUtils.isEmpty(issuingAuthorityEditText.getText().toString())) {
                    issuingAuthorityEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_licence_institution));
                } else if (StringUtils.isEmpty(loadCapacityEditText.getText().toString())) {
                    loadCapacityEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_ratified_load_capacity));
                } else if (StringUtils.isEmpty(totalWeightEditText.getText().toString())) {
                    totalWeightEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_total_weight));
                } else if (StringUtils.isEmpty(possessorEditText.getText().toString())) {
                    possessorEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_possessor));
                } else if (StringUtils.isEmpty(brandEditText.getText().toString())) {
                    brandEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_brand));
                } else if (StringUtils.isEmpty(outerSizeEditText.getText().toString())) {
                    outerSizeEditText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_txt_outer_size));
                } else if (StringUtils.isEmpty(registerDateView.getText().toString())) {
                    registerDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3 * 1000);
                    toastWarn(getString(R.string.hint_select_date));
                } else {
                    //保存车辆信息
                    carData.platenum = plateNoEditText.getText().toString().trim();
                    carData.vin = vinEditText.getText().toString().trim();
                    carData.enginenum = engineNoEditText.getText().toString().trim();
                    carData.registcontrol = issuingAuthorityEditText.getText().toString().trim();
                    // The tonnage text must parse as a double, for example "34" becomes 34.0 and
                    // "31.5" becomes 31.5.
                    carData.vehicletonnage = Double.parseDouble(loadCapacityEditText.getText().toString().trim());
                    carData.grossmass = Double.parseDouble(totalWeightEditText.getText().toString().trim());
                    carData.ownername = possessorEditText.getText().toString().trim();
                    carData.vehicleBrand = brandEditText.getText().toString().trim();
                    carData.outerSize = outerSizeEditText.getText().toString().trim();
                    carData.archivesNumber = archivesNumberEditText.getText().toString().trim();
                    carData.issuedate = DateUtils.parseLong(registerDateView.getText().toString(), "yyyy-MM-dd");

                    // The plate confirmation cannot be dismissed by an outside tap or back press,
                    // so only its two buttons decide between querying the agreement and resetting
                    // the button.
                    new Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asConfirm("提示", "请确认注册车牌是否为：" + carData.platenum + " ?",
                                    new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            queryAgreement();
                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            submitButton.reset();
                                        }
                                    })
                            .show();
                }
            }
        } else if (view == imgFrontPhoto) {
            // The type code is stored before the popup opens because the popup's dismiss callback,
            // and later the compression and upload steps, read it from this field.
            currentPhotoType = 5;
            showExamplePhoto(carData.drivingLicenseFrontPhoto);
        } else if (view == imgBackPhoto) {
            currentPhotoType = 6;
            showExamplePhoto(carData.drivingLicenseBackPhoto);
        } else if (view == imgAffiliationPhoto) {
            currentPhotoType = 104;
            showExamplePhoto(carData.affiliatedPhoto);
        } else if (view == imgYearValidityPhoto) {
            currentPhotoType = 105;
            showExamplePhoto(carData.yearValidity);
        } else if (view == issueDateView) {
            // Date pickers stay locked until the matching photo path exists; only null is tested,
            // so an empty string path still opens the picker.
            if (carData.drivingLicenseFrontPhoto == null) {
                toastWarn("请先上传驾驶证正页照片！");
            } else {
                // The picker mode numbers 0, 2 and 3 route the chosen date to the issue, validity
                // and register fields in showDatePicker.
                showDatePicker(0);
            }
        } else if (view == validityDateView) {
            if (carData.drivingLicenseBackPhoto == null) {
                toastWarn("请先上传驾驶证副页照片！");
            } else {
                showDatePicker(2);
            }
        } else if (view == registerDateView) {
            if (carData.drivingLicenseFrontPhoto == null) {
                toastWarn("请先更新驾驶证正页照片！");
            } else {
                showDatePicker(3);
            }
        } else if (view == plateColorView) {
            showTypeSelector(getString(R.string.hint_txt_plate_color), "plateNumberColor", 0);
        } else if (view == energyTypeView) {
            showTypeSelector(getString(R.string.hint_txt_energy_type), "fuelType", 2);
        } else if (view == trailerNameView) {
            // The current selection is passed in; on a pick the label and trailerData are both
            // replaced, and cancelling leaves them as they were.
            TrailerSelectListActivity.start(this, trailerData, new TrailerSelectListActivity.OnSelectListener() {
                @Override
                public void onSelect(TrailerDataBean data) {
                    trailerNameView.setText(data.platenum);
                    trailerData = data;
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 显示示例图片
     */
    private void showExamplePhoto(String currentUrl) {
        // Sets title, hint and example image for the stored type code; the codes 101 and 102 also
        // depend on isHaveTrailer. An unknown code leaves the previous values in place.
        switch (currentPhotoType) {
            case 5:
                photoTitle = "行驶证主页照片";
                photoHint = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                photoExampleRes = R.mipmap.img_example_vehicle_license_front;
                break;
            case 6:
                photoTitle = "行驶证副页照片";
                photoHint = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                photoExampleRes = R.mipmap.img_example_vehicle_license_second;
                break;
            case 8:
                photoTitle = "保险证明照片";
                photoHint = "请上传保险证明照片，确保照片清晰，亮度均匀";
                photoExampleRes = -100;
                break;
            case 104:
                photoTitle = "挂靠协议照片";
                photoHint = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                photoExampleRes = -100;
                break;
            case 105:
                photoTitle = "行驶证年审页照片";
                photoHint = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                photoExampleRes = R.mipmap.img_example_year_validity;
                break;
            case 101:
                if (carData.isHaveTrailer) {
                    photoTitle = "牵引车道路运输证照片";
                    photoHint = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                } else {
                    photoTitle = "道路运输证照片";
                    photoHint = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                }
                photoExampleRes = R.mipmap.img_example_road_transport_certificate;
                break;
            case 102:
                if (carData.isHaveTrailer) {
                    photoTitle = "挂车道路运输证照片";
                    photoHint = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    photoExampleRes = R.mipmap.img_example_road_transport_certificate;
                } else {
                    photoTitle = "车尾照片";
                    photoHint = "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    photoExampleRes = R.mipmap.img_example_car_end;
                }
                break;
            case 103:
                photoTitle = "人车合照";
                photoHint = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                photoExampleRes = R.mipmap.img_car_goods_example;
                break;
            default:
                break;
        }

        // A new popup is built for each tap and kept in examplePopup so onDismiss can ask what was
        // chosen.
        examplePopup = new ExamplePhotoPopup(getActivity(), photoTitle, photoHint, photoExampleRes, typeList);
        new Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The selected action code decides the path; a dismiss with no action
                        // matching these codes does nothing besides the base dismiss.
                        String type = examplePopup.getSelectType();
                        if ("1".equals(type)) {
                            // Without both permissions the user first sees an explanation dialog;
                            // the return means the picker opens only from
                            // requestStoragePermission's granted paths.
                            if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                new Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm(
                                                "相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意",
                                                "同意",
                                                new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        requestStoragePermission();
                                                    }
                                                },
                                                new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                },
                                                false
                                        ).show();
                                return;
                            }
                            //拍照
                            ImageSelectActivity.start(CarDrivingLicenceRegisterActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first selected path is used, and the type code read
                                    // here is whatever currentPhotoType holds when the pick
                                    // returns.
                                    compressImage(currentPhotoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else if ("2".equals(type)) {
                            //查看
                            if (StringUtils.isNotEmpty(currentUrl)) {
                                List<String> data = new ArrayList<>();
                                data.add(DictUtils.getFullUrl(currentUrl));
                                // A single-image list, so the start index size() - 1 is 0.
                                ImagePreviewActivity.start(CarDrivingLicenceRegisterActivity.this, data, data.size() - 1);
                            } else {
                                toast("没有照片呀");
                            }
                        } else if ("3".equals(type)) {
                            //删除
                            if (StringUtils.isNotEmpty(currentUrl)) {
                                // Deleting clears only the bean field for the current type code;
                                // refreshPhotos then shows the camera placeholder in that slot.
                                switch (currentPhotoType) {
                                    case 5:
                                        carData.drivingLicenseFrontPhoto = null;
                                        break;
                                    case 6:
                                        carData.drivingLicenseBackPhoto = null;
                                        break;
                                    case 104:
                                        carData.affiliatedPhoto = null;
                                        break;
                                    case 105:
                                        carData.yearValidity = null;
                                        break;
                                    case 8:
                                        carData.insurancecertificatefileid = null;
                                        break;
                                    case 101:
                                        carData.carHeardPhoto = null;
                                        break;
                                    case 102:
                                        carData.carTailPhoto = null;
                                        break;
                                    case 103:
                                        carData.carAllPhoto = null;
                                        break;
                                    default:
                                        break;

                                }
                                refreshPhotos();
                            } else {
                                toast("请先拍照！");
                            }
                        }
                        // The base dismiss runs after the chosen action has been started.
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePopup)
                .show();

    }

    private void requestStoragePermission() {
        // Requests storage and camera together and opens the picker only on full success: partial
        // grants toast, a permanent denial sends the user to the settings page, and returning with
        // the grants opens the picker.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ImageSelectActivity.start(CarDrivingLicenceRegisterActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressImage(currentPhotoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(CarDrivingLicenceRegisterActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressImage(currentPhotoType, new File(data.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予相机以及存储权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    private void compressImage(int uploadType, File file) {
        // Shrinks the picked file with limits of 1200 px and 250 before upload; onSuccess hands
        // the compressed file to uploadImage along with the type code captured when this method
        // was called.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        // The loading dialog opened here is closed in onError, and on success the
                        // upload callbacks take over the loading state.
                        showLoading();
                    }

                    @Override
                    public void onError(String error) {
                        Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        uploadImage(uploadType, file);
                    }
                })
                .start();
    }

    /**
     * Sends the file for upload and, when DictUtils.getOcrType gives a type other than
     * "NO_OCR_PHOTO", also for recognition; the two requests run side by side and both use the
     * same type code.
     */
    private void uploadImage(int type, File file) {
        String ocrType = DictUtils.getOcrType(type);
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new HttpCallback<HttpData<FileBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        // The returned file name is stored in the bean field for the type code;
                        // type 5 also reveals the remaining licence fields.
                        String photoUrl = StringUtils.getString(result.getData().fileName);
                        if (type == 103) {
                            carData.carAllPhoto = photoUrl;
                        } else if (type == 8) {
                            carData.insurancecertificatefileid = photoUrl;
                        }else if (type == 101) {
                            carData.carHeardPhoto = photoUrl;
                        }else if (type == 102) {
                            carData.carTailPhoto = photoUrl;
                        }else if (type == 104) {
                            carData.affiliatedPhoto = photoUrl;
                        }else if (type == 105) {
                            carData.yearValidity = photoUrl;
                        }else if (type == 5) {
                            //行驶证主页照片
                            carData.drivingLicenseFrontPhoto = photoUrl;
                            otherLayout.setVisibility(View.VISIBLE);
                        } else if (type == 6) {
                            //行驶证副页照片
                            carData.drivingLicenseBackPhoto = photoUrl;
                        }
                        // The compressed copy is removed after a successful upload, and
                        // refreshPhotos shows the new picture.
                        FileUtils.deleteFile(file);
                        refreshPhotos();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The base onEnd runs here only for photos without OCR; for OCR photos the
                        // recognition request's onEnd hides the loading dialog.
                        if ("NO_OCR_PHOTO".equals(ocrType)) {
                            super.onEnd(call);
                        }
                    }
                });

        //需要 OCR 识别的照片
        if (!"NO_OCR_PHOTO".equals(ocrType)) {
            EasyHttp.post(this)
                    .api(new UniversalOCRApi().setType(ocrType).setFile(file))
                    .request(new HttpCallback<HttpData<OCRBean>>(this) {
                        @Override
                        public void onStart(Call call) {
                            showLoading("图片识别中。。。");
                        }

                        @Override
                        public void onSucceed(HttpData<OCRBean> result) {
                            // Each recognised entry is matched by its label text and copied into
                            // the matching field; entries with labels not listed here are ignored.
                            if (result.getData().info != null && result.getData().info.size() > 0) {
                                for (OCRWordsBean infoData : result.getData().info) {
                                    if ("号牌号码".equals(infoData.word)) {
                                        // The plate is taken only from a front-page photo (type
                                        // 5), and the check receives the OCR url so it can keep or
                                        // drop the front photo depending on the registration
                                        // answer.
                                        if (type == 5) {
                                            plateNoEditText.setText(StringUtils.getString(infoData.value));
                                            checkPlateRegistered(type, StringUtils.getString(result.getData().url, ""), plateNoEditText.getText().toString().trim().toUpperCase());
                                        }
                                    } else if ("车辆识别代号".equals(infoData.word)) {
                                        vinEditText.setText(StringUtils.getString(infoData.value));
                                    } else if ("发证单位".equals(infoData.word)) {
                                        issuingAuthorityEditText.setText(StringUtils.getString(infoData.value));
                                    } else if ("发证日期".equals(infoData.word)) {
                                        // Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd;
                                        // "20190315" becomes "2019-03-15".
                                        long openDate = DateUtils.parseLong(infoData.value, "yyyyMMdd");
                                        carData.issuedate = openDate;
                                        issueDateView.setText(StringUtils.getString(DateUtils.formatTime(openDate, "yyyy-MM-dd")));
                                    } else if ("注册日期".equals(infoData.word)) {
                                        long registerDate = DateUtils.parseLong(infoData.value, "yyyyMMdd");
                                        carData.registdate = registerDate;
                                        registerDateView.setText(StringUtils.getString(DateUtils.formatTime(registerDate, "yyyy-MM-dd")));
                                    } else if ("检验记录".equals(infoData.word)) {
                                        //检验有效期
                                        if (!StringUtils.isNotEmpty(infoData.value)) {
                                            continue;
                                        }

                                        // Keeps the text before the first 月, adds 月 back, and sets
                                        // the day to the month's last day: a value starting
                                        // 2025年06月 gives 2025年06月30日, stored and shown as
                                        // 2025-06-30.
                                        String mon = StringUtils.split(infoData.value, "月")[0];
                                        String yearMon = mon + "月";
                                        String day = DateUtils.getMonthDayNumberAll(DateUtils.getYear(yearMon, "yyyy年MM月"), DateUtils.getMonth(yearMon, "yyyy年MM月")) + "日";

                                        long endDate = DateUtils.parseLong(yearMon + day, "yyyy年MM月dd日");
                                        carData.drivingLicenseValidity = endDate;
                                        validityDateView.setText(StringUtils.getString(DateUtils.formatTime(endDate, "yyyy-MM-dd")));
                                    } else if ("所有人".equals(infoData.word)) {
                                        possessorEditText.setText(StringUtils.getString(infoData.value));
                                    } else if ("品牌型号".equals(infoData.word)) {
                                        brandEditText.setText(StringUtils.getString(infoData.value));
                                    } else if ("外廓尺寸".equals(infoData.word)) {
                                        outerSizeEditText.setText(StringUtils.getString(infoData.value));
                                    } else if ("档案编号".equals(infoData.word)) {
                                        archivesNumberEditText.setText(StringUtils.checkValue(infoData.value, vinEditText.getText().toString()));
                                    } else if ("发动机号码".equals(infoData.word)) {
                                        engineNoEditText.setText(StringUtils.getString(infoData.value));
                                    } else if ("核定载质量".equals(infoData.word)) {
                                        if (StringUtils.isNotEmpty(infoData.value)) {
                                            // Weights come in kilograms and are shown in tonnes:
                                            // "31500kg" gives 31500 / 1000 = 31.5.
                                            double tonnage = Double.parseDouble(StringUtils.split(infoData.value, "kg")[0]) / 1000;
                                            loadCapacityEditText.setText(StringUtils.getString(tonnage));
                                        } else {
                                            // With no recognised value the field falls back to the
                                            // stored tonnage string, or "34" when none is stored;
                                            // gross mass below uses "grossmass" and "40".
                                            loadCapacityEditText.setText(StringUtils.getString(mmkv.decodeString("vehicletonnage"), "34"));
                                        }
                                    } else if ("总质量".equals(infoData.word)) {
                                        if (StringUtils.isNotEmpty(infoData.value)) {
                                            double tonnage = Double.parseDouble(StringUtils.split(infoData.value, "kg")[0]) / 1000;
                                            totalWeightEditText.setText(StringUtils.getString(tonnage));
                                        } else {
                                            totalWeightEditText.setText(StringUtils.getString(mmkv.decodeString("grossmass"), "40"));
                                        }
                                    }else if ("燃油类型".equals(infoData.word)) {
                                        // The recognised label is turned into a dictionary code;
                                        // when no code matches, the label is cleared so the energy
                                        // check on submit fails until the user picks one.
                                        carData.fueltype = DictUtils.getDictValue(infoData.value,"fuelType");
                                        if(StringUtils.isEmpty(carData.fueltype)){
                                            toastWarn("无法识别出的对应的能源类型，请手动选择！");
                                            energyTypeView.setText(null);
                                        }else{
                                            energyTypeView.setText(StringUtils.getString(infoData.value));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onEnd(Call call) {
                            // Closes the recognition loading dialog whether the request succeeded
                            // or failed.
                            hideLoading();
                            super.onEnd(call);
                        }
                    });
        }
    }

    /**
     * Asks the server whether platenum is already registered; an empty plate returns at once. type
     * and url are used only for an OCR front-page check (type 5 with a url), where the answer
     * decides whether the front photo is kept.
     */
    private void checkPlateRegistered(int type, String url, String platenum) {
        if (StringUtils.isEmpty(platenum)) {
            return;
        }
        EasyHttp.get(this)
                .api(new GetCanRegisterPlateApi().setPlateNum(platenum))
                .request(new HttpCallback<HttpData<GetCanRegisterPlateApi.Bean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<GetCanRegisterPlateApi.Bean> result) {
                        // A missing body or a null isRegister leaves everything unchanged.
                        if (result.getData() == null || result.getData().isRegister == null) {
                            return;
                        }
                        if (result.getData().isRegister == 1) {

                            // A registered plate read from a front photo drops that photo and
                            // hides the remaining fields, so the same licence cannot move on.
                            if (type == 5 && StringUtils.isNotEmpty(url)) {
                                carData.drivingLicenseFrontPhoto = null;
                                refreshPhotos();
                                otherLayout.setVisibility(View.GONE);
                            }
                            // With a "cache_transition" value in the user store the plate is just
                            // rejected and cleared; without one the server's isAccept decides
                            // whether pick-up is offered.
                            if (StringUtils.isNotEmpty(MMKV.mmkvWithID("cache_user").decodeString("cache_transition"))) {
                                toastError("当前车牌号车辆已被注册！");
                                plateNoEditText.setText(null);
                            } else {
                                // When isAccept is 1 the user can switch to SubmitCarActivity with
                                // the plate and truckId; the authentication screen and this one
                                // are then closed.
                                if (result.getData().isAccept == 1) {
                                    new Builder(getContext())
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("提示", "当前车牌号车辆已被注册，是否直接去接车？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    //车牌号
                                                    SelectCarListBean data = new SelectCarListBean();
                                                    data.plateNum = plateNoEditText.getText().toString().trim();
                                                    data.truckId = result.getData().truckId;
                                                    SubmitCarActivity.start(getActivity(), false, 1, data);
                                                    // 结束车辆认证页面和当前页面
                                                    ActivityStack.getInstance().finishActivity(CarAuthenticationActivity.class);
                                                    getActivity().finish();
                                                }
                                            }).show();
                                } else {
                                    // Otherwise an error toast built from the server remark and a
                                    // fixed message is shown, and the plate field is left as it
                                    // is.
                                    toastError(StringUtils.checkValue("当前车牌号车辆已被注册,且正在执行任务！", result.getData().remark));
                                }
                            }
                        } else {
                            // A free plate read from a front photo stores the OCR url as the front
                            // photo and shows the remaining fields.
                            if (type == 5 && StringUtils.isNotEmpty(url)) {
                                carData.drivingLicenseFrontPhoto = url;
                                otherLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 选择时间
     */
    private void showDatePicker(int i) {
        // Mode i picks the target: 0 is the issue date, 2 validity, 3 register date; any other
        // value discards the pick.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded, so 2024, 3, 5 shows as "2024-3-5", while
                // bindData and OCR show "2024-03-05".
                String time = year + "-" + month + "-" + day;
                switch (i) {
                    case 0:
                        issueDateView.setText(time);
                        carData.issuedate = DateUtils.parseLong(time, "yyyy-MM-dd");
                        break;
                    case 2:
                        validityDateView.setText(time);
                        carData.drivingLicenseValidity = DateUtils.parseLong(time, "yyyy-MM-dd");
                        break;
                    case 3:
                        registerDateView.setText(time);
                        carData.registdate = DateUtils.parseLong(time, "yyyy-MM-dd");
                        break;
                    default:
                        break;
                }
            }
        });
        wheelLayout.setDateMode(0);
        // Selectable range runs from 1900-01-01 to 3000-07-01, starting at today.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * carType is only tested for emptiness; the row visibility itself follows
     * carData.isHaveTrailer.
     */
    private void setTrailerVisibility(String carType) {
        if (StringUtils.isEmpty(carType)) {
            return;
        }
        if (carData.isHaveTrailer) {
            matchTrailerLine.setVisibility(View.VISIBLE);
            matchTrailerLayout.setVisibility(View.VISIBLE);
        } else {
            matchTrailerLine.setVisibility(View.GONE);
            matchTrailerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查询车辆所有权声明协议
     */
    private void queryAgreement() {
        //从后台获取声明协议
        EasyHttp.get(this)
                .api(new GetCarIsQueryAgreementApi()
                        .setIsDriver(carData.intentType == 0 ? 1 : 0)
                        .setDriverName(carData.intentType == 0 ? carData.driverName : null)
                        .setDriverIdCard(carData.intentType == 0 ? carData.driverIdCard : null)
                        .setPlateNum(carData.platenum)
                        .setOwnerName(carData.ownername))
                .request(new HttpCallback<HttpData<CarAgreementModel>>(this) {
                    // The button shows progress while the request runs and is reset when it ends.
                    @Override
                    public void onEnd(Call call) {
                        submitButton.reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state is shown one second after the failure.
                        postDelayed(()->{
                            submitButton.showError(3 * 1000);
                        },1000);
                    }

                    @Override
                    public void onSucceed(HttpData<CarAgreementModel> result) {
                        if (null != result.getData()) {
                            //获取到声明协议
                            if(result.getData().agreementTemplate!=null && result.getData().agreementTemplate.indexOf("车辆所有权声明") > 0){
                                agreementText = result.getData().agreementTemplate;
                            }
                            // The agreement address is taken from the response when present,
                            // otherwise the earlier value is kept.
                            agreementUrl = StringUtils.checkValue(agreementUrl, result.getData().agreementUrl);
                            // A server flag of 1 turns on the owner-name check; any other value
                            // skips it.
                            isQueryAgreement = result.getData().isQueryAgreement == 1;
                            carData.contractId = result.getData().contractId;
                            if (carData.carOwner == 2) {
                                StringUtils.isNotEmpty(carData.affiliatedPhoto);
                            }
                            // Order of outcomes: the server-requested owner check first, then a
                            // not-owned vehicle without an affiliation photo is stopped, and
                            // otherwise the data is saved.
                            if (isQueryAgreement) {
                                //根据所有人名称校验车辆归属
                                checkOwnerType();
                            } else if (carData.carOwner == 2 && StringUtils.isEmpty(carData.affiliatedPhoto)) {
                                imgAffiliationPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                                submitButton.showError(3 * 1000);
                                toastWarn("非自有车辆请拍摄挂靠协议照片");
                            } else {
                                saveDrivingLicence();
                            }
                        }
                    }
                });
    }

    /**
     * 保存基本资料
     */
    private void saveDrivingLicence() {
        // Setting isDrivingLicenceSave lets the back button leave without the unsaved warning and
        // reopens the form with all fields visible.
        carData.isDrivingLicenceSave = true;
        toastSuccess("资料已保存！");
        // The screen closes about two seconds after this call: one second to the success state in
        // saveAndExit, then one more before the result is returned.
        postDelayed(this::saveAndExit, 1000);
    }

    private void saveAndExit() {
        submitButton.showSucceed();
        // Copies the licence validity into loadLicenseValidity so the returned bean carries it in
        // both fields.
        carData.loadLicenseValidity = carData.drivingLicenseValidity;
        postDelayed(()->{
            exitWithResult();
        },1000);
    }

    /**
     * Same timing as saveAndExit, used after checkOwnerType has switched the vehicle to not owned.
     */
    private void saveNotOwnedAndExit() {
        submitButton.showSucceed();
        carData.loadLicenseValidity = carData.drivingLicenseValidity;
        postDelayed(()->{
            exitWithResultNow();
        },1000);
    }

    /**
     * Shows the declaration with its clickable keyword; declining only dismisses the dialog, and
     * agreeing saves through saveDrivingLicence.
     */
    private void showAgreementDialog() {
        submitButton.reset();
        new DeclarationDialog.AgreementDialog(getActivity())
                .setCancelable(false)
                .setConfirm("我已阅读并同意")
                .setCancel("不同意")
                .setContent(buildAgreementSpan())
                .setListener(new DeclarationDialog.AgreementListener() {
                    @Override
                    public void onCancel(com.hjq.base.BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(com.hjq.base.BaseDialog dialog, String content) {
                        saveDrivingLicence();
                    }
                })
                .show();
    }

    /**
     * 所有人名称含有单位类关键词时，自动改为非自有车辆
     */
    private void checkOwnerType() {
        // A possessor name longer than two characters counts as non-personal when it contains any
        // listed keyword; for example a name containing 物流 is flagged, while any name of two
        // characters or fewer never is.
        boolean notPersonal;
        if (possessorEditText.getText().toString().length() > 2) {
            String[] keywords = {"车队", "运输", "中心", "个体", "公司", "经营", "商店", "服务", "合伙", "经销", "货运",
                    "汽修", "信息", "物流", "商贸", "分销", "维修"};
            notPersonal = false;
            for (String keyword : keywords) {
                notPersonal = possessorEditText.getText().toString().contains(keyword);
                if (notPersonal) {
                    break;
                }
            }
        } else {
            notPersonal = false;
        }
        // Only a vehicle marked as owned is switched: the switch, photo row and carOwner are set
        // to not owned, the bean is marked saved and the screen exits through saveNotOwnedAndExit.
        if (carData.carOwner == 1 && notPersonal) {
            ownerSwitch.setChecked(false);
            if (enableAffiliation) {
                photoLayout.setVisibility(View.VISIBLE);
            }
            carData.carOwner = 2;
            toastWarn("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！");
            carData.isDrivingLicenceSave = true;
            postDelayed(this::saveNotOwnedAndExit, 1000);
            return;
        }
        // Names not flagged, or vehicles already marked not owned, are saved unchanged.
        saveDrivingLicence();
    }

    private SpannableString buildAgreementSpan() {
        String content = StringUtils.checkValue(agreementText);
        // The span covers the seven characters of the keyword starting at its first occurrence in
        // the text.
        int keywordStart = content.indexOf("车辆所有权声明");
        int keywordEnd = keywordStart + "车辆所有权声明".length();
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //跳转web页面
                AgentWebActivity.start(getActivity(), agreementUrl, "车辆所有权声明");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the link colour without underline; the ForegroundColorSpan added afterwards
                // sets the colour over the same range.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, keywordStart, keywordEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF));
        spannableString.setSpan(colorSpan, keywordStart, keywordEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Asks the user to keep the plate matching the account and offers to call the service number;
     * the Permissions aspect covers the CALL_PHONE request, and a missing dialler is reported by
     * toast.
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog() {
        new Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告",
                        "当前行驶证照片识别出的行驶证信息与原账号信息不一致，请保持车牌号码与以下信息一致。\n 车牌号码：【"
                                + carData.platenum
                                + "】\n如有疑问，请联系平台客服："
                                + getString(R.string.service_call),
                        "忽略",
                        "联系客服",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.service_call)));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    toast("未找到拨号应用！");
                                }
                            }
                        },
                        new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        },
                        false).show();
    }

    private void exitWithResult() {
        // The bean travels back under "intent_result_data", the key start's callback reads.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
        finish();
    }

    /**
     * Returns the bean in the same way as exitWithResult; saveNotOwnedAndExit uses this path.
     */
    private void exitWithResultNow() {
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // An unsaved form asks before leaving; "exit" finishes with no result Intent, so start's
        // callback gets null data and calls neither listener method.
        if (!carData.isDrivingLicenceSave) {
            new Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }, false).show();
        } else {
            super.onBackPressed();
        }
    }

    @Log
    public static void start(BaseActivity activity, CarDataBean carData, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarDrivingLicenceRegisterActivity.class);
        intent.putExtra("intent_data", carData);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onResult((CarDataBean) data.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        // Error, success and warning toasts all go through the same toast call.
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastWarn(CharSequence text) {
        toast(text);
    }

    /** Variant names of showDialog / hideDialog. */
    private void showLoading() {
        // Loading helpers map onto the base dialog methods; the message variant shows its text in
        // the dialog.
        showDialog();
    }

    private void showLoading(String message) {
        showDialog(message);
    }

    private void hideLoading() {
        hideDialog();
    }
}
