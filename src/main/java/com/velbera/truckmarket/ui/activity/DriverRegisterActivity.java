/*
 * Drives one Android screen for entering, editing or viewing a driver's identity card, driving
 * licence and qualification certificate data, and submits it to the server. The launching intent
 * carries a DriverDataBean whose intentType selects a mode: register (0), modify (1) or read-only
 * view (2). Modify and view fetch the stored details and copy them into the form. Each of the six
 * photo slots follows the same path: popup, permission check, image picker, compression, then
 * upload. Uploads that go through OCR also fill text fields and dates from the recognised words.
 * Photo ids are kept in fields of the activity and dates as long timestamps on driverData. Submit
 * checks all of them in a fixed order, then posts one request whose result RegisterCallback
 * handles.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverRegisterApi;
import com.velbera.truckmarket.http.api.GetDriverDetailsApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import app.common.MapUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机注册
 */
public final class DriverRegisterActivity extends AppActivity {

    /**
     * Listener contract with one method that receives a chosen DriverDataBean and one that reports
     * cancellation.
     */
    public interface DriverDataListener {
        void onSelected(DriverDataBean data);

        void onCancel();
    }

    /**
     * Six tappable photo slots. A tap on any of them sets photoType and opens the photo popup, and
     * loadPhotoImages later draws the matching uploaded file into the slot.
     */
    private AppCompatImageView idCardFrontPhoto, idCardBackPhoto, facePhoto, drivingLicencePhoto, drivingLicencePhoto2,
            qualificationCertificatePhoto;
    /**
     * Text inputs. Name and phone are prefilled from the intent bean and start disabled.
     * setInputsEnabled toggles the other five by editable.
     */
    private AppCompatEditText driverNameEdit, driverPhoneEdit, driverIdCardEdit, idCardInstitutionEdit,
            idCardAddressEdit, drivingLicenceInstitutionEdit, qualificationCertificateNoEdit;

    /**
     * Display fields. The six date fields open showDatePicker and carTypeText opens the car-type
     * list. driverLicenseCardText is only written from the id number or from the stored licence
     * number.
     */
    private AppCompatTextView driverLicenseCardText, idCardStartText, idCardEndText, firstDateText, carTypeText,
            drivingLicenceStartText, drivingLicenceEndText, qualificationEndDateText;

    /**
     * Shows progress, success and timed error states. Every failed submit check calls
     * showError(3000) on it before returning.
     */
    private SubmitButton submitButton;
    /**
     * Container that setInputsEnabled hides in read-only mode and shows otherwise.
     */
    private FrameLayout registerLayout;
    /**
     * Popup for the current photo slot. It is rebuilt on every editable tap, and its own dismiss
     * callback reads it to get the chosen action.
     */
    private ExamplePhotoPopup examplePhotoPopup;

    /**
     * Title and tip text for the popup, chosen by photoType in showExamplePhotoPopup just before
     * the popup is built.
     */
    private String photoTitle, photoTip;

    /**
     * Example image resource passed to the popup. The face slot sets it back to this starting
     * value instead of a mipmap resource.
     */
    private int exampleImageResId = -100;

    /**
     * Server references of the six uploaded photos; a null or empty value counts as not taken and
     * blocks submit. The OCR path stores the response url and the plain path stores the response
     * fileName. Both kinds of value are turned into a loadable url through
     * MapUtils.getFirstFileUrl and into a preview url through MapUtils.getFileVisitUrl.
     */
    private String idCardFrontFileId, idCardHeadFileId, drivingLicenseFrontFileId, drivingLicenseBackFileId,
            faceFileId, qualificationFileId;

    /**
     * Action options of the photo popup as text/value pairs. The dismiss callback matches values
     * "1", "2" and "3" as take photo, view and delete, so these values and those checks must
     * change together.
     */
    private List<TypeBean> carTypes = new ArrayList<>();
    /**
     * photoType codes: 0 id card emblem side, 1 id card portrait side, 2 face, 3 licence front
     * page, 10 licence second page, 4 qualification certificate. The popup switch, the delete
     * switch and both upload branches all use these same numbers.
     */
    private int photoType = 0, intentType;
    private RelativeLayout faceLayout;
    /**
     * Bean edited in place while the screen runs. The submit request reads driverid, mobile, name,
     * driving type and every date timestamp from it, not from the views. loadDriverDetails
     * replaces it with the server copy when a non-null copy arrives.
     */
    private DriverDataBean driverData;
    public List<String> photoOptions = new ArrayList<>();

    /**
     * Launches the screen with the bean under the key that initData reads back; the bean's
     * intentType decides the mode.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverRegisterActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_register_activity;
    }

    @Override
    public void initView() {
        // Views are looked up once here. onClick compares the clicked view by identity against
        // these fields, so each field must be set before any click arrives.
        idCardFrontPhoto = findViewById(R.id.img_id_card_front_photo);
        idCardBackPhoto = findViewById(R.id.img_id_card_reverse_photo);
        faceLayout = findViewById(R.id.rl_face_photo);
        facePhoto = findViewById(R.id.img_face_photo);
        drivingLicencePhoto = findViewById(R.id.img_driving_licence_photo);
        drivingLicencePhoto2 = findViewById(R.id.img_driving_licence_photo2);
        qualificationCertificatePhoto = findViewById(R.id.img_qualification_certificate_photo);

        driverNameEdit = findViewById(R.id.et_driver_name);
        driverPhoneEdit = findViewById(R.id.et_driver_phone);
        driverIdCardEdit = findViewById(R.id.et_driver_id_card);
        driverLicenseCardText = findViewById(R.id.tv_driver_license_card);
        idCardInstitutionEdit = findViewById(R.id.et_driver_id_card_institution);
        idCardStartText = findViewById(R.id.tv_driver_id_card_start);
        idCardEndText = findViewById(R.id.tv_driver_id_card_end);
        idCardAddressEdit = findViewById(R.id.et_driver_id_card_address);
        firstDateText = findViewById(R.id.tv_driver_first_date);
        carTypeText = findViewById(R.id.tv_driver_car_type);
        drivingLicenceStartText = findViewById(R.id.tv_driving_licence_start);
        drivingLicenceEndText = findViewById(R.id.tv_driving_licence_end);

        drivingLicenceInstitutionEdit = findViewById(R.id.et_driving_licence_institution);
        qualificationCertificateNoEdit = findViewById(R.id.et_qualification_certificate_no);
        qualificationEndDateText = findViewById(R.id.tv_qualification_certificate_end_date);

        submitButton = findViewById(R.id.sb_register);
        registerLayout = findViewById(R.id.fl_register);

        // Every view listed gets this activity as its click listener; a view left out here would
        // never reach its branch in onClick.
        setOnClickListener(idCardFrontPhoto, idCardBackPhoto, facePhoto, drivingLicencePhoto,
                drivingLicencePhoto2, qualificationCertificatePhoto,
                submitButton, carTypeText, firstDateText, qualificationEndDateText,
                idCardStartText, idCardEndText, drivingLicenceStartText, drivingLicenceEndText);
    }

    @Override
    public void initData() {
        photoOptions.add("拍照");
        photoOptions.add("查看");
        photoOptions.add("删除");

        // Popup actions handed to ExamplePhotoPopup. Their values are what the dismiss handler in
        // showExamplePhotoPopup compares.
        carTypes.add(new TypeBean("拍照", "1"));
        carTypes.add(new TypeBean("查看", "2"));
        carTypes.add(new TypeBean("删除", "3"));

        // Without a bean there is nothing to show or submit, so the screen closes with an error
        // toast. The return keeps the rest of initData from dereferencing null.
        driverData = getIntentExtra("intent_details");
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // Name and phone start locked and prefilled from the bean. Register mode unlocks the name
        // below; the phone stays locked in every mode.
        driverNameEdit.setEnabled(false);
        driverNameEdit.setText(StringUtils.checkValue(driverData.name));
        driverPhoneEdit.setEnabled(false);
        driverPhoneEdit.setText(StringUtils.checkValue(driverData.mobile));

        // The mode is copied out here because driverData itself may be swapped for the fetched
        // server copy later.
        intentType = driverData.intentType;

        // 0：注册，1：修改，2：查看（不可编辑）
        if (intentType == 2) {
            // editable is set before loadDriverDetails because its callback reads it: read-only
            // mode fills blanks with two spaces and shows the no-photo error image.
            editable = false;
            loadDriverDetails();
        } else {
            editable = true;
            // Only the editable modes register the inputs with InputTextManager, with the submit
            // button set as the main view.
            InputTextManager.with(this)
                    .addView(driverNameEdit).addView(driverPhoneEdit).addView(driverIdCardEdit)
                    .addView(idCardAddressEdit).addView(idCardInstitutionEdit)
                    .setMain(submitButton)
                    .build();
            // A value other than 0 or 1 reaching this switch still gets editable inputs, but no
            // consent dialog, title change or data load.
            switch (intentType) {
                case 0:
                    // 显示个人敏感信息收集提示
                    showPrivacyDialog();
                    // Unlocks the name that was disabled above so a new driver can type it.
                    driverNameEdit.setEnabled(true);
                    driverNameEdit.setText(StringUtils.checkValue(driverData.name));
                    break;
                case 1:
                    // Modify mode keeps the name locked and fetches the stored details to prefill
                    // every field and photo.
                    setTitle("司机修改");
                    submitButton.setText("修 改");
                    driverNameEdit.setEnabled(false);
                    driverNameEdit.setText(StringUtils.checkValue(driverData.name));
                    loadDriverDetails();
                    break;
            }
        }
        // Runs last so that the editable value chosen above reaches all inputs and the register
        // container.
        setInputsEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Id of the tapped slot at this moment. The popup uses it to preview the photo and to
        // decide whether there is anything to delete.
        String photo;
        // Submit checks run in a fixed order and stop at the first failure: the six photos, then
        // the text fields, then the dates. Each failure shakes the field, puts the button into its
        // error state for 3000 ms and shows a warning. Example: with every photo taken but an
        // empty id card address, only the address shakes and nothing is sent.
        if (view == submitButton) {
            if (StringUtils.isEmpty(idCardFrontFileId)) {
                idCardFrontPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄身份证国徽照");
                return;
            }
            if (StringUtils.isEmpty(idCardHeadFileId)) {
                idCardBackPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄身份证头像照");
                return;
            }
            if (StringUtils.isEmpty(faceFileId)) {
                facePhoto.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄人脸照片");
                return;
            }
            if (StringUtils.isEmpty(drivingLicenseFrontFileId)) {
                drivingLicencePhoto.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄驾驶证正页照片");
                return;
            }
            if (StringUtils.isEmpty(drivingLicenseBackFileId)) {
                drivingLicencePhoto2.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄驾驶证副页照片");
                return;
            }
            if (StringUtils.isEmpty(qualificationFileId)) {
                qualificationCertificatePhoto.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄从业资格证照片");
                return;
            }
            if (StringUtils.isEmpty(driverNameEdit.getText().toString())) {
                driverNameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_txt_driver_name));
                return;
            }
            // The name is written into driverData only after it passes, because the request takes
            // the name from the bean and not from the input.
            driverData.name = driverNameEdit.getText().toString();
            if (StringUtils.isEmpty(driverPhoneEdit.getText().toString())) {
                driverPhoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_txt_driver_phone));
                return;
            }
            // An empty input and a number that MapUtils.isIdCard rejects fail the same way, with
            // the same hint.
            if (StringUtils.isEmpty(driverIdCardEdit.getText().toString())
                    || !MapUtils.isIdCard(driverIdCardEdit.getText().toString())) {
                driverIdCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_txt_driver_id_card));
                return;
            }
            // Copies the validated id number into the licence-number display before the later
            // checks run.
            driverLicenseCardText.setText(driverIdCardEdit.getText().toString());

            if (StringUtils.isEmpty(idCardInstitutionEdit.getText().toString())) {
                idCardInstitutionEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_driver_id_card_institution));
                return;
            }

            if (StringUtils.isEmpty(idCardAddressEdit.getText().toString())) {
                idCardAddressEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_driver_id_card_address));
                return;
            }

            if (StringUtils.isEmpty(drivingLicenceInstitutionEdit.getText().toString())) {
                drivingLicenceInstitutionEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_licence_institution));
                return;
            }

            if (StringUtils.isEmpty(qualificationCertificateNoEdit.getText().toString())) {
                qualificationCertificateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_qualification_certificate_no));
                return;
            }

            // A date counts as missing when its text is empty or its stored timestamp is 0 or -1.
            // Text alone is not enough, since the request sends the long on driverData.
            if (StringUtils.isEmpty(idCardStartText.getText().toString()) || driverData.idCardVst == 0 || driverData.idCardVst == -1) {
                idCardStartText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_start_date));
                return;
            }
            if (StringUtils.isEmpty(idCardEndText.getText().toString()) || driverData.idCardVet == 0 || driverData.idCardVet == -1) {
                idCardEndText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_end_date));
                return;
            }

            if (StringUtils.isEmpty(carTypeText.getText().toString())) {
                carTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_select_car_type));
                return;
            }

            if (StringUtils.isEmpty(firstDateText.getText().toString()) || driverData.issuedate == 0 || driverData.issuedate == -1) {
                firstDateText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_select_date));
                return;
            }

            // The qualification end date uses the same hint string as the first-issue date above.
            if (StringUtils.isEmpty(qualificationEndDateText.getText().toString()) || driverData.qualificationValidity == 0 || driverData.qualificationValidity == -1) {
                qualificationEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_select_date));
                return;
            }

            if (StringUtils.isEmpty(drivingLicenceStartText.getText().toString()) ||
                    driverData.licensestarttime == 0 || driverData.licensestarttime == -1) {
                drivingLicenceStartText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_start_date));
                return;
            }

            if (StringUtils.isEmpty(drivingLicenceEndText.getText().toString()) ||
                    driverData.licenseendtime == 0 || driverData.licenseendtime == -1) {
                drivingLicenceEndText.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_end_date));
                return;
            }

            // Hides the keyboard, then posts the request. The enterprise id comes from the
            // cache_user MMKV store, with a default when none is cached. Text fields are read from
            // the inputs; dates, driving type and mobile are read from driverData.
            hideKeyboard(getCurrentFocus());
            com.hjq.http.EasyHttp.post(this)
                    .api(new DriverRegisterApi()
                            .setDriverid(driverData.driverid)
                            .setDriverLicenseFileId(drivingLicenseFrontFileId)
                            .setDriverSideLicenseFileId(drivingLicenseBackFileId)
                            .setDrivingType(driverData.drivingtype)
                            .setEnterpriseId(MMKV.mmkvWithID("cache_user").decodeString("cache_enterprise_id", "sample_enterprise"))
                            .setFaceFileId(faceFileId)
                            .setIdCard(driverIdCardEdit.getText().toString())
                            .setIdCardAddress(idCardAddressEdit.getText().toString())
                            .setIdCardFrontFileId(idCardFrontFileId)
                            .setIdCardSideFileId(idCardHeadFileId)
                            .setIdCardIssuingAuthority(idCardInstitutionEdit.getText().toString())
                            .setIdCardVet(driverData.idCardVet)
                            .setIdCardVst(driverData.idCardVst)
                            .setIssueDate(driverData.issuedate)
                            .setQualificationValidity(driverData.qualificationValidity)
                            .setIssuingOrganizations(drivingLicenceInstitutionEdit.getText().toString())
                            .setLicenseEndTime(driverData.licenseendtime)
                            .setLicenseStartTime(driverData.licensestarttime)
                            .setMobile(driverData.mobile)
                            .setName(driverData.name)
                            .setQualificationCode(qualificationCertificateNoEdit.getText().toString())
                            .setQualificationPhoto(qualificationFileId))
                    .request(new RegisterCallback(this));
        } else if (view == idCardFrontPhoto) {
            // Each photo branch records the slot in photoType before opening the popup. The
            // popup's later actions read that field to know which id to clear and which slot a new
            // upload belongs to.
            photoType = 0;
            photo = idCardFrontFileId;
            showExamplePhotoPopup(photo);
        } else if (view == idCardBackPhoto) {
            photoType = 1;
            photo = idCardHeadFileId;
            showExamplePhotoPopup(photo);
        } else if (view == facePhoto) {
            photoType = 2;
            photo = faceFileId;
            showExamplePhotoPopup(photo);
        } else if (view == drivingLicencePhoto) {
            photoType = 3;
            photo = drivingLicenseFrontFileId;
            showExamplePhotoPopup(photo);
        } else if (view == drivingLicencePhoto2) {
            // The second licence page is code 10, not 5. The popup, the delete switch and
            // uploadPhoto all test for that value.
            photoType = 10;
            photo = drivingLicenseBackFileId;
            showExamplePhotoPopup(photo);
        } else if (view == qualificationCertificatePhoto) {
            photoType = 4;
            photo = qualificationFileId;
            showExamplePhotoPopup(photo);
        } else if (view == idCardStartText) {
            // Date fields map to picker codes 0 to 5: id start, id end, first issue, licence
            // start, licence end, qualification end.
            showDatePicker(0);
        } else if (view == idCardEndText) {
            showDatePicker(1);
        } else if (view == firstDateText) {
            showDatePicker(2);
        } else if (view == drivingLicenceStartText) {
            showDatePicker(3);
        } else if (view == drivingLicenceEndText) {
            showDatePicker(4);
        } else if (view == qualificationEndDateText) {
            showDatePicker(5);
        } else if (view == carTypeText) {
            showCarTypePicker();
        }
    }

    /**
     * 显示示例照片弹出框
     */
    private void showExamplePhotoPopup(String photo) {
        // In editable mode the popup offers actions; in read-only mode a tap only previews an
        // existing photo.
        if (editable) {
            switch (photoType) {
                case 0:
                    photoTitle = "身份证(国徽面)照片";
                    photoTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageResId = R.mipmap.img_id_card_back;
                    break;
                case 1:
                    photoTitle = "身份证(人像面)";
                    photoTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageResId = R.mipmap.img_id_card_head;
                    break;
                case 2:
                    photoTitle = "人脸照片";
                    photoTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                    exampleImageResId = -100;
                    break;
                case 3:
                    photoTitle = "驾驶证正页照片";
                    photoTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageResId = R.mipmap.img_example_driving_license_front;
                    break;
                case 10:
                    photoTitle = "驾驶证副页照片";
                    photoTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageResId = R.mipmap.img_example_driving_license_second;
                    break;
                case 4:
                    photoTitle = "从业资格证照片";
                    photoTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                    exampleImageResId = R.mipmap.img_example_qualification_certificate;
                    break;
            }
            // A new popup is built on each tap and destroyed on dismiss, so the field always holds
            // the popup whose choice the callback below reads.
            examplePhotoPopup = new ExamplePhotoPopup(getActivity(), photoTitle, photoTip,
                    exampleImageResId, carTypes);
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // The choice is read after the popup has closed. A value other than
                            // "1", "2" or "3" falls through every branch, so nothing happens.
                            String value = examplePhotoPopup.getSelectedValue();
                            if ("1".equals(value)) {
                                // All three permissions must already be granted to go straight to
                                // the picker. Otherwise an explanation dialog comes first, and
                                // only its agree button requests the permissions.
                                if (!XXPermissions.isGranted(getActivity(), "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                    // 未授权时先说明用途，同意后再申请权限
                                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                                            .dismissOnTouchOutside(false)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("相机信息和存储授权提示",
                                                    "为了实现二维码扫描、交接车操作拍照上传图片、设置头像、司机注册上传照片、" +
                                                            "车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，" +
                                                            "同时上述功能支持从相册中选取图片上传，" +
                                                            "需要访问您的拍摄照片和录制权限以及存储权限，" +
                                                            "您如果拒绝开启，将无法使用上述功能。",
                                                    "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            pickPhotoWithPermissions();
                                                        }
                                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                        }
                                                    }, false)
                                            .show();
                                    // Stops here so that the picker opens only through the
                                    // permission flow.
                                    return;
                                }
                                // Only the first selected path is used. The slot type is read from
                                // photoType at this moment and passed on as a parameter, so a
                                // later tap on another slot does not redirect this upload.
                                ImageSelectActivity.launchForResult(DriverRegisterActivity.this,
                                        new ImageSelectActivity.ImageSelectListener() {
                                            @Override
                                            public void onSelected(List<String> pathList) {
                                                compressPhoto(photoType,
                                                        new File(pathList.get(0)));
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            } else if ("2".equals(value)) {
                                if (StringUtils.isNotEmpty(photo)) {
                                    List<String> photos = new ArrayList<>();
                                    // Preview opens a one-item list; the index photos.size() - 1
                                    // is 0 here.
                                    photos.add(MapUtils.getFileVisitUrl(photo));
                                    ImagePreviewActivity.start(DriverRegisterActivity.this,
                                            photos, photos.size() - 1);
                                } else {
                                    toast("没有照片呀");
                                }
                            } else if ("3".equals(value)) {
                                // Delete clears only the local id of the current slot and then
                                // refreshes, so the slot shows its placeholder and submit treats
                                // the photo as missing.
                                if (StringUtils.isNotEmpty(photo)) {
                                    switch (photoType) {
                                        case 0:
                                            idCardFrontFileId = null;
                                            break;
                                        case 1:
                                            idCardHeadFileId = null;
                                            break;
                                        case 2:
                                            faceFileId = null;
                                            break;
                                        case 3:
                                            drivingLicenseFrontFileId = null;
                                            break;
                                        case 10:
                                            drivingLicenseBackFileId = null;
                                            break;
                                        case 4:
                                            qualificationFileId = null;
                                            break;
                                    }
                                    loadPhotoImages();
                                } else {
                                    toast("请先拍照！");
                                }
                            }
                            // Base dismiss handling runs after the chosen action has been started.
                            super.onDismiss(popupView);
                        }
                    })
                    .asCustom(examplePhotoPopup)
                    .show();
        } else {
            // Read-only mode: the photo is previewed when it exists, otherwise a toast says there
            // is none.
            if (StringUtils.isNotEmpty(photo)) {
                List<String> photos = new ArrayList<>();
                photos.add(MapUtils.getFileVisitUrl(photo));
                ImagePreviewActivity.start(DriverRegisterActivity.this,
                        photos, photos.size() - 1);
            } else {
                toast("没有照片呀");
            }
        }
    }

    /**
     * 请求拍照权限
     */
    private void pickPhotoWithPermissions() {
        // Requests storage and camera together. Each success path opens the picker and passes the
        // first path, with the current photoType, into compressPhoto.
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never marks a permanent refusal. In that case the system permission page
                        // opens, and the picker starts only if the user grants the permissions
                        // there.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.launchForResult(DriverRegisterActivity.this,
                                            new ImageSelectActivity.ImageSelectListener() {
                                                @Override
                                                public void onSelected(List<String> pathList) {
                                                    compressPhoto(photoType,
                                                            new File(pathList.get(0)));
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
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted; the picker then
                        // stays closed and a toast points to settings.
                        if (all) {
                            ImageSelectActivity.launchForResult(DriverRegisterActivity.this,
                                    new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressPhoto(photoType,
                                                    new File(data.get(0)));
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
     * 压缩图片
     */
    private void compressPhoto(int type, File photoFile) {
        // Compresses with a 1200 px limit and a size limit of 250 before upload. The loading
        // dialog opens in onStart. It closes here on error, or in the upload callback's onEnd, so
        // it spans both compression and upload.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), photoFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = "
                                + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // Uploads the compressed file, not the picked original; the upload deletes
                        // this compressed copy once its id is stored.
                        uploadPhoto(type, file);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                }).start();
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(int type, File photoFile) {
        // MapUtils decides per slot type whether the photo goes through OCR. The NO_OCR_PHOTO
        // marker selects a plain file upload instead.
        String ocrPhotoType = MapUtils.getOcrPhotoType(type);
        if ("NO_OCR_PHOTO".equals(ocrPhotoType)) {
            com.hjq.http.EasyHttp.post(this)
                    .api(new UploadFileApi().setFile(photoFile))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {

                        @Override
                        public void onEnd(Call call) {
                            hideDialog();
                            super.onEnd(call);
                        }

                        @Override
                        public void onSucceed(HttpData<FileBean> result) {
                            // Only types 2, 4 and 10 are stored from this branch; a result for any
                            // other type is uploaded but not kept in a slot.
                            String url = StringUtils.checkValue(result.getData().fileName);
                            if (type == 2) {
                                faceFileId = url;
                            } else if (type == 4) {
                                qualificationFileId = url;
                            } else if (type == 10) {
                                drivingLicenseBackFileId = url;
                            }
                            loadPhotoImages();
                            // Removes the compressed copy once its id is stored and the slots are
                            // redrawn.
                            FileUtils.deleteFile(photoFile);
                        }
                    });

        } else {
            // OCR upload. The response carries a list of label/value pairs and the url of the
            // stored image.
            com.hjq.http.EasyHttp.post(this)
                    .api(new UniversalOCRApi().setType(ocrPhotoType).setFile(photoFile))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {

                        @Override
                        public void onEnd(Call call) {
                            hideDialog();
                            super.onEnd(call);
                        }

                        @Override
                        public void onSucceed(HttpData<OCRBean> result) {
                            // These two locals record whether the labels that prove the right id
                            // card side were found; the type check after the loop reads them.
                            String idCardAuthority = null, idCard = null;
                            if (result.getData().info != null && result.getData().info.size() > 0) {
                                for (OCRWordsBean words :
                                        result.getData().info) {
                                    // For a verified driver in modify mode the id number is not
                                    // overwritten, and a recognised number that differs from the
                                    // stored one raises the warning dialog. Other modes copy the
                                    // number into both id fields.
                                    if ("公民身份号码".equals(words.word)) {
                                        idCard = StringUtils.checkValue(words.value);
                                        if (driverData.isReal == 1 && intentType == 1) {
                                            driverIdCardEdit.setEnabled(false);
                                            if (!driverData.idcard.equals(idCard)) {
                                                showIdWarningDialog();
                                            }
                                        } else {
                                            driverIdCardEdit.setText(StringUtils.getString(words.value));
                                            driverLicenseCardText.setText(StringUtils.getString(words.value));
                                        }
                                    }
                                    if ("姓名".equals(words.word)) {
                                        if (driverData.isReal == 1 && intentType == 1) {
                                            driverNameEdit.setEnabled(false);
                                        } else {
                                            driverNameEdit.setText(StringUtils.getString(words.value));
                                        }
                                    }
                                    // The address is taken only when the upload came from the
                                    // portrait-side slot.
                                    if ("住址".equals(words.word)) {
                                        if (type == 1) {
                                            idCardAddressEdit.setText(StringUtils.getString(words.value));
                                        }
                                    }
                                    if ("签发机关".equals(words.word)) {
                                        idCardAuthority = StringUtils.getString(words.value);
                                        idCardInstitutionEdit.setText(StringUtils.getString(words.value));
                                    }
                                    if ("初次领证日期".equals(words.word)) {
                                        // OCR dates arrive as yyyyMMdd. They are stored as
                                        // timestamps on driverData and shown as yyyy-MM-dd; for
                                        // example 20150312 is shown as 2015-03-12.
                                        long issueDate = DateUtils.parseLong(words.value,
                                                "yyyyMMdd");
                                        driverData.issuedate = issueDate;
                                        firstDateText.setText(StringUtils
                                                .getString(DateUtils.formatTime(issueDate,
                                                        "yyyy-MM-dd")));
                                    }
                                    // The id card issue date becomes the start of the id validity
                                    // range.
                                    if ("签发日期".equals(words.word)) {
                                        long validStart = DateUtils.parseLong(words.value,
                                                "yyyyMMdd");
                                        driverData.idCardVst = validStart;
                                        idCardStartText.setText(StringUtils
                                                .getString(DateUtils.formatTime(validStart,
                                                        "yyyy-MM-dd")));
                                    }
                                    if ("有效起始日期".equals(words.word)) {
                                        long validStart = DateUtils.parseLong(words.value,
                                                "yyyyMMdd");
                                        driverData.licensestarttime = validStart;
                                        drivingLicenceStartText.setText(StringUtils
                                                .getString(DateUtils.formatTime(validStart,
                                                        "yyyy-MM-dd")));
                                    }
                                    // Long-term validity arrives as 长期 and is stored as
                                    // 2999-12-31; any other value is parsed as a yyyyMMdd date.
                                    if ("有效期限".equals(words.word)) {
                                        long validEnd = DateUtils.parseLong("29991231",
                                                "yyyyMMdd");
                                        if (!"长期".equals(words.value)) {
                                            validEnd = DateUtils.parseLong(words.value,
                                                    "yyyyMMdd");
                                        }
                                        driverData.licenseendtime = validEnd;
                                        drivingLicenceEndText.setText(StringUtils
                                                .getString(DateUtils.formatTime(validEnd,
                                                        "yyyy-MM-dd")));
                                    }
                                    // Same long-term rule as above, but it sets the id card end
                                    // date instead of the licence end.
                                    if ("失效日期".equals(words.word)) {
                                        long validEnd = DateUtils.parseLong("29991231",
                                                "yyyyMMdd");
                                        if (!"长期".equals(words.value)) {
                                            validEnd = DateUtils.parseLong(words.value,
                                                    "yyyyMMdd");
                                        }
                                        driverData.idCardVet = validEnd;
                                        idCardEndText.setText(StringUtils
                                                .getString(DateUtils.formatTime(validEnd,
                                                        "yyyy-MM-dd")));
                                    }
                                    // The car-type text is shown as read and mapped to its code
                                    // through the quasiDrivingType table; submit sends that code.
                                    if ("准驾车型".equals(words.word)) {
                                        carTypeText.setText(StringUtils
                                                .getString(words.value));
                                        driverData.drivingtype = MapUtils
                                                .getValueByText(words.value, "quasiDrivingType");
                                    }
                                    if ("发证单位".equals(words.word)) {
                                        drivingLicenceInstitutionEdit
                                                .setText(StringUtils.getString(words.value));
                                    }
                                }
                            }
                            // Image ids are stored only for types 0, 1 and 3. An id card side
                            // without its proof label is rejected: the warning shows and return
                            // skips storing the id, the refresh and the file deletion. Example: a
                            // photo in slot 0 with no 签发机关 label leaves idCardFrontFileId
                            // unchanged. A null url is stored as "", which submit treats as
                            // missing.
                            switch (type) {
                                case 0:
                                    if (StringUtils.isEmpty(idCardAuthority)) {
                                        showWarning("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                                        return;
                                    }
                                    idCardFrontFileId = StringUtils.getString(result.getData().url, "");
                                    break;
                                case 1:
                                    if (StringUtils.isEmpty(idCard)) {
                                        showWarning("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                                        return;
                                    }
                                    idCardHeadFileId = StringUtils.getString(result.getData().url, "");
                                    break;
                                case 3:
                                    drivingLicenseFrontFileId = StringUtils.getString(result.getData().url, "");
                                    break;
                            }

                            // Redraws all six slots, not only the one that changed.
                            loadPhotoImages();
                            FileUtils.deleteFile(photoFile);
                        }
                    });
        }
    }

    /**
     * 刷新显示照片
     */
    private void loadPhotoImages() {
        // Error image for the face, licence and qualification slots: the camera icon while
        // editing, a no-photo picture when read-only.
        int drawableId;
        if (editable) {
            drawableId = R.mipmap.icon_camera_gray;
        } else {
            drawableId = R.drawable.ic_no_photo;
        }
        // A null id is loaded as an empty string. The two id card slots use their example picture
        // as both placeholder and error image. Corners are rounded by 4 dp converted to pixels; at
        // density 3.0 that is 12 px.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(idCardFrontFileId), ""))
                .placeholder(R.mipmap.img_id_card_back)
                .error(R.mipmap.img_id_card_back)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics()))))
                .into(idCardFrontPhoto);

        // The portrait-side slot uses its own example picture as placeholder and error image.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(idCardHeadFileId), ""))
                .placeholder(R.mipmap.img_id_card_head)
                .error(R.mipmap.img_id_card_head)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics()))))
                .into(idCardBackPhoto);

        // The remaining four slots use the camera icon as placeholder and the mode-dependent image
        // on error.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(faceFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(drawableId)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics()))))
                .into(facePhoto);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(drivingLicenseFrontFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(drawableId)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics()))))
                .into(drivingLicencePhoto);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(drivingLicenseBackFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(drawableId)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics()))))
                .into(drivingLicencePhoto2);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(qualificationFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(drawableId)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, getResources().getDisplayMetrics()))))
                .into(qualificationCertificatePhoto);
    }

    /**
     * 加载已有司机资料
     */
    private void loadDriverDetails() {
        // Fetches the stored details without parameters. onEnd fills the form after the success or
        // the failure callback, so after a failure the form shows the intent bean's data.
        com.hjq.http.EasyHttp.get(this)
                .api(new GetDriverDetailsApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<DriverDataBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        fillDriverInfo();
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<DriverDataBean> result) {
                        // A null body keeps the current bean, so fillDriverInfo never receives a
                        // null driverData.
                        if (result.getData() != null) {
                            driverData = result.getData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 绑定司机信息
     */
    private void fillDriverInfo() {
        // Fallback text is empty while editing and two spaces when read-only. Since an EditText
        // shows its hint only when its text is empty, read-only fields with no value show no hint.
        String str = "";
        if (editable) {
            str = "";
        } else {
            str = "  ";
        }
        // A verified driver in modify mode cannot change the name or the id number.
        if (driverData.isReal == 1 && intentType == 1) {
            driverNameEdit.setEnabled(false);
            driverIdCardEdit.setEnabled(false);
        }
        driverNameEdit.setText(StringUtils.getString(driverData.name, str));
        driverPhoneEdit.setText(StringUtils.getString(driverData.mobile, str));
        driverIdCardEdit.setText(StringUtils.getString(driverData.idcard, str));
        // The licence number display falls back to the id number when no licence number is stored.
        driverLicenseCardText.setText(StringUtils.getString(driverData.drivingLicenseNo,
                driverData.idcard));
        qualificationCertificateNoEdit.setText(StringUtils.getString(driverData.qualificationCode, str));
        idCardInstitutionEdit.setText(StringUtils.getString(driverData.idcardIssuingAuthority, str));
        carTypeText.setText(StringUtils
                .getString(MapUtils.getTextByValue(driverData.drivingtype,
                        "quasiDrivingType"), str));
        // Timestamps of 0 or below show the fallback text instead of being formatted as a 1970
        // date.
        idCardStartText.setText(driverData.idCardVst <= 0 ? str :
                DateUtils.formatTime(driverData.idCardVst, "yyyy-MM-dd"));
        idCardEndText.setText(driverData.idCardVet <= 0 ? str :
                DateUtils.formatTime(driverData.idCardVet, "yyyy-MM-dd"));
        drivingLicenceStartText.setText(driverData.licensestarttime <= 0 ? str :
                DateUtils.formatTime(driverData.licensestarttime, "yyyy-MM-dd"));
        drivingLicenceEndText.setText(driverData.licenseendtime <= 0 ? str :
                DateUtils.formatTime(driverData.licenseendtime, "yyyy-MM-dd"));
        firstDateText.setText(driverData.issuedate <= 0 ? str :
                DateUtils.formatTime(driverData.issuedate, "yyyy-MM-dd"));
        qualificationEndDateText.setText(driverData.qualificationValidity <= 0 ? str :
                DateUtils.formatTime(driverData.qualificationValidity, "yyyy-MM-dd"));
        idCardAddressEdit.setText(StringUtils.getString(driverData.idcardAddress, str));
        drivingLicenceInstitutionEdit.setText(StringUtils.getString(driverData.issuingorganizations, str));
        // Resets isRegisterCar on the bean that a successful submit later returns as result data.
        driverData.isRegisterCar = 0;

        // Copies the server photo ids into the slot fields so that submit checks, previews and
        // deletes work on them.
        idCardFrontFileId = driverData.idcardfrontfileid;
        idCardHeadFileId = driverData.idcardsidefileid;
        drivingLicenseFrontFileId = driverData.driverlicensefileid;
        drivingLicenseBackFileId = driverData.driversidelicensefileid;
        faceFileId = driverData.facefileid;
        qualificationFileId = driverData.qualificationPhoto;

        loadPhotoImages();
    }

    /**
     * Declared here, but initData sets it before any read. It gates the popup actions, input
     * enabling, fallback text and error images.
     */
    private boolean editable = true;

    /**
     * 设置输入框和选择框状态
     */
    private void setInputsEnabled() {
        // Name and phone are not handled here; initData and fillDriverInfo set their enabled
        // state.
        driverIdCardEdit.setEnabled(editable);
        idCardAddressEdit.setEnabled(editable);
        idCardInstitutionEdit.setEnabled(editable);
        drivingLicenceInstitutionEdit.setEnabled(editable);
        qualificationCertificateNoEdit.setEnabled(editable);
        carTypeText.setEnabled(editable);
        firstDateText.setEnabled(editable);
        qualificationEndDateText.setEnabled(editable);
        idCardEndText.setEnabled(editable);
        idCardStartText.setEnabled(editable);
        drivingLicenceStartText.setEnabled(editable);
        drivingLicenceEndText.setEnabled(editable);
        // Read-only mode hides the submit container.
        registerLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示司机资料注册隐私声明
     */
    private void showPrivacyDialog() {
        // Cannot be closed by back press or an outside tap, so the user must choose. Agree only
        // closes the dialog.
        new com.lxj.xpopup.XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("收集使用个人敏感信息提示",
                        "我们将收集您提交的身份证以及驾驶证信息，用于道路运输个人资料安全合规补全:" +
                                "如果您不同意该项授权，我们将不会获取您提交的个人信息，" +
                                "并且当前功能将无法正常使用",
                        "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtils.show("用户不同意收集个人敏感信息，司机注册功能无法正常使用！");
                                // Declining ends the registration screen.
                                finish();
                            }
                        }, false)
                .show();
    }

    /**
     * 显示日期选择弹框
     */
    private void showDatePicker(int dateType) {
        // The picked date becomes text without zero padding, for example 2021-3-5. That same text
        // is shown and is parsed with yyyy-MM-dd into the stored timestamp.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String date = year + "-" + month + "-" + day;
                switch (dateType) {
                    case 0:
                        idCardStartText.setText(date);
                        driverData.idCardVst = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 1:
                        long endDate = DateUtils.parseLong(date, "yyyy-MM-dd");
                        // An end date equal to the start is accepted, and an earlier one is
                        // refused with a toast, leaving nothing stored. A start still at 0 or -1
                        // lets any end date pass.
                        if (endDate >= driverData.idCardVst) {
                            idCardEndText.setText(date);
                            driverData.idCardVet = endDate;
                        } else {
                            toast("终止日期不可早于起始日期");
                        }
                        break;
                    case 2:
                        firstDateText.setText(date);
                        driverData.issuedate = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 3:
                        drivingLicenceStartText.setText(date);
                        driverData.licensestarttime = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 4:
                        long endTime = DateUtils.parseLong(date, "yyyy-MM-dd");
                        if (endTime >= driverData.licensestarttime) {
                            drivingLicenceEndText.setText(date);
                            driverData.licenseendtime = endTime;
                        } else {
                            toast("终止日期不可早于起始日期");
                        }
                        break;
                    case 5:
                        qualificationEndDateText.setText(date);
                        driverData.qualificationValidity = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                }
            }
        });
        // The selectable range runs from 1900-01-01 to 3000-07-01, with today preselected.
        wheelLayout.setDateMode(0);
        // 设置日期范围
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        // 设置年月日标签
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Handles the submit response. It drives the button's progress, success and error states, and
     * holds the activity to reach its fields and finish it.
     */
    public static final class RegisterCallback extends com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>> {
        private final DriverRegisterActivity activity;

        public RegisterCallback(DriverRegisterActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<RegisterApi.Bean> result) {
            // On success it waits 1 s before showing the success state. An editable screen whose
            // bean has a driverid then returns the bean as RESULT_OK and closes. Otherwise, after
            // another 1 s, it asks whether to register a car.
            activity.toast("资料提交成功，请耐心等待审核！");
            activity.postDelayed(() -> {
                activity.submitButton.showSucceed();
                if (activity.editable && StringUtils.isNotEmpty(
                        activity.driverData.driverid)) {
                    activity.setResult(RESULT_OK, new Intent()
                            .putExtra("intent_result_data", activity.driverData));
                    activity.finish();
                } else {
                    activity.postDelayed(this::showRegisterCarDialog, 1000);
                }
            }, 1000);
        }

        @Override
        public void onStart(Call call) {
            // Replaces the base start handling with the button's progress state.
            activity.submitButton.showProgress();
        }

        /**
         * Left empty, so the base end handling does not run.
         */
        @Override
        public void onEnd(Call call) {

        }

        @Override
        public void onFail(Exception e) {
            // After the base failure handling, the button switches to its error state 1 s later
            // and keeps it for 3 s.
            super.onFail(e);
            activity.postDelayed(this::resetSubmitButton, 1000);
        }

        private void resetSubmitButton() {
            activity.submitButton.showError(3000);
        }

        private void showRegisterCarDialog() {
            // Both answers close this screen; confirming first opens MineCarActivity with true.
            new com.lxj.xpopup.XPopup.Builder(activity.getActivity())
                    .asConfirm("提示", "是否进行车辆注册申请？", "返回", "车辆注册",
                            new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    MineCarActivity.start(activity.getActivity(), true);
                                    activity.finish();
                                }
                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    activity.finish();
                                }
                            }, false)
                    .show();
        }
    }

    /**
     * 识别出的身份证信息与原账号不一致时提示
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showIdWarningDialog() {
        // Shows the stored name and id number, and offers either ignoring or calling support. The
        // annotation names CALL_PHONE, which the ACTION_CALL intent in DialPhoneListener needs.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告", "当前身份证识别出的身份证信息与原账号信息不一致，请保持姓名和身份证号" +
                                "与以下信息一致。\n 姓名：【" + driverData.name + "】\n身份证号：【" +
                                driverData.idcard + "】\n如有疑问，请联系平台客服：4001234567"
                        , "忽略", "联系客服", new DialPhoneListener(),
                        new IgnoreListener(), false)
                .show();
    }

    /**
     * Ignore only closes the dialog.
     */
    private static class IgnoreListener implements com.lxj.xpopup.interfaces.OnCancelListener {

        @Override
        public void onCancel() {

        }
    }

    private class DialPhoneListener implements com.lxj.xpopup.interfaces.OnConfirmListener {

        @Override
        public void onConfirm() {
            // ACTION_CALL dials immediately. A SecurityException when the call permission is
            // missing and a missing dialer both end in the same toast.
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4001234567"));
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                toast("未找到拨号应用！");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                toast("未找到拨号应用！");
            }
        }
    }

    /**
     * 显示准驾车型选择弹框
     */
    private void showCarTypePicker() {
        // The list comes from a JSON array cached in the default MMKV store under
        // quasiDrivingType, with text and value in each entry. When nothing is cached the tap does
        // nothing.
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("quasiDrivingType"))) {
            try {
                JSONArray carTypeArray = new JSONArray(MMKV.defaultMMKV()
                        .decodeString("quasiDrivingType"));
                final int size = carTypeArray.length();
                // types and names share the same indices, so the selected position picks the
                // matching code.
                final List<TypeBean> types = new ArrayList<>(size);
                final List<String> names = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = carTypeArray.getJSONObject(i);
                    types.add(new TypeBean(jsonObject.getString("text"),
                            jsonObject.getString("value")));
                    names.add(jsonObject.getString("text"));
                }
                // Height is capped at two thirds of the screen using integer math: a 2000 px
                // screen gives 2000/3 = 666, and 666 × 2 = 1332.
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .isDestroyOnDismiss(true)
                        .asBottomList("请选择准驾车型", names.toArray(new String[]{})
                                , new com.lxj.xpopup.interfaces.OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        carTypeText.setText(text);
                                        driverData.drivingtype = types.get(position).value;
                                    }
                                })
                        .show();
            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace, and no list appears.
                e.printStackTrace();
            }
        }
    }

    // Toast helpers under the names this screen calls.
    void showWarning(String text) {
        // A single toast, so every warning path in the screen is shown the same way.
        toast(text);
    }

    /** Reads a parcelable extra of the launching intent. */
    <P extends android.os.Parcelable> P getIntentExtra(String name) {
        // The generic return lets the call site choose the type; initData receives the
        // DriverDataBean that start put in.
        return getParcelable(name);
    }
}
