/*
 * Collects a truck's registration data and either hands it back to the caller or posts it to the
 * server, depending on the intentType carried in the incoming CarDataBean. That data includes
 * licence and vehicle photos, plate, VIN, weights, dates, ownership and trailer. One carData
 * instance is the shared state: fillCarData copies it into the views, and pickers, uploads and OCR
 * results write into it. On submit the text fields are copied into it before it is returned or
 * sent. A photo goes from onClick to showExamplePhoto, then through the permission check and
 * ImageSelectActivity to compressAndUpload and uploadPhoto, with photoRequestCode naming the slot
 * throughout. Server submission runs through a plate confirm dialog, queryAgreement,
 * checkOwnership or the agreement dialog, and then submitRegistration.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarRegisterApi;
import com.velbera.truckmarket.http.api.GetCanRegisterPlateApi;
import com.velbera.truckmarket.http.api.GetCarIsQueryAgreementApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.InputTextManager;
import app.common.MapUtils;
import com.velbera.truckmarket.ui.dialog.AgreementDialog;
import com.velbera.truckmarket.ui.model.CarAgreementModel;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import com.velbera.truckmarket.util.DictUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements OnEditorActionListener so that the Done key on the plate field can start the
 * registration check in onEditorAction.
 */
public final class CarRegisterActivity extends AppActivity implements TextView.OnEditorActionListener {

    private String extraText = "", extraRemark = "";
    /**
     * Code of the photo slot being handled: 5 drivingLicenseFrontPhoto, 6 drivingLicenseBackPhoto,
     * 8 insurancecertificatefileid, 101 carHeardPhoto, 102 carTailPhoto, 103 carAllPhoto, 104
     * affiliatedPhoto, 105 yearValidity. onClick sets it. showExamplePhoto, the image-selection
     * callbacks and uploadPhoto then read it to pick the field to show, clear or fill.
     */
    private int photoRequestCode = 5;
    /**
     * Labels for the three photo actions, in the same order as the entries in photoOptions.
     */
    public List<String> photoOptionLabels = new ArrayList<>();
    /**
     * Passed to ExamplePhotoPopup; the values "1", "2" and "3" are what the popup's onDismiss
     * matches to take, view or delete a photo.
     */
    private List<TypeBean> photoOptions = new ArrayList<>();
    /**
     * The record being registered or edited. It is read from the "intent_details" extra and
     * changed by every picker, upload, OCR result and the submit step. It goes back to the caller
     * as "intent_result_data".
     */
    private CarDataBean carData;
    /**
     * Drawable id of the sample image in the photo popup; slots 8 and 104, which have no sample
     * image, set it to -100.
     */
    private int exampleImageRes = -100;
    /**
     * False only when intentType is 2. Inputs and switches are then disabled, the register frame
     * is hidden, and tapping a photo opens a preview instead of the action popup.
     */
    private boolean editable = true;
    /**
     * 圖片示例弹窗
     */
    private ExamplePhotoPopup examplePopup;

    /**
     * Mode from carData: 2 is view only; 1 and 4 prefill an existing record and relabel the
     * button; 0 and 1 return carData to the caller on submit; 3 and 4 confirm the plate and go to
     * the server.
     */
    private int intentType;
    /**
     * Default MMKV store; fillCarData and the OCR handler fall back to its cached "vehicletonnage"
     * and "grossmass" strings for the two weight fields.
     */
    private MMKV kvStore;

    private AppCompatImageView frontLicensePhotoView, affiliationPhotoView, reverseLicensePhotoView;
    private AppCompatImageView operationPhotoView, insurancePhotoView;
    private AppCompatImageView carHeadPhotoView, carEndPhotoView,yearValidityPhotoView;

    private AppCompatEditText plateNoEdit, vinEdit, engineNoEdit, issuingAuthorityEdit;

    private AppCompatEditText loadCapacityEdit, totalWeightEdit, roadLicenseNoEdit, possessorEdit,brandEdit,outerSizeEdit,archivesNumberEdit;

    private AppCompatTextView plateColorText, carTypeText, energyTypeText;

    private AppCompatTextView openingDateText, coverNoteEndDateText, roadTransportEndDateText, vehicleLicenseEndDateText, registerDateText, operationEndDateText;
    private FrameLayout registerFrame;
    private AppCompatTextView basicInfoTitle;
    private SubmitButton submitButton;
    private LinearLayoutCompat basicInfoLayout;
    private SwitchButton ownSwitch;
    private RelativeLayout affiliationLayout;
    private SwitchButton matchTrailerSwitch;
    private View matchTrailerLine;
    private LinearLayoutCompat matchTrailerLayout;
    /**
     * Titles above slots 101 and 102; updateTrailerFields rewrites the tail title and toggles the
     * visibility of both second-line titles.
     */
    private TextView headTitle, headTitleTwo,endTitle,endTitleTwo;

    private View trailerLine;
    private LinearLayoutCompat trailerLayout;
    private AppCompatTextView trailerPlateText;

    /**
     * Trailer picked in TrailerSelectListActivity; fillCarData seeds it from carData, and its id
     * is copied into carData.trailerId during submit validation.
     */
    private TrailerDataBean trailerData = new TrailerDataBean();

    /**
     * Set in queryAgreement from the server's isQueryAgreement flag; when it is 1, submission goes
     * through the owner-name keyword check in checkOwnership.
     */
    private boolean isQueryAgreement = false;
    /**
     * Set by updateTrailerFields for tractor type codes. It switches the title, tip, sample image
     * and submit warnings of slots 101 and 102 to the tractor and trailer road certificates.
     */
    private boolean trailerMode=false;
    /**
     * Popup title and tip, set per slot in showExamplePhoto just before the popup is built.
     */
    private String photoTitle, photoTip;
    /**
     * Callback used by the listener overload of start. A finished registration delivers the
     * returned carData; any other result code delivers a cancel.
     */
    public interface OnRegisterListener {

        /**
         * 车辆注册完成
         */
        void onRegistered(CarDataBean carData);

        /**
         * 取消车辆注册
         */
        void onCancel();
    }

    /**
     * Launches the screen for a result. The lambda reports only when a listener and a result
     * Intent both exist: RESULT_OK passes the parcelable "intent_result_data" to onRegistered, and
     * any other code calls onCancel. With no result Intent, neither is called.
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarRegisterActivity.class);
        intent.putExtra("intent_details", data);
        activity.startActivityForResult(intent, (resultCode, result) -> {
            if (listener != null && result != null) {
                if (resultCode == RESULT_OK) {
                    listener.onRegistered(result.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Launches without waiting for a result, so the carData this screen sets as its result is not
     * read by this caller.
     */
    @Log
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarRegisterActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_register_activity;
    }

    /**
     * Reads carData and configures the screen for intentType, using views bound in initView.
     * Missing data shows a toast and finishes at once, so none of the setup below runs. Switch
     * listeners are attached before setChecked, so a state change made by the initial setChecked
     * goes through them. That keeps carOwner, isMatchTrailer and the dependent layouts in step.
     */
    @Override
    public void initData() {
        // Entries are appended on every call, so running initData twice on one instance would
        // duplicate the options.
        photoOptionLabels.add("拍照");
        photoOptionLabels.add("查看");
        photoOptionLabels.add("删除");

        photoOptions.add(new TypeBean("拍照", "1"));
        photoOptions.add(new TypeBean("查看", "2"));
        photoOptions.add(new TypeBean("删除", "3"));

        kvStore = MMKV.defaultMMKV();

        // The same extra key that both start overloads write.
        carData = getParcelable("intent_details");
        if (carData == null) {
            toast("数据错误！");
            finish();
            return;
        }

        intentType = carData.intentType;

        // In view-only mode editable is set before fillCarData, so missing text and unset dates
        // show as two spaces rather than empty. setInputsEnabled at the end then disables the
        // fields.
        if (intentType == 2) {
            editable = false;
            fillCarData();
            // The right title-bar view opens trailer records through onRightClick and is shown
            // only in this mode.
            getTitleBar().getRightView().setVisibility(View.VISIBLE);
            basicInfoLayout.setVisibility(View.VISIBLE);
            basicInfoTitle.setText("基本信息");
        } else {
            getTitleBar().getRightView().setVisibility(View.GONE);
            editable = true;
            // A new record keeps the basic-info block as laid out until a photo upload succeeds;
            // uploadPhoto then reveals it and changes this title.
            basicInfoTitle.setText("请先上传照片信息！");
            // Registers nine inputs with submitButton as the main view. archivesNumberEdit and
            // roadLicenseNoEdit are not included, although the submit check still requires
            // roadLicenseNoEdit.
            InputTextManager.with(this)
                    .addView(plateNoEdit)
                    .addView(vinEdit)
                    .addView(engineNoEdit)
                    .addView(issuingAuthorityEdit)
                    .addView(loadCapacityEdit)
                    .addView(totalWeightEdit)
                    .addView(possessorEdit)
                    .addView(brandEdit)
                    .addView(outerSizeEdit)
                    .setMain(submitButton)
                    .build();
            // Edit modes show the form at once, relabel the button and prefill it from carData;
            // modes 0 and 3 start blank.
            if (intentType == 1 || intentType == 4) {
                basicInfoLayout.setVisibility(View.VISIBLE);
                basicInfoTitle.setText("基本信息");
                submitButton.setText("修 改");
                setTitle("车辆修改");
                fillCarData();
            }
        }

        // carOwner 1 marks an own vehicle and hides the affiliation photo row; 2 shows it.
        // checkOwnership and queryAgreement branch on this value.
        ownSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                affiliationLayout.setVisibility(View.GONE);
                carData.carOwner = 1;
            } else {
                affiliationLayout.setVisibility(View.VISIBLE);
                carData.carOwner = 2;
            }
        });
        ownSwitch.setEnabled(editable);
        ownSwitch.setChecked(carData.carOwner == 1);


        // isMatchTrailer 1 shows the trailer row. Unchecking only hides it; carData.trailerId and
        // trailerPlate are cleared later, on submit or in fillCarData.
        matchTrailerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                carData.isMatchTrailer = 1;
                trailerLine.setVisibility(View.VISIBLE);
                trailerLayout.setVisibility(View.VISIBLE);
            } else {
                carData.isMatchTrailer = 0;
                trailerLine.setVisibility(View.GONE);
                trailerLayout.setVisibility(View.GONE);
            }
        });
        matchTrailerSwitch.setEnabled(editable);
        matchTrailerSwitch.setChecked(carData.isMatchTrailer == 1);

        // Runs after the fields are filled and the switches are set, so every input ends up
        // matching editable for this mode.
        setInputsEnabled();
    }

    /**
     * Enables or disables every text input and picker label according to editable. Photo views
     * stay clickable; showExamplePhoto handles view-only mode by previewing. Hiding registerFrame
     * removes the register area in view-only mode.
     */
    private void setInputsEnabled() {
        plateNoEdit.setEnabled(editable);
        plateColorText.setEnabled(editable);
        carTypeText.setEnabled(editable);
        trailerPlateText.setEnabled(editable);
        energyTypeText.setEnabled(editable);
        vinEdit.setEnabled(editable);
        engineNoEdit.setEnabled(editable);
        issuingAuthorityEdit.setEnabled(editable);
        loadCapacityEdit.setEnabled(editable);
        totalWeightEdit.setEnabled(editable);
        roadLicenseNoEdit.setEnabled(editable);
        possessorEdit.setEnabled(editable);
        brandEdit.setEnabled(editable);
        outerSizeEdit.setEnabled(editable);
        archivesNumberEdit.setEnabled(editable);
        openingDateText.setEnabled(editable);
        coverNoteEndDateText.setEnabled(editable);
        roadTransportEndDateText.setEnabled(editable);
        vehicleLicenseEndDateText.setEnabled(editable);
        registerDateText.setEnabled(editable);
        operationEndDateText.setEnabled(editable);

        registerFrame.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies carData into the views. Dictionary codes become labels through MapUtils.getDictLabel.
     * updateTrailerFields runs with the stored category so the slot titles and trailerMode are set
     * before the photos load. Dates of zero or less count as unset.
     */
    private void fillCarData() {
        String blankText = editable ? "" : "  ";
        // The plate is always shown uppercase, matching checkPlateRegistered, which uppercases
        // typed input.
        plateNoEdit.setText(StringUtils.getString(carData.platenum, blankText).toUpperCase());
        plateColorText.setText(StringUtils.getString(MapUtils.getDictLabel(carData.vehicleplatecolorcode, "plateNumberColor")));
        carTypeText.setText(StringUtils.getString(MapUtils.getDictLabel(carData.category, "registCarType")));
        updateTrailerFields(carData.category);
        energyTypeText.setText(StringUtils.getString(MapUtils.getDictLabel(carData.fueltype, "fuelType")));
        vinEdit.setText(StringUtils.getString(carData.vin, blankText));
        engineNoEdit.setText(StringUtils.getString(carData.enginenum, blankText));
        issuingAuthorityEdit.setText(StringUtils.getString(carData.registcontrol, blankText));
        // A weight of 0 counts as unset: the cached MMKV string is used, or "34" (and "40" for
        // total weight) when nothing is cached. Otherwise the stored double is shown, e.g. 31.5
        // becomes "31.5".
        loadCapacityEdit.setText(StringUtils.getString(carData.vehicletonnage == 0 ? StringUtils.getString(kvStore.decodeString("vehicletonnage"),"34") : Double.valueOf(carData.vehicletonnage)));
        totalWeightEdit.setText(StringUtils.getString(carData.grossmass == 0 ? StringUtils.getString(kvStore.decodeString("grossmass"),"40") : Double.valueOf(carData.grossmass)));
        roadLicenseNoEdit.setText(StringUtils.getString(carData.roadtransportcertificatenumber, blankText));
        possessorEdit.setText(StringUtils.getString(carData.ownername, blankText));
        brandEdit.setText(StringUtils.getString(carData.vehicleBrand, blankText));
        outerSizeEdit.setText(StringUtils.getString(carData.outerSize, blankText));
        archivesNumberEdit.setText(StringUtils.getString(carData.archivesNumber, blankText));
        // Dates are held on carData as millisecond values and shown as yyyy-MM-dd; the same format
        // is used by the OCR handler and the date picker.
        openingDateText.setText(carData.issuedate <= 0 ? blankText : DateUtils.formatTime(carData.issuedate, "yyyy-MM-dd"));
        coverNoteEndDateText.setText(carData.insurancedate <= 0 ? blankText : DateUtils.formatTime(carData.insurancedate, "yyyy-MM-dd"));
        roadTransportEndDateText.setText(carData.loadLicenseValidity <= 0 ? blankText : DateUtils.formatTime(carData.loadLicenseValidity, "yyyy-MM-dd"));
        vehicleLicenseEndDateText.setText(carData.drivingLicenseValidity <= 0 ? blankText : DateUtils.formatTime(carData.drivingLicenseValidity, "yyyy-MM-dd"));
        registerDateText.setText(carData.registdate <= 0 ? blankText : DateUtils.formatTime(carData.registdate, "yyyy-MM-dd"));
        operationEndDateText.setText(carData.operateddate <= 0 ? blankText : DateUtils.formatTime(carData.operateddate, "yyyy-MM-dd"));
        // With no trailer matched, the trailer fields on carData are cleared so an old id is not
        // submitted. Otherwise the stored id and plate seed trailerData for the picker and for
        // submit.
        if (carData.isMatchTrailer == 0) {
            carData.trailerId = null;
            carData.trailerPlate = null;
        } else {
            trailerData.id = carData.trailerId;
            trailerData.platenum = carData.trailerPlate;
            // Shows the plate through checkValue, so a null plate appears as empty text.
            trailerPlateText.setText(StringUtils.checkValue(trailerData.platenum));
        }
        // Thumbnails load last, after editable has chosen which error icon applies.
        loadPhotos();
    }

    /**
     * Binds every view and routes the photo slots, pickers, trailer field and submit button
     * through onClick. The plate field has two triggers for the registration check: the IME Done
     * action via onEditorAction and loss of focus.
     */
    @Override
    public void initView() {
        frontLicensePhotoView = findViewById(R.id.img_vehicle_license_front_photo);
        reverseLicensePhotoView = findViewById(R.id.img_vehicle_license_reverse_photo);
        operationPhotoView = findViewById(R.id.img_operation_photo);
        insurancePhotoView = findViewById(R.id.img_insurance_licence_photo);
        carHeadPhotoView = findViewById(R.id.img_car_head_photo);
        carEndPhotoView = findViewById(R.id.img_car_end_photo);
        plateNoEdit = findViewById(R.id.et_plate_no);
        plateColorText = findViewById(R.id.tv_plate_color);
        carTypeText = findViewById(R.id.tv_car_type);
        vinEdit = findViewById(R.id.et_vehicle_identification_no);
        engineNoEdit = findViewById(R.id.et_engine_no);
        energyTypeText = findViewById(R.id.tv_energy_type);
        issuingAuthorityEdit = findViewById(R.id.et_licence_issuing_authority);
        loadCapacityEdit = findViewById(R.id.et_ratified_load_capacity);
        totalWeightEdit = findViewById(R.id.et_total_weight);
        roadLicenseNoEdit = findViewById(R.id.et_road_transport_license_no);
        possessorEdit = findViewById(R.id.et_possessor);
        openingDateText = findViewById(R.id.tv_opening_date);
        coverNoteEndDateText = findViewById(R.id.tv_cover_note_end_date);
        vehicleLicenseEndDateText = findViewById(R.id.tv_vehicle_license_end_date);
        registerDateText = findViewById(R.id.tv_vehicle_license_register_date);
        operationEndDateText = findViewById(R.id.tv_operation_end_date);
        registerFrame = findViewById(R.id.fl_register);
        basicInfoTitle = findViewById(R.id.tv_basic_info_title);
        submitButton = findViewById(R.id.sb_register);
        basicInfoLayout = findViewById(R.id.ll_basic_info);
        ownSwitch = findViewById(R.id.sb_is_own);
        roadTransportEndDateText = findViewById(R.id.tv_road_transport_license_end_date);

        affiliationPhotoView = findViewById(R.id.img_car_affiliation_photo);
        yearValidityPhotoView = findViewById(R.id.img_car_year_validity_photo);
        affiliationLayout = findViewById(R.id.rl_car_affiliation_photo);
        brandEdit = findViewById(R.id.et_brand);
        outerSizeEdit = findViewById(R.id.et_outer_size);
        archivesNumberEdit = findViewById(R.id.et_archives_number);
        trailerPlateText = findViewById(R.id.tv_trailer);
        matchTrailerSwitch = findViewById(R.id.sb_is_match_trailer);
        trailerLine = findViewById(R.id.line_trailer);
        trailerLayout = findViewById(R.id.ll_trailer);
        matchTrailerLine = findViewById(R.id.line_is_match_trailer);
        matchTrailerLayout = findViewById(R.id.ll_is_match_trailer);
        headTitleTwo = findViewById(R.id.tv_head_title_two);
        endTitleTwo = findViewById(R.id.tv_end_title_two);
        headTitle = findViewById(R.id.tv_head_title);
        endTitle = findViewById(R.id.tv_end_title);

        setOnClickListener(
                trailerPlateText,
                carEndPhotoView,
                yearValidityPhotoView,
                affiliationPhotoView,
                carHeadPhotoView,
                frontLicensePhotoView,
                reverseLicensePhotoView,
                operationPhotoView,
                insurancePhotoView,
                plateColorText,
                carTypeText,
                energyTypeText,
                openingDateText,
                coverNoteEndDateText,
                roadTransportEndDateText,
                registerDateText,
                vehicleLicenseEndDateText,
                operationEndDateText,
                submitButton
        );
        plateNoEdit.setOnEditorActionListener(this);
        // Leaving the plate field runs the check, so a typed plate is verified as soon as the user
        // moves on.
        plateNoEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                checkPlateRegistered();
            }
        });
    }

    /**
     * Opens the trailer records for carData.truckid; the right view that triggers this is visible
     * only in view-only mode.
     */
    @Override
    public void onRightClick(TitleBar titleBar) {
        TrailerRecordActivity.start(getActivity(), carData.truckid);
    }

    /**
     * Central click handler. The car type picker is handled first because every other action,
     * including photo taps and submit, needs carData.category. That keeps trailerMode and the slot
     * titles settled before anything else happens. Submit checks the fields in screen order and
     * stops at the first gap with a shake, a three-second error on the button and a warning toast.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == carTypeText) {
            showTypePicker(getString(R.string.hint_txt_car_type), "registCarType", 1);
            return;
        }

        if (StringUtils.isEmpty(carData.category)) {
            toastWarning("请先选择车辆类型！");
            return;
        }

        if (view == submitButton) {

            // Photos are checked first: front, back, overview, head and tail slots, then the
            // annual page. The insurance and affiliation photos are not required here.
            if (StringUtils.isEmpty(carData.drivingLicenseFrontPhoto)) {
                frontLicensePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请拍摄行驶证正面照");
                return;
            }

            if (StringUtils.isEmpty(carData.drivingLicenseBackPhoto)) {
                reverseLicensePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请拍摄行驶证侧面照");
                return;
            }

            if (StringUtils.isEmpty(carData.carAllPhoto)) {
                operationPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请拍摄车辆照片");
                return;
            }

            if (StringUtils.isEmpty(carData.carHeardPhoto)) {
                carHeadPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                // In trailer mode, slots 101 and 102 hold the tractor and trailer road
                // certificates, so their warnings name those documents.
                toastWarning(trailerMode ? "请拍摄牵引车道路行驶证照片" : "请拍摄道路行驶证照片");
                return;
            }

            if (StringUtils.isEmpty(carData.carTailPhoto)) {
                carEndPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(trailerMode ? "请拍摄挂车道路行驶证照片" : "请拍摄车尾照片");
                return;
            }

            if (StringUtils.isEmpty(carData.yearValidity)) {
                yearValidityPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请拍摄行驶证年审照片");
                return;
            }

            // Text fields are checked on the visible text, not on carData, because the text is
            // only copied to carData after all checks pass.
            if (StringUtils.isEmpty(plateNoEdit.getText().toString())) {
                plateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_plate_no));
                return;
            }

            if (StringUtils.isEmpty(plateColorText.getText().toString())) {
                plateColorText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_plate_color));
                return;
            }

            if (StringUtils.isEmpty(carTypeText.getText().toString())) {
                carTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_car_type));
                return;
            }

            // A trailer plate is required only while the match-trailer switch is on.
            if (carData.isMatchTrailer == 1 && StringUtils.isEmpty(trailerPlateText.getText().toString())) {
                trailerPlateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_select_trailer));
                return;
            }

            // Copied before the remaining checks, so a submit stopped by a later check still
            // leaves the selected trailer id on carData.
            carData.trailerId = trailerData.id;

            if (StringUtils.isEmpty(vinEdit.getText().toString())) {
                vinEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_vehicle_identification_no));
                return;
            }

            if (StringUtils.isEmpty(engineNoEdit.getText().toString())) {
                engineNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_engine_no));
                return;
            }

            // Needs both the visible label and the stored code. The OCR handler clears the label
            // when it finds no code, and either empty value stops the submit.
            if (StringUtils.isEmpty(energyTypeText.getText().toString()) || carData.fueltype == null) {
                energyTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_energy_type));
                return;
            }

            if (StringUtils.isEmpty(issuingAuthorityEdit.getText().toString())) {
                issuingAuthorityEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_licence_institution));
                return;
            }

            if (StringUtils.isEmpty(loadCapacityEdit.getText().toString())) {
                loadCapacityEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_ratified_load_capacity));
                return;
            }

            if (StringUtils.isEmpty(totalWeightEdit.getText().toString())) {
                totalWeightEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_total_weight));
                return;
            }

            if (StringUtils.isEmpty(possessorEdit.getText().toString())) {
                possessorEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_possessor));
                return;
            }

            if (StringUtils.isEmpty(brandEdit.getText().toString())) {
                brandEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_brand));
                return;
            }

            if (StringUtils.isEmpty(outerSizeEdit.getText().toString())) {
                outerSizeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_outer_size));
                return;
            }

            if (StringUtils.isEmpty(roadLicenseNoEdit.getText().toString())) {
                roadLicenseNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_txt_road_transport_license_no));
                return;
            }

            // Only three of the six dates are required: road transport end, licence end and
            // registration. The opening, insurance end and operation end dates may stay empty.
            if (StringUtils.isEmpty(roadTransportEndDateText.getText().toString())) {
                roadTransportEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_select_date));
                return;
            }

            if (StringUtils.isEmpty(vehicleLicenseEndDateText.getText().toString())) {
                vehicleLicenseEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_select_date));
                return;
            }

            if (StringUtils.isEmpty(registerDateText.getText().toString())) {
                registerDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning(getString(R.string.hint_select_date));
                return;
            }

            // A switched-off trailer match is cleared here so the data sent or returned carries no
            // trailer.
            if (carData.isMatchTrailer == 0) {
                carData.trailerId = null;
                carData.trailerPlate = null;
            }

            // All required inputs are present from here on. The texts are copied to carData and
            // the two weights parsed as doubles, e.g. "34" becomes 34.0.
            hideKeyboard(getCurrentFocus());
            carData.platenum = plateNoEdit.getText().toString();
            carData.vin = vinEdit.getText().toString();
            carData.enginenum = engineNoEdit.getText().toString();
            carData.registcontrol = issuingAuthorityEdit.getText().toString();
            carData.vehicletonnage = Double.parseDouble(loadCapacityEdit.getText().toString());
            carData.grossmass = Double.parseDouble(totalWeightEdit.getText().toString());
            carData.roadtransportcertificatenumber = roadLicenseNoEdit.getText().toString();
            carData.ownername = possessorEdit.getText().toString();
            carData.vehicleBrand = brandEdit.getText().toString();
            carData.outerSize = outerSizeEdit.getText().toString();
            carData.archivesNumber = archivesNumberEdit.getText().toString();

            // Modes 0 and 1 return carData to the caller with no request. Modes 3 and 4 ask the
            // user to confirm the plate, and only the confirm button goes on to queryAgreement.
            if (intentType == 0 || intentType == 1) {
                finishWithResult();
            } else if (intentType == 3 || intentType == 4) {

                XPopup.Builder builder = new XPopup.Builder(getActivity());
                builder.isDestroyOnDismiss(true)
                        .asConfirm(
                                "提示",
                                "请确认注册车牌是否为：" + carData.platenum + " ?",
                                new ConfirmListener(this),
                                new CancelListener(this)
                        )
                        .show();
            }

        } else if (view == frontLicensePhotoView) {
            // Each photo tap stores its slot code before the popup opens, because the popup and
            // the later upload callbacks read photoRequestCode instead of receiving the slot.
            photoRequestCode = 5;
            showExamplePhoto(carData.drivingLicenseFrontPhoto);
        } else if (view == reverseLicensePhotoView) {
            photoRequestCode = 6;
            showExamplePhoto(carData.drivingLicenseBackPhoto);
        } else if (view == operationPhotoView) {
            photoRequestCode = 103;
            showExamplePhoto(carData.carAllPhoto);
        } else if (view == insurancePhotoView) {
            photoRequestCode = 8;
            showExamplePhoto(carData.insurancecertificatefileid);
        } else if (view == carHeadPhotoView) {
            photoRequestCode = 101;
            showExamplePhoto(carData.carHeardPhoto);
        } else if (view == carEndPhotoView) {
            photoRequestCode = 102;
            showExamplePhoto(carData.carTailPhoto);
        } else if (view == affiliationPhotoView) {
            photoRequestCode = 104;
            showExamplePhoto(carData.affiliatedPhoto);
        } else if (view == yearValidityPhotoView) {
            photoRequestCode = 105;
            showExamplePhoto(carData.yearValidity);
        } else if (view == openingDateText) {
            // Date type codes: 0 opening, 1 insurance end, 2 licence end, 3 registration, 4
            // operation end, 5 road transport end.
            showDatePicker(0);
        } else if (view == coverNoteEndDateText) {
            showDatePicker(1);
        } else if (view == vehicleLicenseEndDateText) {
            showDatePicker(2);
        } else if (view == registerDateText) {
            showDatePicker(3);
        } else if (view == operationEndDateText) {
            showDatePicker(4);
        } else if (view == roadTransportEndDateText) {
            showDatePicker(5);
        } else if (view == plateColorText) {
            showTypePicker(getString(R.string.hint_txt_plate_color), "plateNumberColor", 0);
        } else if (view == energyTypeText) {
            showTypePicker(getString(R.string.hint_txt_energy_type), "fuelType", 2);
        } else if (view == trailerPlateText) {
            // Opens the trailer list with the current selection; TrailerSelectListener writes the
            // user's choice back to this activity.
            TrailerSelectListActivity.start(this,
                    trailerData,
                    new TrailerSelectListener(this));
        }
    }


    /**
     * Decides whether the ownership agreement dialog must come before submitting. The owner name
     * is scanned for business-type keywords such as fleet, transport or company. An own vehicle
     * whose owner name matches is switched to non-own, which sets carOwner to 2 through the switch
     * listener, and the dialog opens. A non-own vehicle with no affiliation photo also gets the
     * dialog. Only the remaining cases submit directly.
     */
    private void checkOwnership() {
        String[] ownerKeywords = {"车队", "运输", "中心", "个体", "公司", "经营", "商店", "服务", "合伙", "经销", "货运",
                "汽修", "信息", "物流", "商贸", "分销", "维修"};
        boolean ownerIsCompany = false;
        for (String keyword : ownerKeywords) {
            Editable text = possessorEdit.getText();
            Objects.requireNonNull(text);
            if (text.toString().indexOf(keyword) > 0) {
                ownerIsCompany = true;
            }
            // Stops scanning at the first matching keyword.
            if (ownerIsCompany) {
                break;
            }
        }
        if (carData.carOwner == 1) {
            if (ownerIsCompany) {
                ownSwitch.setChecked(false);
                toastWarning("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！");
                showAgreementDialog();
                return;
            }
        } else if (StringUtils.isEmpty(carData.affiliatedPhoto)) {
            showAgreementDialog();
            return;
        }
        submitRegistration();
    }

    /**
     * Uppercases and trims the plate, then asks the server whether it is already registered. Only
     * isRegister 1 leads to action. If the "cache_transition" entry in the "cache_user" store is
     * set, the plate is rejected and cleared. Otherwise isAccept 1 offers to go to
     * SubmitCarActivity with the existing truckId, and any other answer shows an error toast.
     */
    private void checkPlateRegistered() {

        // Empty input sends no request, so clearing the field and leaving it does nothing.
        if (StringUtils.isEmpty(plateNoEdit.getText().toString().trim()))
            return;
        // Writing the normalised text back means the query and the later submit use the same
        // plate, e.g. " a12345 " becomes "A12345".
        plateNoEdit.setText(plateNoEdit.getText().toString().trim().toUpperCase());
        GetRequest queryCarParam = EasyHttp.get(this).api(new GetCanRegisterPlateApi().setPlateNum(plateNoEdit.getText().toString().trim()));

        queryCarParam.request(new HttpCallback<HttpData<GetCanRegisterPlateApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<GetCanRegisterPlateApi.Bean> data) {
                if (data.getData() != null &&
                        data.getData().isRegister != null && data.getData().isRegister == 1) {
                    if (StringUtils.isNotEmpty(MMKV.mmkvWithID("cache_user").decodeString("cache_transition"))) {
                        toastError("当前车牌号车辆已被注册！");
                        // Clearing the plate makes the empty-plate submit check fail until another
                        // plate is entered.
                        plateNoEdit.setText(null);
                    } else {
                        if (data.getData().isAccept == 1) {
                            new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                                    .asConfirm("提示",
                                            "当前车牌号车辆已被注册，是否直接去接车？",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    SelectCarListBean carListBean = new SelectCarListBean();
                                                    carListBean.plateNum = plateNoEdit.getText().toString().trim();
                                                    carListBean.truckId = data.getData().truckId;
                                                    // Moves to SubmitCarActivity with the existing truck
                                                    // and closes this screen; no result is set here
                                                    // before finishing.
                                                    SubmitCarActivity.start(getActivity(), false, 1, carListBean);
                                                    getActivity().finish();
                                                }
                                            }).show();
                        } else {
                            // Shows the server's remark, or this default text when the remark is
                            // empty.
                            toastError(StringUtils.checkValue("当前车牌号车辆已被注册,且正在执行任务！", data.getData().remark));
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests storage and camera permissions together. A full grant goes straight to image
     * selection. A permanent denial opens the system permission page and continues to selection if
     * the user grants there. A partial grant or ordinary denial only shows a toast.
     */
    private void requestPhotoPermissions() {
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> list, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), list, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(CarRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {

                                        @Override
                                        public void onSelected(List<String> data) {
                                            // Only the first selected path is used, uploaded under
                                            // the photoRequestCode current when the selection
                                            // returns.
                                            compressAndUpload(photoRequestCode, new File(data.get(0)));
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

                    @Override
                    public void onGranted(@NonNull List<String> list, boolean all) {
                        // `all` is false when only some of the three permissions were granted;
                        // that case is treated like a denial.
                        if (all) {
                            ImageSelectActivity.start(CarRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoRequestCode, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * Shrinks the picture with EasyImgCompress (maxPx 1200, maxSize 250) before uploading. The
     * loading dialog opens in onStart. A compression error closes it; on success it stays open
     * until the upload requests end.
     */
    private void compressAndUpload(int type, File imgFile) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), imgFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File outFile) {
                        // Logs the compressed file size and path before handing the file to
                        // uploadPhoto with the slot code passed in.
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(outFile.length()) + " getAbsolutePath= " + outFile.getAbsolutePath());
                        uploadPhoto(type, outFile);
                    }

                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                }).start();

    }


    /**
     * Sends the compressed file in two parallel requests. UploadFileApi stores it; UniversalOCRApi
     * reads its fields, unless MapUtils.getOcrType returns "NO_OCR_PHOTO" for the slot. The upload
     * result saves the returned fileName into the carData field for the slot. Both requests call
     * hideDialog when they end.
     */
    private void uploadPhoto(int type, File imgFile) {
        String ocrType = MapUtils.getOcrType(type);
        PostRequest queryCarParam = EasyHttp.post(this).api(new UploadFileApi().setFile(imgFile));
        queryCarParam.request(new HttpCallback<HttpData<FileBean>>(this) {
            @Override
            public void onSucceed(HttpData<FileBean> result) {
                // A slot code outside the eight listed leaves carData unchanged but still reveals
                // the form and reloads thumbnails.
                String filePath = StringUtils.getString(result.getData().fileName);
                if (type == 103) {
                    carData.carAllPhoto = filePath;
                } else if (type == 8) {
                    carData.insurancecertificatefileid = filePath;
                } else if (type == 101) {
                    carData.carHeardPhoto = filePath;
                } else if (type == 102) {
                    carData.carTailPhoto = filePath;
                } else if (type == 104) {
                    carData.affiliatedPhoto = filePath;
                } else if (type == 105) {
                    carData.yearValidity = filePath;
                } else if (type == 5) {
                    carData.drivingLicenseFrontPhoto = filePath;
                } else if (type == 6) {
                    carData.drivingLicenseBackPhoto = filePath;
                }
                // The first successful upload reveals the basic-info block that stays in its
                // initial state for new records.
                basicInfoLayout.setVisibility(View.VISIBLE);
                basicInfoTitle.setText("基本信息");
                loadPhotos();
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
                super.onEnd(call);
            }
        });

        // OCR fields are matched by label text, and each recognised value overwrites what is in
        // the matching input.
        if (!"NO_OCR_PHOTO".equals(ocrType)) {
            PostRequest queryCarParam1 = EasyHttp.post(this).api(new UniversalOCRApi().setType(ocrType).setFile(imgFile));
            queryCarParam1.request(new HttpCallback<HttpData<OCRBean>>(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSucceed(HttpData<OCRBean> result) {
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean oCRWordsBean : result.getData().info) {
                            if ("号牌号码".equals(oCRWordsBean.word)) {
                                plateNoEdit.setText(StringUtils.getString(oCRWordsBean.value));
                                // A recognised plate goes through the same registration check as
                                // typed input.
                                checkPlateRegistered();
                            } else if ("车辆识别代号".equals(oCRWordsBean.word)) {
                                vinEdit.setText(StringUtils.getString(oCRWordsBean.value));
                            } else if ("发证单位".equals(oCRWordsBean.word)) {
                                issuingAuthorityEdit.setText(StringUtils.getString(oCRWordsBean.value));
                            } else if ("发证日期".equals(oCRWordsBean.word)) {
                                // OCR dates arrive as yyyyMMdd, e.g. "20190312", are stored as
                                // milliseconds and shown as 2019-03-12.
                                long date = DateUtils.parseLong(oCRWordsBean.value, "yyyyMMdd");
                                carData.issuedate = date;
                                openingDateText.setText(StringUtils.getString(DateUtils.formatTime(date, "yyyy-MM-dd")));
                            } else if ("注册日期".equals(oCRWordsBean.word)) {
                                long date = DateUtils.parseLong(oCRWordsBean.value, "yyyyMMdd");
                                carData.registdate = date;
                                registerDateText.setText(StringUtils.getString(DateUtils.formatTime(date, "yyyy-MM-dd")));
                            } else if ("检验记录".equals(oCRWordsBean.word)) {
                                // The inspection record gives a year and month only. The text up
                                // to the first 月 is kept and completed with the day count
                                // DateUtils.getMonthDayNumberAll gives for that month, e.g.
                                // "2025年02月" becomes 2025年02月28日.
                                if (StringUtils.isNotEmpty(oCRWordsBean.value)) {
                                    String dstr = StringUtils.split(oCRWordsBean.value, "月")[0] + "月";
                                    String date = "" + DateUtils.getMonthDayNumberAll(DateUtils.getYear(dstr, "yyyy年MM月"), DateUtils.getMonth(dstr, "yyyy年MM月"));
                                    dstr += date + "日";
                                    long date2 = DateUtils.parseLong(dstr, "yyyy年MM月dd日");
                                    carData.drivingLicenseValidity = date2;
                                    vehicleLicenseEndDateText.setText(StringUtils.getString(DateUtils.formatTime(date2, "yyyy-MM-dd")));
                                }
                            } else if ("所有人".equals(oCRWordsBean.word)) {
                                possessorEdit.setText(StringUtils.getString(oCRWordsBean.value));
                            } else if ("品牌型号".equals(oCRWordsBean.word)) {
                                brandEdit.setText(StringUtils.getString(oCRWordsBean.value));
                            } else if ("外廓尺寸".equals(oCRWordsBean.word)) {
                                outerSizeEdit.setText(StringUtils.getString(oCRWordsBean.value));
                            } else if ("档案编号".equals(oCRWordsBean.word)) {
                                archivesNumberEdit.setText(StringUtils.checkValue(oCRWordsBean.value, vinEdit.getText().toString()));
                            } else if ("发动机号码".equals(oCRWordsBean.word)) {
                                engineNoEdit.setText(StringUtils.getString(oCRWordsBean.value));
                            } else if ("核定载质量".equals(oCRWordsBean.word)) {
                                // Mass arrives in kilograms with a "kg" suffix and is shown in
                                // tonnes: "34000kg" gives 34000 / 1000 = "34.0". An empty value
                                // falls back to the cached weight or "34"; the total mass branch
                                // below uses "40".
                                if (StringUtils.isNotEmpty(oCRWordsBean.value)) {
                                    double tonnage = Double.parseDouble(StringUtils.split(oCRWordsBean.value, "kg")[0]) / 1000;
                                    loadCapacityEdit.setText(StringUtils.getString(tonnage));
                                } else {
                                    loadCapacityEdit.setText(StringUtils.getString(kvStore.decodeString("vehicletonnage"),"34"));
                                }
                            } else if ("总质量".equals(oCRWordsBean.word)) {
                                if (StringUtils.isNotEmpty(oCRWordsBean.value)) {
                                    double tonnage = Double.parseDouble(StringUtils.split(oCRWordsBean.value, "kg")[0]) / 1000;
                                    totalWeightEdit.setText(StringUtils.getString(tonnage));
                                } else {
                                    totalWeightEdit.setText(StringUtils.getString(kvStore.decodeString("grossmass"),"40"));
                                }
                            } else if ("燃油类型".equals(oCRWordsBean.word)) {
                                // The OCR label is mapped back to a fuelType dictionary code. With
                                // no match the code stays empty and the label is cleared, so the
                                // user must pick the type, which the submit check enforces.
                                carData.fueltype = DictUtils.getDictValue(oCRWordsBean.value, "fuelType");
                                if (StringUtils.isEmpty(carData.fueltype)) {
                                    toastWarning("无法识别出的对应的能源类型，请手动选择！");
                                    energyTypeText.setText(null);
                                } else {
                                    energyTypeText.setText(StringUtils.getString(oCRWordsBean.value));
                                }
                            }

                        }
                    }
                }

                @Override
                public void onEnd(Call call) {
                    hideDialog();
                    super.onEnd(call);
                }

            });
        }
    }

    /**
     * Reloads all eight thumbnails from the URLs MapUtils.getImageUrl builds for the stored paths,
     * passing "" for an unset path. The error drawable is a camera icon while editable and a
     * no-photo icon in view-only mode. Each image is centre-cropped with 4 dp rounded corners,
     * which is 12 px at a display density of 3.
     */
    private void loadPhotos() {
        int errorResId;
        if (editable) {
            errorResId = R.mipmap.icon_camera_gray;
        } else {
            errorResId = R.drawable.ic_no_photo;
        }
        // The same Glide chain repeats for each slot; only the carData field and the target view
        // change.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(frontLicensePhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(reverseLicensePhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.carAllPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(operationPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.insurancecertificatefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(insurancePhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.carHeardPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(carHeadPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.carTailPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(carEndPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.affiliatedPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(affiliationPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(carData.yearValidity), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorResId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(yearValidityPhotoView);
    }

    /**
     * On the plate field, the Done action is consumed: it hides the keyboard and runs the
     * registration check. Returning false for everything else keeps the default editor handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == plateNoEdit && actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(plateNoEdit);
            checkPlateRegistered();
            return true;
        }
        return false;
    }

    /**
     * url is the slot's stored path, captured when the popup opens. In edit mode the popup shows
     * the slot's title, tip and sample and offers take, view and delete, and onDismiss acts on the
     * chosen option. In view-only mode the photo is previewed directly, or a toast reports that
     * there is none.
     */
    private void showExamplePhoto(final String url) {
        if (editable) {
            // Codes not listed keep the previous title, tip and sample values.
            switch (photoRequestCode) {
                default:
                    break;
                case 5:
                    photoTitle = "行驶证主页照片";
                    photoTip = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                    break;
                case 6:
                    photoTitle = "行驶证副页照片";
                    photoTip = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                    break;
                case 101:
                    photoTitle = trailerMode ? "牵引车道路运输证照片" : "道路运输证照片";
                    photoTip = trailerMode ? "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀" : "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                    break;
                case 102:
                    photoTitle = trailerMode ? "挂车道路运输证照片" : "车尾照片";
                    photoTip = trailerMode ? "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀" : "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    exampleImageRes = trailerMode ? R.mipmap.img_example_road_transport_certificate : R.mipmap.img_example_car_end;
                    break;
                case 103:
                    photoTitle = "人车合照";
                    photoTip = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_car_goods_example;
                    break;
                case 8:
                    photoTitle = "保险证明照片";
                    photoTip = "请上传保险证明照片，确保照片清晰，亮度均匀";
                    exampleImageRes = -100;
                    break;
                case 104:
                    photoTitle = "挂靠协议照片";
                    photoTip = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = -100;
                    break;
                case 105:
                    photoTitle = "行驶证年审页照片";
                    photoTip = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_year_validity;
                    break;
            }
            // A new popup is built on every tap, so onDismiss below reads the selection of this
            // popup only.
            examplePopup = new ExamplePhotoPopup(getActivity(), photoTitle, photoTip, exampleImageRes, photoOptions);
            new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                    .setPopupCallback(new SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // Only "1", "2" and "3" lead to action; any other value just
                            // dismisses.
                            String value = examplePopup.getSelectedValue();
                            if ("1".equals(value)) {
                                String[] p=new String[]{
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA"};
                                // If storage and camera are already granted, selection starts at
                                // once. Otherwise an explanation dialog opens, and only its
                                // confirm button calls requestPhotoPermissions.
                                if (XXPermissions.isGranted(getActivity(), p)) {
                                    ImageSelectActivity.start(CarRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressAndUpload(photoRequestCode, new File(data.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    new XPopup
                                            .Builder(getActivity())
                                            .dismissOnTouchOutside(Boolean.FALSE)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("相机信息和存储授权提示",
                                                    "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                    "不同意",
                                                    "同意",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            requestPhotoPermissions();
                                                        }
                                                    },
                                                    new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                        }
                                                    },
                                                    false)
                                            .show();
                                    return;
                                }
                            } else if ("2".equals(value)) {
                                // View needs a stored path; the preview opens the URL
                                // MapUtils.getPreviewUrl builds for it.
                                if (StringUtils.isNotEmpty(url)) {
                                    List<String> images = new ArrayList<>();
                                    images.add(MapUtils.getPreviewUrl(url));
                                    // The start index is size minus one, which is 0 for this
                                    // single image.
                                    ImagePreviewActivity.start(CarRegisterActivity.this, images, images.size() - 1);
                                } else {
                                    toast("没有照片呀");
                                }
                            } else if ("3".equals(value)) {
                                if (StringUtils.isNotEmpty(url)) {
                                    // Delete only clears the carData field for the slot, and no
                                    // request is sent. A required slot then fails the submit check
                                    // again.
                                    switch (photoRequestCode) {
                                        default:
                                            break;
                                        case 5:
                                            carData.drivingLicenseFrontPhoto = null;
                                            break;
                                        case 6:
                                            carData.drivingLicenseBackPhoto = null;
                                            break;
                                        case 103:
                                            carData.carAllPhoto = null;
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
                                        case 104:
                                            carData.affiliatedPhoto = null;
                                            break;
                                        case 105:
                                            carData.yearValidity = null;
                                            break;

                                    }
                                    // Reloads so the cleared slot shows its error icon.
                                    loadPhotos();
                                } else {
                                    toast("请先拍照！");
                                }
                            }
                            super.onDismiss(popupView);
                        }
                    })
                    .asCustom(examplePopup)
                    .show();
        } else {
            // View-only mode skips the popup and previews the stored photo.
            if (StringUtils.isNotEmpty(url)) {
                List<String> images = new ArrayList<>();
                images.add(MapUtils.getPreviewUrl(url));
                ImagePreviewActivity.start(CarRegisterActivity.this, images, images.size() - 1);
            } else {
                toast("没有照片呀");
            }
        }
    }

    /**
     * Asks whether the vehicle is the user's own; confirm submits directly, and cancel opens the
     * agreement dialog.
     */
    private void showOwnCarConfirmDialog() {
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                .asConfirm("提示",
                        "请确认车辆归属是否为自有车辆？",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitRegistration();
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                showAgreementDialog();
                            }
                        })
                .show();
    }

    /**
     * Resets the submit button first, because this dialog opens while a submit request is showing
     * progress. The confirm button submits. The cancel button only closes the dialog, leaving the
     * form open for the user to add material such as an affiliation photo.
     */
    private void showAgreementDialog() {
        submitButton.reset();
        new AgreementDialog.Builder(getActivity())
                .setConfirm("我已阅读并同意")
                .setCancel("自己上传")
                .setContent(buildAgreementSpan())
                .setListener(new AgreementDialog.OnAgreementListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String input) {
                        submitRegistration();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Default agreement text. queryAgreement may replace it with the server template, but only
     * with one containing "车辆所有权声明", because buildAgreementSpan needs that phrase.
     */
    private String agreementText ="  请阅读以下内容，并保证提交信息真实准确：当您注册的车辆登记在其他人名下(包括不限于公司、其他组织），您可以在车辆注册页面，自己选择非自有车辆，拍照上传《挂靠协议》或《车主声明》等文件材料，增加审核通过率；或者平台会在您点击“我已阅读并同意”并且车辆审核通过后，自动生成一份《车辆所有权声明》。当您注册的车辆登记在您本人名下，则声明协议不会对外展示。";
    /**
     * Page opened by the clickable phrase; queryAgreement overrides it when the server sends a
     * non-empty URL.
     */
    private String agreementUrl="http://www.truck-platform.example/agreement_sd.html";
    /**
     * Finds "车辆所有权声明" in agreementText and makes those characters clickable and blue; tapping
     * opens agreementUrl in AgentWebActivity. The phrase must be present, since a missing phrase
     * gives a start index of -1.
     */
    private SpannableString buildAgreementSpan() {
        String agreement = StringUtils.checkValue(agreementText);
        int start = agreement.indexOf("车辆所有权声明");
        // The phrase is seven characters long, so end is start + 7.
        int end = start + 7;
        SpannableString spannableString = new SpannableString(agreement);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                AgentWebActivity.start(getActivity(), agreementUrl, "车辆所有权声明");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the paint's link colour without underline; the ForegroundColorSpan below
                // sets the displayed colour.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF));
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Asks the server, by plate and owner name, whether the agreement check applies. If
     * isQueryAgreement is 1, checkOwnership decides. Otherwise a non-own vehicle (carOwner 2)
     * without an affiliation photo is stopped with a warning, and any other case submits. A null
     * data body only resets the button.
     */
    private void queryAgreement() {
        GetRequest agreementRequest = EasyHttp.get(this).api(new GetCarIsQueryAgreementApi().setPlateNum(carData.platenum).setOwnerName(carData.ownername));
        agreementRequest.request(new HttpCallback<HttpData<CarAgreementModel>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure the button shows its error state one second later, for three seconds.
                postDelayed(this::delayEnableSubmit, 1000);
            }

            @Override
            public void onSucceed(HttpData<CarAgreementModel> result) {
                if (result.getData() != null) {
                    // Replaces the text only with a template containing the phrase after its first
                    // character, so buildAgreementSpan can still find it.
                    if (result.getData().agreementTemplate != null
                            && result.getData().agreementTemplate.indexOf("车辆所有权声明") > 0) {
                        agreementText = result.getData().agreementTemplate;
                    }
                    // Keeps the current agreementUrl unless the server sends a non-empty one.
                    agreementUrl = StringUtils.checkValue(agreementUrl, result.getData().agreementUrl);
                    isQueryAgreement = result.getData().isQueryAgreement == 1;
                    if (isQueryAgreement) {
                        checkOwnership();
                    } else if (carData.carOwner == 2 && StringUtils.isEmpty(carData.affiliatedPhoto)) {
                        affiliationPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                        submitButton.showError(3000);
                        toastWarning("非自有车辆请拍摄挂靠协议照片");
                    } else {
                        submitRegistration();
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                // Ends the progress state started in onStart, even when a dialog or another
                // request follows.
                submitButton.reset();
            }

            @Override
            public void onStart(Call call) {
                submitButton.showProgress();
            }

            private void delayEnableSubmit() {
                submitButton.showError(3000);
            }
        });
    }

    /**
     * Posts carData with its driverId through CarRegisterApi. On success it toasts, then after one
     * second shows the success state and sets RESULT_OK with carData. One second after that it
     * finishes. On failure the button shows an error for three seconds, starting one second later.
     */
    private void submitRegistration() {
        PostRequest register = EasyHttp.post(this).api(new CarRegisterApi().setCarData(carData).setDriverId(carData.driverId));
        register.request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                postDelayed(this::delayEnableSubmit, 1000);
            }

            @Override
            public void onEnd(Call call) {
                submitButton.reset();
            }

            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> result) {
                toast("资料提交成功，请耐心等待审核！");
                // The delays keep the success toast and button state visible, about two seconds in
                // total, before the screen closes.
                postDelayed(this::finishAfterResult, 1000);
            }

            @Override
            public void onStart(Call call) {
                submitButton.showProgress();
            }

            private void finishAfterResult() {
                submitButton.showSucceed();
                // The same result key that start's listener reads.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
                postDelayed(this::finishActivity, 1000);
            }

            private void finishActivity() {
                finish();
            }

            private void delayEnableSubmit() {
                submitButton.showError(3000);
            }
        });

    }

    /**
     * Returns carData to the caller with RESULT_OK and closes, without any request; modes 0 and 1
     * end here.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
        finish();
    }

    /**
     * Builds a bottom list from a JSON array cached in the default MMKV under the dictionary key.
     * Each item carries "text" and "value": the text is shown, and the value is stored on carData
     * for type 0, 1 or 2. Nothing opens when the cache is empty, and a malformed array is only
     * logged.
     */
    private void showTypePicker(String title, String key, int type) { //type 0车牌颜色 ，1车类型 ，2能源类型
        if(!StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(key)))
            return;
        try {
            JSONArray jSONArray = new JSONArray(MMKV.defaultMMKV().decodeString(key));

            int l = jSONArray.length();
            final List<TypeBean> typeBeans = new ArrayList<>(l);
            List<String> labels = new ArrayList<>();


            for (int i = 0; i < l; i++) {
                JSONObject object = jSONArray.getJSONObject(i);
                // typeBeans and labels are filled in step, so the position the list reports
                // indexes both.
                typeBeans.add(new TypeBean(object.getString("text"), object.getString("value")));
                labels.add(object.getString("text"));
            }

            XPopup.Builder builder = new XPopup.Builder(getActivity());
            // Limits the list to two thirds of the screen height, e.g. 1600 px on a 2400 px
            // screen.
            builder.isDestroyOnDismiss(true)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asBottomList(title, labels.toArray(new String[0]), new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            if (type == 0) {
                                plateColorText.setText(text);
                                carData.vehicleplatecolorcode = typeBeans.get(position).value;
                            } else if (type == 1) {
                                carTypeText.setText(text);
                                carData.category = typeBeans.get(position).value;
                                // A new car type also reruns updateTrailerFields, so titles and
                                // the trailer row match the chosen type.
                                updateTrailerFields(carData.category);
                            } else {
                                energyTypeText.setText(text);
                                carData.fueltype = typeBeans.get(position).value;
                            }

                        }
                    })
                    .show();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Type codes Q11, Q12, Q31 and Q32 turn on trailerMode. The match-trailer row and both
     * second-line titles appear, and the tail slot is titled as a road certificate. Any other code
     * hides them and restores the tail photo title. An empty code changes nothing, keeping the
     * previous mode.
     */
    private void updateTrailerFields(String carMainTypeCode) {
        if (StringUtils.isEmpty(carMainTypeCode)) return;
        if (StringUtils.isOrEquals(carMainTypeCode, "Q11", "Q12", "Q31", "Q32")) {
            matchTrailerLine.setVisibility(View.VISIBLE);
            matchTrailerLayout.setVisibility(View.VISIBLE);
            trailerMode=true;
            headTitle.setText("道路运输证");
            headTitleTwo.setVisibility(View.VISIBLE);
            endTitle.setText("道路运输证");
            endTitleTwo.setVisibility(View.VISIBLE);
        } else {
            matchTrailerLine.setVisibility(View.GONE);
            matchTrailerLayout.setVisibility(View.GONE);
            trailerMode=false;
            headTitle.setText("道路运输证");
            headTitleTwo.setVisibility(View.GONE);
            endTitle.setText("车尾照片");
            endTitleTwo.setVisibility(View.GONE);
        }
    }

    /**
     * type selects the field, using the codes noted in onClick. The picked date is built without
     * padding, e.g. 2024-3-5, shown as is and parsed into the matching millisecond field on
     * carData.
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout dateWheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener((year, month, day) -> {
            String date = year + "-" + month + "-" + day;
            switch (type) {
                case 0:
                    openingDateText.setText(date);
                    carData.issuedate = DateUtils.parseLong(date,"yyyy-MM-dd");
                    break;
                case 1:
                    coverNoteEndDateText.setText(date);
                    carData.insurancedate = DateUtils.parseLong(date,"yyyy-MM-dd");
                    break;
                case 2:
                    vehicleLicenseEndDateText.setText(date);
                    carData.drivingLicenseValidity = DateUtils.parseLong(date,"yyyy-MM-dd");
                    break;
                case 3:
                    registerDateText.setText(date);
                    carData.registdate = DateUtils.parseLong(date,"yyyy-MM-dd");
                    break;
                case 4:
                    operationEndDateText.setText(date);
                    carData.operateddate = DateUtils.parseLong(date,"yyyy-MM-dd");
                    break;
                case 5:
                    roadTransportEndDateText.setText(date);
                    carData.loadLicenseValidity = DateUtils.parseLong(date,"yyyy-MM-dd");
                    break;
                default:
                    break;
            }
        });
        dateWheelLayout.setDateMode(0);
        // Allows dates from 1900-01-01 to 3000-07-01, with today preselected.
        dateWheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        dateWheelLayout.setDateLabel("年", "月", "日");

        picker.show();
    }

    /**
     * Confirm handler for the plate dialog in onClick; it continues the server path through
     * queryAgreement.
     */
    public static class ConfirmListener implements OnConfirmListener {

        CarRegisterActivity activity;

        public ConfirmListener(CarRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.queryAgreement();
        }
    }

    /**
     * Cancel handler for the plate dialog; it leaves the form as it is so the plate can be
     * corrected.
     */
    public static class CancelListener implements OnCancelListener {

        CarRegisterActivity activity;

        public CancelListener(CarRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Writes the chosen trailer into both trailerData and carData and marks the match. A cancel
     * while no trailer plate is set turns the switch off. Through its listener that sets
     * isMatchTrailer to 0 and hides the trailer row.
     */
    public static class TrailerSelectListener implements TrailerSelectListActivity.OnSelectListener {
        CarRegisterActivity activity;

        public TrailerSelectListener(CarRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelect(TrailerDataBean data) {
            activity.trailerData = data;
            activity.trailerPlateText.setText(data.platenum);
            // The flag is set directly here; the switch itself is not touched on select.
            activity.carData.isMatchTrailer = 1;
            activity.carData.trailerPlate = data.platenum;
        }

        @Override
        public void onCancel() {
            if (StringUtils.isEmpty(activity.carData.trailerPlate))
                activity.matchTrailerSwitch.setChecked(false);
        }
    }


    /** Variant name of toast(CharSequence). */
    private void toastWarning(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        toast(text);
    }
}
