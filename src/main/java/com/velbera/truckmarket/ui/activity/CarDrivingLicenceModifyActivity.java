/*
 * Lets a user edit an existing vehicle's driving-licence record and resubmit it for review. The
 * CarDataBean passed in the intent is copied into the form by fillFormFromData. Edits from text
 * fields, dictionary pickers, date pickers, switches and the trailer picker are written back into
 * that same bean, and onClick checks every required field before submitUpdate posts it. Photos go
 * from showExamplePhotoDialog to the image picker, then compressImage, then uploadPhoto, which
 * stores the returned file name in the bean field chosen by the type and, for types with OCR,
 * fills form fields from recognised words. carData and photoType are mutable state shared by all
 * these callbacks, so photoType must be set before the photo popup opens and must not change until
 * an image has been picked.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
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
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarDrivingLicenceUpdateApi;
import com.velbera.truckmarket.http.api.GetCanRegisterPlateApi;
import com.velbera.truckmarket.http.api.GetCarIsQueryAgreementApi;
import com.velbera.truckmarket.http.api.SubmitContractSignApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.ui.dialog.AgreementDialog;
import com.velbera.truckmarket.ui.dialog.ContractSignDialog;
import com.velbera.truckmarket.ui.model.CarAgreementModel;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.SignContractData;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import dev.utils.app.ScreenUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行驶证信息修改
 */
public final class CarDrivingLicenceModifyActivity extends AppActivity {

    /**
     * 车辆识别认证信息配置
     */
    private MMKV kvStore;

    /**
     * 车辆识别认证数据
     */
    private CarDataBean carData;

    /**
     * 标题
     */
    private AppCompatTextView titleText;
    /**
     * 车辆备注信息
     */
    private AppCompatTextView titleEndText;

    /**
     * 行驶证主页照片
     */
    private AppCompatImageView frontPhotoView;
    /**
     * 行驶证副页
     */
    private AppCompatImageView backPhotoView;
    /**
     * 行驶证年审页照片
     */
    private AppCompatImageView yearValidityPhotoView;
    /**
     * Bound in initView; no other method in this class reads or changes it.
     */
    private LinearLayoutCompat photoTwoLayout;
    /**
     * 挂靠协议照片
     */
    private AppCompatImageView affiliatedPhotoView;
    /**
     * 号牌号码
     */
    private AppCompatEditText plateNoEdit;
    /**
     * 行驶证到期日期
     */
    private AppCompatTextView licenceEndDateText;
    /**
     * 行驶证其他信息
     */
    private ShapeLinearLayout otherInfoLayout;

    /**
     * 车辆类型
     */
    private AppCompatTextView carTypeText;
    /**
     * 是否本人车辆
     */
    private SwitchButton ownerSwitch;

    /**
     * 是否匹配挂车
     */
    private View matchTrailerLine;
    /**
     * Row holding the match-trailer switch, with matchTrailerLine above it; updateTrailerViews
     * shows or hides both together, based on carData.isHaveTrailer.
     */
    private LinearLayoutCompat matchTrailerLayout;
    /**
     * Its listener in initData writes 1 or 0 into carData.isMatchTrailer and shows or hides the
     * trailer row to match.
     */
    private SwitchButton matchTrailerSwitch;
    /**
     * Divider above the trailer row; the match-trailer listener always sets it to the same
     * visibility as trailerLayout, while fillFormFromData sets only trailerLayout.
     */
    private View trailerLine;
    /**
     * 挂车
     */
    private LinearLayoutCompat trailerLayout;
    /**
     * 挂车号牌
     */
    private AppCompatTextView trailerText;
    /**
     * 车牌颜色
     */
    private AppCompatTextView plateColorText;
    /**
     * 车辆识别代码
     */
    private AppCompatEditText vinEdit;
    /**
     * 发动机号码
     */
    private AppCompatEditText engineNoEdit;
    /**
     * 能源类型
     */
    private AppCompatTextView energyTypeText;
    /**
     * 发证日期
     */
    private AppCompatTextView openingDateText;


    /**
     * 注册登记日期
     */
    private AppCompatTextView registerDateText;
    /**
     * 发证单位
     */
    private AppCompatEditText issuingAuthorityEdit;
    /**
     * 核定载质量
     */
    private AppCompatEditText ratedLoadEdit;
    /**
     * 总质量
     */
    private AppCompatEditText totalWeightEdit;
    /**
     * 外廓尺寸
     */
    private AppCompatEditText outerSizeEdit;
    /**
     * 所有人
     */
    private AppCompatEditText possessorEdit;
    /**
     * 品牌
     */
    private AppCompatEditText brandEdit;
    /**
     * 档案编号
     */
    private AppCompatEditText archivesNumberEdit;
    /**
     * 提交
     */
    private SubmitButton submitButton;
    /**
     * 拍照示例弹框
     */
    private ExamplePhotoPopup examplePhotoPopup;
    /**
     * Popup title and text; showExamplePhotoDialog sets them from photoType, and for a type its
     * switch does not list they keep whatever the previous call left.
     */
    private String exampleTitle;
    private String exampleContent;
    /**
     * Starts at -100, and showExamplePhotoDialog assigns -100 again for types 8 and 104, the two
     * types given no sample mipmap in its switch.
     */
    private int exampleImageRes = -100;
    /**
     * Three menu entries for the photo popup, added once in initData; their values "1", "2" and
     * "3" are what the popup's onDismiss compares against to take, view or delete a photo.
     */
    private List<TypeBean> photoOptions = new ArrayList<>();
    /**
     * 车辆所有权声明预览地址
     */
    private String agreementUrl;
    /**
     * Set from isQueryAgreement == 1 in queryAgreement; when true, checkOwnership runs before
     * submission instead of the affiliated-photo check.
     */
    private boolean hasAgreement = false;
    /**
     * 车辆所有权声明提示内容
     */
    private String agreementText = "      请阅读以下内容，并保证提交信息真实准确：当您认证的车辆登记在其他人名下(包括不限于公司、其他组织），则车辆为非自有车辆，您可点击拍照上传按钮上传《挂靠协议》或《车主声明》等文件材料自主上传合同来完成合同签署；或者阅读平台自动生成的《车辆所有权声明》后点击“我已阅读并签署”来完成合同签署。稍后签署则是在我的合同处签署。必须签署合同方可通过认证审核！";

    /**
     * 挂车
     */
    private TrailerDataBean trailerData = new TrailerDataBean();
    /**
     * 上传照片类别
     */
    private int photoType = 5;

    /**
     * Plate number and owner name as they were when the screen opened, read from carData before
     * any edit. The plate focus listener and the submit branch compare the current values against
     * them.
     */
    private String originalPlateNo;
    private String originalOwner;

    /**
     * Layout whose view ids initView binds; every id looked up there must exist in it, or the
     * matching field stays null.
     */
    @Override
    public int getLayoutId() {
        return R.layout.car_driving_licence_activity;
    }
    /**
     * Calls methods on ownerSwitch, matchTrailerSwitch and other views that initView assigns, so
     * it depends on initView having run first.
     */
    @Override
    public void initData() {
        // 车辆认证预置信息
        kvStore = MMKV.defaultMMKV();

        // Every later step reads carData, so a missing extra shows an error toast and closes the
        // screen at once.
        carData = getParcelable("intent_data");
        if (carData == null) {
            toastError("数据错误！");
            finish();
            return;
        }
        // Snapshot taken before fillFormFromData and before any listener can change the bean.
        originalPlateNo = carData.platenum;
        originalOwner = carData.ownername;

        ownerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Codes 1 and 2 match the ones checkOwnership tests and sends back through
                // setCarOwner: 1 when the switch is on, 2 when it is off.
                carData.carOwner = isChecked ? 1 : 2;
            }
        });

        matchTrailerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the flag and the trailer row in step; onClick only demands a trailer plate
                // when this flag is 1.
                if(isChecked){
                    carData.isMatchTrailer = 1;
                    trailerLine.setVisibility(View.VISIBLE);
                    trailerLayout.setVisibility(View.VISIBLE);
                }else{
                    carData.isMatchTrailer = 0;
                    trailerLine.setVisibility(View.GONE);
                    trailerLayout.setVisibility(View.GONE);
                }
            }
        });

        // Order matters only for display; the popup's onDismiss compares the values "1", "2" and
        // "3", not positions.
        photoOptions.add(new TypeBean("拍照","1"));
        photoOptions.add(new TypeBean("查看","2"));
        photoOptions.add(new TypeBean("删除","3"));

        // Runs after both switch listeners are attached, so when its setChecked calls change a
        // switch's state they fire those listeners, which rewrite carOwner and isMatchTrailer with
        // the same values and sync the trailer row.
        fillFormFromData();
    }

    @Override
    public void initView() {

        // Binds every view used elsewhere; a field left unbound here would fail on first use in
        // initData or fillFormFromData.
        titleText = findViewById(R.id.tv_driver_license_title);
        titleEndText = findViewById(R.id.tv_driver_license_title_end);

        frontPhotoView = findViewById(R.id.img_vehicle_license_front_photo);
        backPhotoView = findViewById(R.id.img_vehicle_license_reverse_photo);
        yearValidityPhotoView = findViewById(R.id.img_car_year_validity_photo);
        photoTwoLayout = findViewById(R.id.ll_photo_two);
        affiliatedPhotoView = findViewById(R.id.img_car_affiliation_photo);
        plateNoEdit = findViewById(R.id.et_plate_no);
        licenceEndDateText = findViewById(R.id.tv_vehicle_license_end_date);
        otherInfoLayout = findViewById(R.id.ll_driving_licence_other);
        carTypeText = findViewById(R.id.tv_car_type);
        ownerSwitch = findViewById(R.id.sb_is_own);

        // 挂车选项
        matchTrailerLine = findViewById(R.id.line_is_match_trailer);
        matchTrailerLayout = findViewById(R.id.ll_is_match_trailer);
        matchTrailerSwitch = findViewById(R.id.sb_is_match_trailer);
        //挂车
        trailerLine = findViewById(R.id.line_trailer);
        trailerLayout = findViewById(R.id.ll_trailer);
        trailerText = findViewById(R.id.tv_trailer);
        //车辆信息
        plateColorText = findViewById(R.id.tv_plate_color);
        vinEdit = findViewById(R.id.et_vehicle_identification_no);
        engineNoEdit = findViewById(R.id.et_engine_no);
        energyTypeText = findViewById(R.id.tv_energy_type);
        issuingAuthorityEdit = findViewById(R.id.et_licence_issuing_authority);
        ratedLoadEdit = findViewById(R.id.et_ratified_load_capacity);
        totalWeightEdit = findViewById(R.id.et_total_weight);
        outerSizeEdit = findViewById(R.id.et_outer_size);
        possessorEdit = findViewById(R.id.et_possessor);
        brandEdit = findViewById(R.id.et_brand);
        registerDateText = findViewById(R.id.tv_vehicle_license_register_date);
        openingDateText = findViewById(R.id.tv_opening_date);
        archivesNumberEdit = findViewById(R.id.et_archives_number);
        submitButton = findViewById(R.id.sb_update);

        // Each listed view routes to onClick; the edit fields are not listed, so typing in them
        // never goes through onClick.
        setOnClickListener(trailerText,affiliatedPhotoView,frontPhotoView,yearValidityPhotoView, backPhotoView, carTypeText, energyTypeText, openingDateText, plateColorText, licenceEndDateText, registerDateText, submitButton);

        // Checks the plate with the server only when focus leaves the field and the value differs
        // from the original. The value is trimmed and upper-cased first, so " ab12 " against an
        // original of "AB12" counts as unchanged and sends no request.
        plateNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 当失去焦点时且不为原来车牌
                if (!hasFocus && !originalPlateNo.equals(plateNoEdit.getText().toString().trim().toUpperCase())) {
                    // Type 0 with an empty path means only the registration branch of
                    // checkPlateRegistered can act; it never touches the front photo here.
                    checkPlateRegistered(0, "",plateNoEdit.getText().toString().trim().toUpperCase());
                }
            }
        });
        // Registers ten edit fields with submitButton as the main view; the pickers and photo
        // views are not among them.
        InputTextManager.with(this)
                .addView(brandEdit)
                .addView(archivesNumberEdit)
                .addView(engineNoEdit)
                .addView(issuingAuthorityEdit)
                .addView(outerSizeEdit)
                .addView(plateNoEdit)
                .addView(possessorEdit)
                .addView(ratedLoadEdit)
                .addView(totalWeightEdit)
                .addView(vinEdit)
                .setMain(submitButton)
                .build();
    }

    /**
     * Overrides back without calling super, so the only way out through back is the "退出" confirm
     * button; cancelling or tapping outside just closes the popup.
     */
    @Override
    public void onBackPressed() {
        // In XPopup's asConfirm the third and fourth texts are the cancel and confirm labels, and
        // the final false keeps the cancel button visible.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(true)
                .asConfirm("提示", "修改尚未提交，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }


    /**
     * Central click handler for the views registered in initView; the focused view's keyboard is
     * hidden first so popups and pickers are not covered.
     */
    @SingleClick
    @Override
    public void onClick(View view) {

        hideKeyboard(getCurrentFocus());

        // The car-type picker is the only action allowed before a category exists; every other
        // click falls to the category check below.
        if (view == carTypeText) {
            showOptionPicker(getString(R.string.hint_txt_car_type), "registCarType", 1);
            return;
        }
        // Blocks every other click, including submit and the photo views, until a car type is
        // chosen; the picker is shaken to show where to start.
        if (StringUtils.isEmpty(carData.category)) {
            carTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toastWarn("请先选择车辆类型！");
            return;
        }

        // Checks run in a fixed order and stop at the first failure, which shakes the offending
        // view, shows the button's error state for 3000 ms and shows a toast. For example, with no
        // back photo the front-photo check passes, the back-photo check fails, and no later field
        // is looked at.
        if (view == submitButton) {
            if (StringUtils.isEmpty(carData.drivingLicenseFrontPhoto)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn("请拍摄行驶证正面照");
                return;
            }

            if (StringUtils.isEmpty(carData.drivingLicenseBackPhoto)) {
                backPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn("请拍摄行驶证副页照");
                return;
            }

            if (StringUtils.isEmpty(carData.yearValidity)) {
                yearValidityPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn("请拍摄行驶证年审照片");
                return;
            }

            if (StringUtils.isEmpty(plateNoEdit.getText().toString())) {
                plateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_plate_no));
                return;
            }

            if (StringUtils.isEmpty(licenceEndDateText.getText().toString())) {
                licenceEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_car_licence_end_date));
                return;
            }

            // A negative difference from now means the chosen end date is already past, so an
            // expired validity blocks submission even if the field is filled.
            if (DateUtils.getTimeDiffByCurrent(licenceEndDateText.getText().toString(), "yyyy-MM-dd") < 0) {
                licenceEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn("行驶证年检有效期已过期！请修改");
                return;
            }

            if (StringUtils.isEmpty(carTypeText.getText().toString())) {
                carTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_car_type));
                return;
            }

            // A trailer plate is required only while the match-trailer switch is on; with it off
            // an empty trailer field is accepted.
            if (carData.isMatchTrailer == 1 && StringUtils.isEmpty(trailerText.getText().toString())) {
                trailerText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_select_trailer));
                return;
            }

            // The selected trailer id is copied before the remaining checks, so it lands in
            // carData even if a later check fails.
            carData.trailerId = trailerData.id;

            if (StringUtils.isEmpty(plateColorText.getText().toString())) {
                plateColorText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_plate_color));
                return;
            }

            if (StringUtils.isEmpty(vinEdit.getText().toString())) {
                vinEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_vehicle_identification_no));
                return;
            }

            if (StringUtils.isEmpty(engineNoEdit.getText().toString())) {
                engineNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_engine_no));
                return;
            }

            // Both the shown text and the dictionary code are needed, since the OCR path can leave
            // fueltype empty after clearing the text, and a typed-looking value alone is never
            // enough.
            if (StringUtils.isEmpty(energyTypeText.getText().toString()) || carData.fueltype == null) {
                energyTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_energy_type));
                return;
            }

            // The remaining edit fields are checked only for emptiness; their content is not
            // validated here.
            if (StringUtils.isEmpty(issuingAuthorityEdit.getText().toString())) {
                issuingAuthorityEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_licence_institution));
                return;
            }

            if (StringUtils.isEmpty(ratedLoadEdit.getText().toString())) {
                ratedLoadEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_ratified_load_capacity));
                return;
            }

            if (StringUtils.isEmpty(totalWeightEdit.getText().toString())) {
                totalWeightEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_total_weight));
                return;
            }

            if (StringUtils.isEmpty(possessorEdit.getText().toString())) {
                possessorEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_possessor));
                return;
            }

            if (StringUtils.isEmpty(brandEdit.getText().toString())) {
                brandEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_brand));
                return;
            }

            if (StringUtils.isEmpty(outerSizeEdit.getText().toString())) {
                outerSizeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_outer_size));
                return;
            }

            if (StringUtils.isEmpty(registerDateText.getText().toString())) {
                registerDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                toastWarn(getString(R.string.hint_select_date));
                return;
            }

            // The form is written into carData only after every check passes. Plate and other text
            // fields are trimmed; the two weight fields go through Double.parseDouble, which
            // throws NumberFormatException for text that is not a plain number, for example "34t".
            carData.platenum = plateNoEdit.getText().toString().trim();
            carData.vin = vinEdit.getText().toString().trim();
            carData.enginenum = engineNoEdit.getText().toString().trim();
            carData.registcontrol = issuingAuthorityEdit.getText().toString().trim();
            carData.vehicletonnage = Double.parseDouble(ratedLoadEdit.getText().toString());
            carData.grossmass = Double.parseDouble(totalWeightEdit.getText().toString());
            carData.ownername = possessorEdit.getText().toString().trim();
            carData.vehicleBrand = brandEdit.getText().toString().trim();
            carData.outerSize = outerSizeEdit.getText().toString().trim();
            carData.archivesNumber = archivesNumberEdit.getText().toString().trim();
            carData.issuedate = DateUtils.parseLong(registerDateText.getText().toString(), "yyyy-MM-dd");
            // Unchanged plate and owner get a plain confirmation; any change shows the new plate
            // for confirmation instead. The plate is compared trimmed but not upper-cased, so an
            // original "AB12" and an edit of "ab12" take the second dialog. Both confirm buttons
            // end in submitUpdate.
            if(originalPlateNo.equals(carData.platenum) && originalOwner.equals(carData.ownername)){
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .asConfirm("提示", "是否提交修改？", new ConfirmActionListener(this), new CancelDismissPopupListener(this)).show();
            } else {
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .asConfirm("提示", "请确认修改车牌是否为："+carData.platenum+" ?", new ConfirmSubmitListener(this), new CancelDismissListener(this)).show();
            }
        } else if (view == frontPhotoView) {
            // photoType must be set before the popup opens, because showExamplePhotoDialog picks
            // its texts from it and the image callbacks pass it on to compressImage.
            photoType = 5;
            showExamplePhotoDialog(carData.drivingLicenseFrontPhoto);
        } else if (view == backPhotoView) {
            photoType = 6;
            showExamplePhotoDialog(carData.drivingLicenseBackPhoto);
        } else if (view == affiliatedPhotoView) {
            photoType = 104;
            showExamplePhotoDialog(carData.affiliatedPhoto);
        } else if (view == yearValidityPhotoView) {
            photoType = 105;
            showExamplePhotoDialog(carData.yearValidity);
        } else if (view == openingDateText) {
            // Issue and register dates require a front photo, the end date a back photo. The test
            // is only for null, so an empty string passes.
            if (carData.drivingLicenseFrontPhoto == null) {
                toastWarn("请先上传驾驶证正页照片！");
                return;
            }
            // The numbers 0, 2 and 3 select which text view and which carData date field
            // showDatePicker writes.
            showDatePicker(0);
        } else if (view == licenceEndDateText) {
            if (carData.drivingLicenseBackPhoto == null) {
                toastWarn("请先上传驾驶证副页照片！");
                return;
            }
            showDatePicker(2);
        } else if (view == registerDateText) {
            if (carData.drivingLicenseFrontPhoto == null) {
                toastWarn("请先更新驾驶证正页照片！");
                return;
            }
            showDatePicker(3);
        } else if (view == plateColorText) {
            // Each picker reads its options from the MMKV dictionary under the given name; the
            // third argument chooses which field receives the choice.
            showOptionPicker(getString(R.string.hint_txt_plate_color), "plateNumberColor", 0);
        } else if (view == energyTypeText) {
            showOptionPicker(getString(R.string.hint_txt_energy_type), "fuelType", 2);
        }else if (view == trailerText) {
            // Passes the current trailerData; TrailerSelectCallback replaces it when the user
            // picks one.
            TrailerSelectListActivity.start(this, trailerData, new TrailerSelectCallback(this));
        }
    }


    /**
     * Static nested callback holding the activity explicitly. A selection replaces trailerData and
     * shows its plate; cancelling keeps the previous trailer.
     */
    private static final class TrailerSelectCallback implements TrailerSelectListActivity.OnSelectListener {

        private final CarDrivingLicenceModifyActivity activity;

        private TrailerSelectCallback(CarDrivingLicenceModifyActivity activity) { this.activity = activity; }

        @Override
        public void onSelect(TrailerDataBean data) {
            activity.trailerData = data;
            activity.trailerText.setText(StringUtils.checkValue(data.platenum));
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Opens the dialer with the service number from resources; ACTION_DIAL only fills in the
     * number, so no call is placed without the user.
     */
    private static final class CallServiceListener implements com.lxj.xpopup.interfaces.OnConfirmListener {

        private final CarDrivingLicenceModifyActivity activity;

        private CallServiceListener(CarDrivingLicenceModifyActivity activity) { this.activity = activity; }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + activity.getString(R.string.service_call)));
            activity.startActivity(intent);
        }
    }

    /**
     * Does nothing on cancel; it exists so asConfirm gets a cancel listener object.
     */
    private static final class EmptyCancelListener implements com.lxj.xpopup.interfaces.OnCancelListener {

        private final CarDrivingLicenceModifyActivity activity;

        private EmptyCancelListener(CarDrivingLicenceModifyActivity activity) { this.activity = activity; }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 行驶证信息与原账号信息不一致时的警告
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog() {

        // Built with "忽略" as the cancel label and "联系客服" as the confirm label, so only the confirm
        // button reaches CallServiceListener and the dialer.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告", "当前行驶证照片识别出的行驶证信息与原账号信息不一致，请保持车牌号码与以下信息一致。\n 车牌号码：【" + carData.platenum + "】\n如有疑问，请联系平台客服：" + getString(R.string.service_call), "忽略", "联系客服", new CallServiceListener(this), new EmptyCancelListener(this), false).show();
    }

    /**
     * Confirm action for the unchanged-plate dialog; starts the update request directly.
     */
    private static final class ConfirmActionListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
        private final CarDrivingLicenceModifyActivity activity;

        private ConfirmActionListener(CarDrivingLicenceModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.submitUpdate();
        }
    }

    /**
     * Cancel for the unchanged-plate dialog; only hides the keyboard and leaves the form as is, so
     * the user can keep editing.
     */
    private static final class CancelDismissPopupListener implements com.lxj.xpopup.interfaces.OnCancelListener {
        private final CarDrivingLicenceModifyActivity activity;

        private CancelDismissPopupListener(CarDrivingLicenceModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            activity.hideKeyboard(activity.getCurrentFocus());
        }
    }

    /**
     * Confirm action for the changed-plate dialog; it also goes straight to submitUpdate, so the
     * plate shown in the dialog is what gets sent.
     */
    private static final class ConfirmSubmitListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
        private final CarDrivingLicenceModifyActivity activity;

        private ConfirmSubmitListener(CarDrivingLicenceModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.submitUpdate();
        }
    }

    /**
     * Cancel for the changed-plate dialog; like CancelDismissPopupListener it only hides the
     * keyboard.
     */
    private static final class CancelDismissListener implements com.lxj.xpopup.interfaces.OnCancelListener {
        private final CarDrivingLicenceModifyActivity activity;

        private CancelDismissListener(CarDrivingLicenceModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            activity.hideKeyboard(activity.getCurrentFocus());
        }
    }

    /**
     * 显示字典数据选择器
     * @param title：参数名称
     * @param dictName：字典中的名称
     * @param type：0=车牌颜色；1=车辆类型;2=能源类型;
     */
    private void showOptionPicker(String title, String dictName, int type){
        // Does nothing when no dictionary string is stored under dictName, so an uncached
        // dictionary gives a tap with no popup and no message.
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(dictName))) {
            try {
                // Each array element must have "text" and "value"; a missing key or malformed JSON
                // throws JSONException, which is printed and no popup is shown.
                JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString(dictName));
                int len = array.length();
                // typeBeans and optionItems are filled in the same order, so a list position
                // picked in the popup indexes the matching bean.
                List<TypeBean> typeBeans = new ArrayList<>(len);
                List<String> optionItems = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    typeBeans.add(new TypeBean(object.getString("text"), object.getString("value")));
                    optionItems.add(object.getString("text"));
                }
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList(
                                title,
                                optionItems.toArray(new String[0]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String itemString) {
                                        // Type 0 fills plate colour, type 1 car type, and any
                                        // other value energy type.
                                        if (type == 0) {
                                            plateColorText.setText(itemString);
                                            carData.vehicleplatecolorcode = typeBeans.get(position).value;
                                        } else if (type == 1) {
                                            carTypeText.setText(itemString);
                                            carData.category = typeBeans.get(position).value;
                                            // isHaveTrailer becomes true only when the chosen
                                            // entry's description equals "1"; updateTrailerViews
                                            // then shows or hides the match-trailer row.
                                            carData.isHaveTrailer = "1".equals(typeBeans.get(position).description);
                                            updateTrailerViews(carData.category);
                                        } else {
                                            energyTypeText.setText(itemString);
                                            carData.fueltype = typeBeans.get(position).value;
                                        }
                                    }
                                }
                        ).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the screen without a result callback; the bean goes in the "intent_data" extra that
     * initData reads.
     */
    @Log
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarDrivingLicenceModifyActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Result-aware start. The listener runs only when a result intent exists: RESULT_OK passes the
     * updated bean from "intent_result_data", any other code calls onCancel. Leaving without a
     * result intent, as the back dialog does, calls neither method.
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarDrivingLicenceModifyActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, resultData) -> {
            if (listener != null && resultData != null) {
                if (resultCode == RESULT_OK) {
                    listener.onSucceed(resultData.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * 提交行驶证修改
     */
    private void submitUpdate() {
        // Posts the whole bean as an update with updateType 0 and isAutoSignContract 0. Numbers
        // become strings by concatenation, for example grossmass 40.0 becomes "40.0" and carOwner
        // 1 becomes "1".
        EasyHttp.post(this)
                .api(new CarDrivingLicenceUpdateApi()
                        .setUpdateType(0)
                        .setTruckid(carData.truckid)
                        .setIsAutoSignContract(0)
                        .setArchivesNumber(carData.archivesNumber)
                        .setCarOwner(carData.carOwner+"")
                        .setCategory(carData.category)
                        .setVehicleplatecolorcode(carData.vehicleplatecolorcode)
                        .setDrivingLicenseBackPhoto(carData.drivingLicenseBackPhoto)
                        .setDrivingLicenseFrontPhoto(carData.drivingLicenseFrontPhoto)
                        .setDrivingLicenseValidity(carData.drivingLicenseValidity == 0 ? null : carData.drivingLicenseValidity+"")
                        .setEnginenum(carData.enginenum)
                        .setFueltype(carData.fueltype)
                        .setGrossmass(carData.grossmass+"")
                        .setIsMatchTrailer(carData.isMatchTrailer)
                        .setIssuedate(carData.issuedate == 0 ? null : carData.issuedate+"")
                        .setOuterSize(carData.outerSize)
                        .setOwnername(carData.ownername)
                        .setPlatenum(carData.platenum)
                        .setRegistcontrol(carData.registcontrol)
                        .setRegistdate(carData.registdate == 0 ? null : carData.registdate+"")
                        .setTrailerId(carData.trailerId)
                        .setTrailerPlate(carData.trailerPlate)
                        .setVehicleBrand(carData.vehicleBrand)
                        .setVehicletonnage(carData.vehicletonnage+"")
                        .setVin(carData.vin)
                        .setYearValidity(carData.yearValidity)
                ).request(new com.hjq.http.listener.HttpCallback<HttpData<SignContractData>>(this) {

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
                // The button shows progress from the moment the request starts; success or failure
                // below replaces that state.
                submitButton.showProgress();
            }

            @Override
            public void onSucceed(HttpData<SignContractData> data) {
                // The submitted validity is copied into loadLicenseValidity so the bean returned
                // to the caller carries it.
                carData.loadLicenseValidity = carData.drivingLicenseValidity;
                toast("提交成功，请耐心等待审核！");
                // The result is set right away, and the finish comes about two seconds later: one
                // second to the success state, then one more to finish().
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
                postDelayed(() -> {
                    submitButton.showSucceed();
                    postDelayed(() -> finishActivity(), 1000);
                }, 1000);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure the base handling runs first, then after one second the button shows
                // its error state for 3000 ms.
                postDelayed(() -> resetSubmitButton(), 1000);
            }

            private void resetSubmitButton() {
                submitButton.showError(3000L);
            }

            private void finishActivity() {
                finish();
            }
        });
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 上传照片选择
     *
     * @param type：用于区分参数和判断
     * @param photoFile：照片
     */
    private void uploadPhoto(int type, File photoFile){
        // The OCR type comes from DictUtils for this photo type; "NO_OCR_PHOTO" means only the
        // upload request is sent.
        String ocrType = DictUtils.getOcrType(type); // 照片识别类型

        //上传图片
        EasyHttp.post(this).api(new UploadFileApi().setFile(photoFile)).request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {

            @Override
            public void onEnd(Call call) {
                // Only the upload-only path lets the base onEnd run; when OCR also runs, the OCR
                // callback's onEnd calls hideDialog and its own super instead.
                if ("NO_OCR_PHOTO".equals(ocrType)) {
                    super.onEnd(call);
                }
            }

            @Override
            public void onSucceed(HttpData<FileBean> data) {
                // The server's file name, not a local path, is what the bean stores and what the
                // previews and submit use.
                String fileName = StringUtils.getString(data.getData().fileName);

                // The type chooses the bean field; a type not listed leaves the bean unchanged,
                // yet the local file is still deleted and the previews reloaded.
                if (type == 103) {
                    carData.carAllPhoto = fileName;
                } else if (type == 8) {
                    carData.insurancecertificatefileid = fileName;
                } else if (type == 101) {
                    carData.carHeardPhoto = fileName;
                } else if (type == 102) {
                    carData.carTailPhoto = fileName;
                } else if (type == 104) {
                    carData.affiliatedPhoto = fileName;
                } else if (type == 105) {
                    carData.yearValidity = fileName;
                } else if (type == 5) {
                    carData.drivingLicenseFrontPhoto = fileName;
                    // A new front photo reveals the other-information block.
                    otherInfoLayout.setVisibility(View.VISIBLE);
                } else if (type == 6) {
                    carData.drivingLicenseBackPhoto = fileName;
                }

                // Deletes the compressed local copy once the upload has succeeded, then reloads
                // all four previews from carData.
                FileUtils.deleteFile(photoFile);
                loadPhotoPreviews();
            }
        });

        // Started right after the upload request, not after it finishes, and reads the same
        // photoFile.
        if (!"NO_OCR_PHOTO".equals(ocrType)) {
            //上传图片识别
            EasyHttp.post(this).api(new UniversalOCRApi()
                    .setType(ocrType)
                    .setFile(photoFile)).request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {

                @Override
                public void onStart(Call call) {
                    // Shows a loading dialog with recognition text for the OCR call; onEnd closes
                    // it.
                    showDialog("图片识别中。。。");
                }

                @Override
                public void onEnd(Call call) {
                    hideDialog();
                    super.onEnd(call);
                }

                @Override
                public void onSucceed(HttpData<OCRBean> data) {

                    // Words are matched by exact label; unknown labels are skipped and a missing
                    // label leaves that field as it was.
                    if (data.getData().info != null && data.getData().info.size() > 0) {
                        for (OCRWordsBean ocrWordBean : data.getData().info) {
                            if ("号牌号码".equals(ocrWordBean.word)) {
                                // The plate is taken only from a front-photo scan (type 5), never
                                // from other photo types.
                                if (type == 5) {
                                    plateNoEdit.setText(StringUtils.getString(ocrWordBean.value));
                                }
                            } else if ("车辆识别代号".equals(ocrWordBean.word)) {
                                vinEdit.setText(StringUtils.getString(ocrWordBean.value));
                            } else if ("发证单位".equals(ocrWordBean.word)) {
                                issuingAuthorityEdit.setText(StringUtils.getString(ocrWordBean.value));
                            } else if ("发证日期".equals(ocrWordBean.word)) {
                                // OCR dates come as yyyyMMdd and are shown as yyyy-MM-dd, so
                                // "20200115" is shown as "2020-01-15".
                                carData.issuedate = DateUtils.parseLong(ocrWordBean.value, "yyyyMMdd");
                                openingDateText.setText(StringUtils.getString(DateUtils.formatTime(carData.issuedate, "yyyy-MM-dd")));
                            } else if ("注册日期".equals(ocrWordBean.word)) {
                                carData.registdate = DateUtils.parseLong(ocrWordBean.value, "yyyyMMdd");
                                registerDateText.setText(StringUtils.getString(DateUtils.formatTime(carData.registdate, "yyyy-MM-dd")));
                            } else if ("检验记录".equals(ocrWordBean.word)) {
                                if (StringUtils.isNotEmpty(ocrWordBean.value)) {
                                    // Keeps the text up to the first month marker and adds it
                                    // back, then appends the day count that getMonthDayNumberAll
                                    // returns for that year and month. For "2025年06月检验有效期至"
                                    // monthDate is "2025年06月", and a count of 30 gives
                                    // "2025年06月30日" as the new validity.
                                    String monthDate = StringUtils.split(ocrWordBean.value, "月")[0] + "月";
                                    String dayDate = DateUtils.getMonthDayNumberAll(DateUtils.getYear(monthDate, "yyyy年MM月"), DateUtils.getMonth(monthDate, "yyyy年MM月")) + "日";
                                    carData.drivingLicenseValidity = DateUtils.parseLong(monthDate + dayDate, "yyyy年MM月dd日");
                                    licenceEndDateText.setText(StringUtils.getString(DateUtils.formatTime(carData.drivingLicenseValidity, "yyyy-MM-dd")));
                                }
                            } else if ("所有人".equals(ocrWordBean.word)) {
                                possessorEdit.setText(StringUtils.getString(ocrWordBean.value));
                            } else if ("品牌型号".equals(ocrWordBean.word)) {
                                brandEdit.setText(StringUtils.getString(ocrWordBean.value));
                            } else if ("外廓尺寸".equals(ocrWordBean.word)) {
                                outerSizeEdit.setText(StringUtils.getString(ocrWordBean.value));
                            } else if ("档案编号".equals(ocrWordBean.word)) {
                                archivesNumberEdit.setText(StringUtils.checkValue(ocrWordBean.value, vinEdit.getText().toString()));
                            } else if ("发动机号码".equals(ocrWordBean.word)) {
                                engineNoEdit.setText(StringUtils.getString(ocrWordBean.value));
                            } else if ("核定载质量".equals(ocrWordBean.word)) {
                                if (StringUtils.isNotEmpty(ocrWordBean.value)) {
                                    // A value like "18000kg" is split at "kg" and divided by 1000,
                                    // giving 18.0; an empty value falls back to the cached
                                    // "vehicletonnage" string, or "34" when none is stored.
                                    ratedLoadEdit.setText(StringUtils.getString(Double.parseDouble(StringUtils.split(ocrWordBean.value, "kg")[0]) / 1000));
                                } else {
                                    ratedLoadEdit.setText(StringUtils.getString(kvStore.decodeString("vehicletonnage"), "34"));
                                }
                            } else if ("总质量".equals(ocrWordBean.word)) {
                                if (StringUtils.isNotEmpty(ocrWordBean.value)) {
                                    // Same kg-to-thousands conversion for total mass, with the
                                    // cached "grossmass" string or "40" as fallback.
                                    totalWeightEdit.setText(StringUtils.getString(Double.parseDouble(StringUtils.split(ocrWordBean.value, "kg")[0]) / 1000));
                                } else {
                                    totalWeightEdit.setText(StringUtils.getString(kvStore.decodeString("grossmass"), "40"));
                                }
                            } else if ("燃油类型".equals(ocrWordBean.word)) {
                                // The recognised text is mapped to a fuelType dictionary code;
                                // with no match the code stays empty and the text is cleared, so
                                // the submit check sends the user to pick it by hand.
                                carData.fueltype = DictUtils.getDictValue(ocrWordBean.value, "fuelType");
                                if (StringUtils.isEmpty(carData.fueltype)) {
                                    toastWarn("无法识别出的对应的能源类型，请手动选择！");
                                    energyTypeText.setText(null);
                                } else {
                                    energyTypeText.setText(StringUtils.getString(ocrWordBean.value));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 拍照图片加载到页面中
     */
    private void loadPhotoPreviews() {
        // 加载预览图片 - 行驶证正面
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getPhotoUrl(carData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))
                ).into(frontPhotoView);
        // 加载预览图片 - 行驶证副页
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getPhotoUrl(carData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))
                ).into(backPhotoView);
        // 加载预览图片 - 挂靠协议照片
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getPhotoUrl(carData.affiliatedPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))
                ).into(affiliatedPhotoView);
        // 加载预览图片 - 车辆年审信息
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getPhotoUrl(carData.yearValidity), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))
                ).into(yearValidityPhotoView);
    }

    /**
     * 验证车牌是否注册
     *
     * @param type           照片类型（5=行驶证主页照片），修改车牌时为0
     * @param frontPhotoPath 行驶证主页照片地址
     * @param plateNum       车牌号码
     */
    private void checkPlateRegistered(int type, String frontPhotoPath, String plateNum) {
        // An empty plate sends no request.
        if (StringUtils.isEmpty(plateNum)) {
            return;
        }
        (EasyHttp.get(this).api(new GetCanRegisterPlateApi()
                .setPlateNum(plateNum)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<GetCanRegisterPlateApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetCanRegisterPlateApi.Bean> result) {
                        // A missing payload or missing isRegister flag changes nothing.
                        if (result.getData() == null || result.getData().isRegister == null) {
                            return;
                        }
                        // isRegister == 1 means the plate is taken; only a front-photo check (type
                        // 5 with a path) also clears the photo and hides the other-information
                        // block.
                        if (result.getData().isRegister == 1) {
                            if (type == 5 && StringUtils.isNotEmpty(frontPhotoPath)) {
                                carData.drivingLicenseFrontPhoto = null;
                                loadPhotoPreviews();
                                otherInfoLayout.setVisibility(View.GONE);
                            }
                            // A non-empty "cache_transition" value in the "cache_user" store
                            // changes the flow: the plate field is simply cleared with an error
                            // instead of offering to take over the vehicle.
                            if(StringUtils.isNotEmpty(MMKV.mmkvWithID("cache_user").decodeString("cache_transition"))){
                                toastError("当前车牌号车辆已被注册！");
                                plateNoEdit.setText(null);
                            }else{
                                // isAccept == 1 offers to take over the registered vehicle;
                                // confirming opens SubmitCarActivity with the plate and truck id,
                                // closes CarAuthenticationActivity from the stack and finishes
                                // this screen.
                                if(result.getData().isAccept == 1){
                                    new XPopup.Builder(getContext())
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("提示", "当前车牌号车辆已被注册，是否直接去接车？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    SelectCarListBean selectCarListBean = new SelectCarListBean();
                                                    selectCarListBean.plateNum = plateNoEdit.getText().toString().trim();
                                                    selectCarListBean.truckId = result.getData().truckId;
                                                    SubmitCarActivity.start(getActivity(), false, 1, selectCarListBean);
                                                    ActivityStack.getInstance().finishActivity(CarAuthenticationActivity.class);
                                                    getActivity().finish();
                                                }
                                            }).show();
                                }else {
                                    toastError(StringUtils.checkValue("当前车牌号车辆已被注册,且正在执行任务！",result.getData().remark));
                                }
                            }
                        } else if(type == 5 && StringUtils.isNotEmpty(frontPhotoPath)){
                            carData.drivingLicenseFrontPhoto = frontPhotoPath;
                            otherInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Requests storage and camera together. A permanent denial opens the permission page and opens
     * the picker only if it then grants; any other denial, or a partial grant, ends with a toast.
     */
    private void openImagePicker(){
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> denied, boolean never) {
                if(never){
                    ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    XXPermissions.startPermissionActivity(getActivity(), denied, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            // Only the first picked path is used, and the current photoType
                            // decides which field the upload fills.
                            ImageSelectActivity.start(CarDrivingLicenceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // 压缩上传图片
                                    compressImage(photoType, new File(data.get(0)));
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
                }else{
                    ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                }
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                if(all){
                    ImageSelectActivity.start(CarDrivingLicenceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                        @Override
                        public void onSelected(List<String> data) {
                            // 压缩上传图片
                            compressImage(photoType, new File(data.get(0)));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                }
            }
        });
    }

    /**
     * 根据车型信息判断是否有挂车
     * @param type：车辆类型字典码
     */
    private void updateTrailerViews(String type) {
        // The argument is only tested for emptiness; visibility comes from carData.isHaveTrailer,
        // set when the car type is picked.
        if(StringUtils.isEmpty(type)) return;
        if(carData.isHaveTrailer){
            matchTrailerLine.setVisibility(View.VISIBLE);
            matchTrailerLayout.setVisibility(View.VISIBLE);
        }else{
            matchTrailerLine.setVisibility(View.GONE);
            matchTrailerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示个人资料照片拍照弹框
     * @param photoPath：相片路径
     */
    private void showExamplePhotoDialog(String photoPath) {
        // Sets texts and sample image by photoType; 101 and 102 change wording when the vehicle
        // has a trailer.
        switch (photoType) {
            case 103: // 人车合照
                exampleTitle = "人车合照";
                exampleContent = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_car_goods_example;
                break;
            case 8: // 保险证明照片
                exampleTitle = "保险证明照片";
                exampleContent = "请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 101: // 道路运输证照片
                if (carData.isHaveTrailer) {
                    exampleTitle = "牵引车道路运输证照片";
                    exampleContent = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                } else {
                    exampleTitle = "道路运输证照片";
                    exampleContent = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                }
                break;
            case 102: // 车尾照片
                if (carData.isHaveTrailer) {
                    exampleTitle = "挂车道路运输证照片";
                    exampleContent = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                } else {
                    exampleTitle = "车尾照片";
                    exampleContent = "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_car_end;
                }
                break;
            case 104: // 挂靠协议照片
                exampleTitle = "挂靠协议照片";
                exampleContent = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 105: // 行驶证年审页照片
                exampleTitle = "行驶证年审页照片";
                exampleContent = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_year_validity;
                break;
            case 5: // 行驶证主页照片
                exampleTitle = "行驶证主页照片";
                exampleContent = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                break;
            case 6: // 行驶证副页照片
                exampleTitle = "行驶证副页照片";
                exampleContent = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                break;
            default:
                break;
        }
        // A new popup is built on each call and kept in a field so onDismiss can read which option
        // was chosen.
        examplePhotoPopup = new ExamplePhotoPopup(
                getActivity(),
                exampleTitle,
                exampleContent,
                exampleImageRes,
                photoOptions);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
            }
            @Override
            public void onDismiss(BasePopupView popupView) {
                // The choice is read only when the popup closes; any value other than "1", "2" or
                // "3" does nothing.
                String clickOption = examplePhotoPopup.getSelectedValue();

                // Taking a photo needs both permissions. Without them a rationale dialog is shown
                // first, and only its confirm button goes on to openImagePicker.
                if ("1".equals(clickOption)) {
                    // 权限验证

                    if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                        new XPopup.Builder(getActivity())
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .asConfirm("相机信息和存储授权提示",
                                        "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                        "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                openImagePicker();
                                            }
                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false).show();
                        return;
                    }

                    ImageSelectActivity.start(CarDrivingLicenceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                        @Override
                        public void onSelected(List<String> data) {
                            // 压缩上传图片
                            compressImage(photoType, new File(data.get(0)));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if ("2".equals(clickOption)) {
                    // Views the stored photo full screen; the list has one URL, so the start index
                    // size() - 1 is 0.
                    if (StringUtils.isNotEmpty(photoPath)) {
                        List<String> imgList = new ArrayList<>();
                        imgList.add(DictUtils.getFileUrl(photoPath));
                        ImagePreviewActivity.start(CarDrivingLicenceModifyActivity.this, imgList, imgList.size() - 1);
                    } else {
                        toast("没有照片呀");
                    }
                } else if ("3".equals(clickOption)) {
                    // Deleting clears only the bean field for the current photoType and reloads
                    // the previews; nothing is deleted on the server here.
                    if (StringUtils.isNotEmpty(photoPath)) {
                        switch (photoType) {
                            case 103: // 人车合照
                                carData.carAllPhoto = null;
                                break;
                            case 8: // 保险证明照片
                                carData.insurancecertificatefileid = null;
                                break;
                            case 101: // 道路运输证照片
                                carData.carHeardPhoto = null;
                                break;
                            case 102: // 车尾照片
                                carData.carTailPhoto = null;
                                break;
                            case 104: // 挂靠协议照片
                                carData.affiliatedPhoto = null;
                                break;
                            case 105: // 行驶证年审页照片
                                carData.yearValidity = null;
                                break;
                            case 5: // 行驶证主页照片
                                carData.drivingLicenseFrontPhoto = null;
                                break;
                            case 6: // 行驶证副页照片
                                carData.drivingLicenseBackPhoto = null;
                                break;
                        }
                        loadPhotoPreviews();
                    } else {
                        toast("请先拍照！");
                    }
                }
                // The base dismissal runs after the choice is handled.
                super.onDismiss(popupView);
            }
        }).asCustom(examplePhotoPopup).show();
    }

    /**
     * 填充车辆识别
     */
    @SuppressLint("SetTextI18n")
    private void fillFormFromData(){
        // Empty string used as the fallback for missing text values below.
        String str = "";
        // 顶部动态信息显示
        if(StringUtils.isNotEmpty(carData.carLoadRemark)) {
            // The remark line appears only when carLoadRemark has text; otherwise it keeps the
            // layout's visibility.
            titleEndText.setVisibility(View.VISIBLE);
            titleEndText.setText(carData.carLoadRemark);
        }

        // In this edit screen the other-information block is always shown, unlike the upload flow
        // where a front photo reveals it.
        otherInfoLayout.setVisibility(View.VISIBLE);

        //车牌号码
        plateNoEdit.setText(StringUtils.getString(carData.platenum, str).toUpperCase());
        //车牌颜色
        plateColorText.setText(StringUtils.getString(DictUtils.getDictText(carData.vehicleplatecolorcode, "plateNumberColor")));
        //车辆类型
        carTypeText.setText(StringUtils.getString(DictUtils.getDictText(carData.category, "registCarType")));
        // 能源类型
        energyTypeText.setText(StringUtils.getString(DictUtils.getDictText(carData.fueltype, "fuelType")));
        //车辆识别代码
        vinEdit.setText(StringUtils.getString(carData.vin, str));
        // 发动机号码
        engineNoEdit.setText(StringUtils.getString(carData.enginenum, str));
        //发证单位
        issuingAuthorityEdit.setText(StringUtils.getString(carData.registcontrol, str));
        //核定载重
        ratedLoadEdit.setText(StringUtils.getString(carData.vehicletonnage == 0 ? StringUtils.getString(kvStore.decodeString("vehicletonnage"), "34") : carData.vehicletonnage));
        // 总质量
        totalWeightEdit.setText(StringUtils.getString(carData.grossmass == 0 ? StringUtils.getString(kvStore.decodeString("grossmass"), "40") : carData.grossmass));
        // 所有人
        possessorEdit.setText(StringUtils.getString(carData.ownername, str));
        //车辆品牌
        brandEdit.setText(StringUtils.getString(carData.vehicleBrand, str));
        // 外廓尺寸
        outerSizeEdit.setText(StringUtils.getString(carData.outerSize, str));
        // 档案编号
        archivesNumberEdit.setText(StringUtils.getString(carData.archivesNumber, str));
        // 发证日期
        openingDateText.setText(carData.issuedate <= 0 ? str : DateUtils.formatTime(carData.issuedate, "yyyy-MM-dd"));
        // 行驶证到期时间
        licenceEndDateText.setText(carData.drivingLicenseValidity <= 0 ? str : DateUtils.formatTime(carData.drivingLicenseValidity, "yyyy-MM-dd"));
        // 注册日期
        registerDateText.setText(carData.registdate > 0 ? DateUtils.formatTime(carData.registdate, "yyyy-MM-dd") : str);

        // With a matched trailer, the saved plate is shown and its id copied into trailerData so
        // submit keeps it unless another is picked.
        if (carData.isMatchTrailer == 0) {
            trailerLayout.setVisibility(View.GONE);
        } else {
            trailerLayout.setVisibility(View.VISIBLE);
            trailerText.setText(StringUtils.checkValue(carData.trailerPlate));
            trailerData.id = carData.trailerId;
        }

        // Every switch, picker and field is enabled so any value can be corrected before
        // resubmitting.
        ownerSwitch.setEnabled(true);
        ownerSwitch.setChecked(carData.carOwner == 1);
        matchTrailerSwitch.setEnabled(true);
        matchTrailerSwitch.setChecked(carData.isMatchTrailer == 1);

        plateNoEdit.setEnabled(true);
        plateColorText.setEnabled(true);
        carTypeText.setEnabled(true);
        trailerText.setEnabled(true);

        energyTypeText.setEnabled(true);
        vinEdit.setEnabled(true);
        engineNoEdit.setEnabled(true);
        issuingAuthorityEdit.setEnabled(true);
        ratedLoadEdit.setEnabled(true);
        totalWeightEdit.setEnabled(true);
        possessorEdit.setEnabled(true);
        brandEdit.setEnabled(true);
        outerSizeEdit.setEnabled(true);
        archivesNumberEdit.setEnabled(true);
        openingDateText.setEnabled(true);
        licenceEndDateText.setEnabled(true);
        registerDateText.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交修改");

        // Photo previews load last, after every field has been filled.
        loadPhotoPreviews();
    }

    /**
     * 显示挂靠文件协议签订
     */
    private void showAgreementDialog() {
        // Resets the button from progress or error before the dialog appears; confirming submits
        // the form and "自己上传" just closes the dialog.
        submitButton.reset();
        new AgreementDialog.Builder(getActivity())
                .setConfirm("我已阅读并同意")
                .setCancel("自己上传")
                .setContent(buildAgreementLinkText())
                .setListener(new AgreementDialog.OnAgreementListener() {
            @Override
            public void onCancel(com.hjq.base.BaseDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(com.hjq.base.BaseDialog dialog, String from) {
                submitUpdate();
            }
        }).show();
    }

    /**
     * 显示合同签订挂车协议签订
     */
    private void showContractSignDialog(ContractBean contractData) {
        // The dialog cannot be dismissed by back or by touching outside. The later option gets a
        // label only when "isAgreementDelay" in the "cache_user" store is true.
        new ContractSignDialog.Builder(getActivity())
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setConfirm("我已阅读并签署")
                .setUpload("拍照上传")
                .setLater(MMKV.mmkvWithID("cache_user").decodeBool("isAgreementDelay") ? "稍后签署" : "")
                .setContent(buildContractLinkText(contractData.contractPath, StringUtils.getString(contractData.description, agreementText)))
                .setListener(new ContractSignDialog.OnListener() {
            @Override
            public void onLater(com.hjq.base.BaseDialog dialog) {
                // Signing later ends this screen after telling the user to sign from the contracts
                // page.
                toastWarn("车辆认证审核必须完成《车辆所有权声明》合同签署，请前往我的合同完成签署！");
                dialog.dismiss();
                finish();
            }

            @Override
            public void onUpload(com.hjq.base.BaseDialog dialog, String agreementContractId) {
                // Uploading a contract opens ContractUploadActivity; this screen finishes only
                // once that upload reports success.
                ContractUploadActivity.start(CarDrivingLicenceModifyActivity.this, 0, contractData, new ContractUploadActivity.OnSubmitFinishListener() {
                    @Override
                    public void onSubmitFinish(ContractBean data) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }

            @Override
            public void onSign(com.hjq.base.BaseDialog dialog, String url) {
                // Signing posts the signature request; the dialog closes only after it succeeds.
                submitContractSign(dialog, contractData);
            }
        }).show();
    }

    /**
     * 提交合同电子签名
     */
    private void submitContractSign(com.hjq.base.BaseDialog dialog, ContractBean contractData) {
        (EasyHttp.post(this)
                .api(new SubmitContractSignApi()
                        .setIds(new String[]{contractData.id})
                        .setIsCheck(0)
                        .setSignFile(contractData.contractPath)
                )).request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                toastSuccess("签署成功，请耐心等待车辆审核！");
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 文件挂靠和车辆所有权信息查询
     */
    private void queryAgreement() {
        // Asks the server, by plate and owner, whether an agreement applies; the result decides
        // between checkOwnership and a direct submit.
        EasyHttp.get(this)
                .api(new GetCarIsQueryAgreementApi().setPlatenum(carData.platenum).setOwnername(carData.ownername)).request(new com.hjq.http.listener.HttpCallback<HttpData<CarAgreementModel>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                postDelayed(() -> resetSubmitButton(), 1000);
            }
            private void resetSubmitButton() {
                submitButton.showError(3000L);
            }
            @Override
            public void onSucceed(HttpData<CarAgreementModel> data) {
                if (data.getData() == null) return;
                // A returned template replaces agreementText only if it contains the declaration
                // title after its first character; indexOf must be greater than 0.
                if(data.getData().agreementTemplate != null && data.getData().agreementTemplate.indexOf("车辆所有权声明") > 0 ){
                    agreementText = data.getData().agreementTemplate;
                }
                // 挂靠协议和声明查看预览地址
                agreementUrl = StringUtils.checkValue(agreementUrl, data.getData().agreementUrl);
                // When an agreement applies, checkOwnership decides ownership and submits.
                // Otherwise a vehicle marked as not owned (carOwner 2) must have an affiliation
                // photo before submitUpdate runs.
                hasAgreement = data.getData().isQueryAgreement == 1;
                if(hasAgreement){
                    checkOwnership();
                } else {
                    if (carData.carOwner == 2
                            && StringUtils.isEmpty(carData.affiliatedPhoto)) {
                        // 非自有车辆未上传挂靠协议照片
                        affiliatedPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                        submitButton.showError(3000L);
                        toastWarn("非自有车辆请拍摄挂靠协议照片");
                        return;
                    }
                    submitUpdate();
                }

            }

            @Override
            public void onEnd(Call call) {
                // Runs after success or failure and resets the button, so the delayed error state
                // from onFail appears about one second after this reset.
                submitButton.reset();
            }

            @Override
            public void onStart(Call call) {
                submitButton.showProgress();
            }
        });
    }

    /**
     * 根据所有人名称判断车辆是否为公司车辆后提交
     */
    private void checkOwnership() {

        // 所有人名称中出现公司相关的关键字，即说明是公司车
        String[] arrCompanies = {"车队","运输","中心","个体","公司","经营","商店","服务","合伙","经销","货运","汽修","信息","物流","商贸","分销","维修"};
        boolean isModify = false;
        for (String companyName : arrCompanies) {
            // A keyword counts only at an index above 0; for "XY物流" the keyword "物流" sits at index
            // 2 and matches, but an owner name that starts with the keyword does not.
            if (Objects.requireNonNull(possessorEdit.getText()).toString().indexOf(companyName)>0) {
                isModify = true;
                break;
            }
        }

        // Only turns a vehicle marked as owned into not owned; setChecked(false) also fires the
        // switch listener, which writes the same value 2. Submission follows in every case.
        if (carData.carOwner == 1 && isModify) { //1自有车辆，2非自有车辆
            ownerSwitch.setChecked(false);
            carData.carOwner = 2;

            toastWarn("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！");
        }

        submitUpdate();
    }

    /**
     * 生成行驶证协议信息
     */
    private SpannableString buildAgreementLinkText(){
        // Links the first occurrence of the declaration title. The text must contain it, since a
        // missing title gives a start of -1 and setSpan rejects a negative start.
        String agreementContent = StringUtils.checkValue(agreementText);
        int linkStart = agreementContent.indexOf("车辆所有权声明");
        int linkEnd = linkStart + "车辆所有权声明".length();
        SpannableString styleAgreementContent = new SpannableString(agreementContent);
        styleAgreementContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgentWebActivity.start(getActivity(), agreementUrl, "车辆所有权声明");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Link colour with no underline; the ForegroundColorSpan added on the same range
                // sets the shown colour.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleAgreementContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styleAgreementContent;
    }

    /**
     * 生成合同签订协议
     */
    private SpannableString buildContractLinkText(String path, String text){
        // Same span layout as buildAgreementLinkText, but the link opens the contract file URL
        // built from the given path.
        text = StringUtils.checkValue(text);
        int linkStart = text.indexOf("车辆所有权声明");
        int linkEnd = linkStart + "车辆所有权声明".length();
        SpannableString styleAgreementContent = new SpannableString(text);
        styleAgreementContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgentWebActivity.start(getActivity(), DictUtils.getFileUrl(path), "车辆所有权声明");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleAgreementContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styleAgreementContent;
    }

    // 图片压缩处理
    private void compressImage(int type, File picture) {
        // Compresses to at most 1200 px with a target size of 250 before upload. The loading
        // dialog opened in onStart is closed by the upload path or by onError.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), picture.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess "
                                + "图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(compressedFile.length())
                                + " getAbsolutePath= " + compressedFile.getAbsolutePath());
                        // uploadPhoto gets the compressed file, not the picked original, and
                        // deletes it after a successful upload.
                        uploadPhoto(type, compressedFile);
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        // A failed compression closes the dialog and sends nothing.
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                }).start();
      }

    private void showDatePicker(int dateType) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Parts are not zero-padded: 2024, 3, 5 gives "2024-3-5", which is shown as it is
                // and parsed with the yyyy-MM-dd pattern.
                String notifyTime = year + "-" + month + "-" + day;
                // A dateType not listed updates nothing.
                switch (dateType) {
                    case 0: // 发证日期
                        openingDateText.setText(notifyTime);
                        carData.issuedate = DateUtils.parseLong(notifyTime, "yyyy-MM-dd");
                        break;
                    case 2: // 行驶证有效期
                        licenceEndDateText.setText(notifyTime);
                        carData.drivingLicenseValidity = DateUtils.parseLong(notifyTime, "yyyy-MM-dd");
                        break;
                    case 3: // 注册日期
                        registerDateText.setText(notifyTime);
                        carData.registdate = DateUtils.parseLong(notifyTime, "yyyy-MM-dd");
                        break;
                }
            }
        });

        layout.setDateMode(
                0);
        // Selectable range is 1900-01-01 to 3000-07-01, starting on today.
        layout.setRange(
                DateEntity.target(1900, 1, 1),
                DateEntity.target(3000, 7, 1),
                DateEntity.today());
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Callback for the result-aware start method; onSucceed receives the bean returned in
     * "intent_result_data".
     */
    public interface OnRegisterListener {
        void onSucceed(CarDataBean data);

        void onCancel();
    }

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastWarn(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }
}
