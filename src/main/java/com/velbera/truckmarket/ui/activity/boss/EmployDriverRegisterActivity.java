/*
 * Collects a driver's identity, licence and qualification details on one form, in a mode taken
 * from the bean passed in the intent: 0 registers, 1 edits, 2 only views. Each photo goes from a
 * picker through compression to upload. For some image indexes the upload also runs OCR, which
 * fills the matching fields and dates. The returned file id is kept in one of six id fields, and
 * those ids drive the thumbnails. Edit and view modes first fetch the server's record and fill the
 * form in that request's onEnd. Submit checks the six photos and most fields in a fixed order,
 * then posts everything in one request whose progress and result RegisterCallback shows on the
 * submit button.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.http.api.DriverRegisterApi;
import com.velbera.truckmarket.http.api.GetDriverDetailsApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import app.ui.timepicker.StatusListeners;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import app.common.MapUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;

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
 * 司机信息录入
 */
public final class EmployDriverRegisterActivity extends AppActivity {
    /**
     * Holds the intent's bean until loadDriverDetails may replace it with the server's copy. Its
     * date fields hold the timestamps that the date pickers and OCR write and that submit sends;
     * the checks in onClick treat 0 or -1 as unset, and fillForm shows any value of 0 or below as
     * empty.
     */
    private DriverDataBean driverData;
    /**
     * Copied from driverData in initData. Any value other than 0, 1 or 2 still gets an editable
     * form, but it neither loads details nor shows the consent dialog.
     */
    private int intentType;//0 注册，1 修改信息，2 只查看
    /**
     * Written by each photo click before the action sheet opens, then read again when the picker
     * returns and when delete runs. That makes it the selector for which of the six file ids an
     * upload or delete touches.
     */
    private int imageIndex = 0;//0 身份证国徽面 1 身份证头像面 2 人脸照片 3 驾驶证 10 驾驶证副页 4 从业资格证

    /**
     * False only in view mode. setFieldsEnabled, showImageOptions, fillForm and loadPhotoImages
     * all branch on it.
     */
    private boolean editable = true;
    private AppCompatImageView idCardFrontImage, idCardBackImage, faceImage, drivingLicenceFrontImage, drivingLicenceBackImage, qualificationImage;
    private AppCompatEditText nameEdit, idCardEdit, qualificationNoEdit, idCardInstitutionEdit, addressEdit, licenceInstitutionEdit, phoneEdit;
    private AppCompatTextView idCardStartText, idCardEndText, firstDateText, carTypeText, licenceStartText, licenceEndText;
    private SubmitButton submitButton;
    /**
     * A null or empty id means no photo. Submit refuses to post until all six are set, and
     * loadPhotoImages builds each thumbnail URL from them.
     */
    private String idCardFrontFileId, idCardSideFileId, faceFileId, driverLicenceFileId, driverSideLicenceFileId, qualificationPhotoFileId;//照片的文件id
    private FrameLayout registerLayout;
    private RelativeLayout faceLayout;
    /**
     * Labels for the photo action sheet, filled in initData. showImageOptions acts on the chosen
     * position, not on the label text.
     */
    public List<String> imageOptions = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.employ_driver_register_activity;
    }

    /**
     * Binds every form view and routes clicks on the six photos, the five date texts, the car type
     * text and the submit button to onClick; the edit texts get no click handling.
     */
    @Override
    public void initView() {
        idCardFrontImage = findViewById(R.id.img_id_card_front_photo);//身份证国徽面
        idCardBackImage = findViewById(R.id.img_id_card_reverse_photo);//身份证头像面
        faceLayout = findViewById(R.id.rl_face_photo);//人脸照片
        faceImage = findViewById(R.id.img_face_photo);//人脸照片
        drivingLicenceFrontImage = findViewById(R.id.img_driving_licence_photo);//机动车驾驶证照片
        drivingLicenceBackImage = findViewById(R.id.img_driving_licence_photo2);//机动车驾驶证照片
        qualificationImage = findViewById(R.id.img_qualification_certificate_photo);//从业资格证照片
        nameEdit = findViewById(R.id.et_driver_name);//姓名
        phoneEdit = findViewById(R.id.et_driver_phone);//手机号码
        idCardEdit = findViewById(R.id.et_driver_id_card);//身份证号
        idCardInstitutionEdit = findViewById(R.id.et_driver_id_card_institution);//身份证签发机关
        idCardStartText = findViewById(R.id.tv_driver_id_card_start);//身份证有效期开始日期
        idCardEndText = findViewById(R.id.tv_driver_id_card_end);//身份证有效期结束日期
        addressEdit = findViewById(R.id.et_driver_id_card_address);//详细地址
        firstDateText = findViewById(R.id.tv_driver_first_date);//初次领证
        carTypeText = findViewById(R.id.tv_driver_car_type);//准驾车型
        licenceStartText = findViewById(R.id.tv_driving_licence_start);//驾驶证有效期开始日期
        licenceEndText = findViewById(R.id.tv_driving_licence_end);//驾驶证有效期结束日期
        licenceInstitutionEdit = findViewById(R.id.et_driving_licence_institution);//发证单位
        qualificationNoEdit = findViewById(R.id.et_qualification_certificate_no);//从业资格证号码
        submitButton = findViewById(R.id.sb_register);
        registerLayout = findViewById(R.id.fl_register);
        setOnClickListeners(idCardFrontImage, idCardBackImage, faceImage, drivingLicenceFrontImage, drivingLicenceBackImage,
                qualificationImage, submitButton, carTypeText, firstDateText, idCardStartText, idCardEndText, licenceStartText,
                licenceEndText);

    }

    /**
     * Shrinks the picked file with the image compressor (pixel cap 1200, size cap 250) and passes
     * the result to uploadPhoto with the same index. The loading dialog opens in onStart. It is
     * closed here on a compression error, otherwise by the upload callbacks' onEnd, so it stays
     * open until the upload finishes.
     */
    private void compressPhoto(final int index, File originFile) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), originFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File resultFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(resultFile.length()) + " getAbsolutePath= " + resultFile.getAbsolutePath());
                        // index is the value captured when the picker returned, not a fresh read
                        // of imageIndex.
                        uploadPhoto(index, resultFile);
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        showToast("图片压缩失败！");
                        hideLoading();
                    }
                })
                .start();
    }

    /**
     * Fetches the full record for driverData.driverid. A response that carries data replaces
     * driverData. fillForm runs in onEnd after success or failure, so a failed call fills the form
     * from the intent's bean instead.
     */
    private void loadDriverDetails() {
        EasyHttp.get(this).api(new GetDriverDetailsApi().setDriverid(StringUtils.checkValue(null, driverData.driverid))).request(new HttpCallback<HttpData<DriverDataBean>>(this) {
            @Override
            public void onFail(Exception e1) {
                super.onFail(e1);
            }

            @Override
            public void onSucceed(HttpData<DriverDataBean> result) {
                // A response without data keeps the current bean rather than clearing it.
                if (result.getData() != null)
                    driverData = result.getData();
            }

            @Override
            public void onEnd(Call call) {
                // Filling here rather than in onSucceed rebuilds the form and thumbnails whatever
                // the outcome of the request.
                fillForm();
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }
        });
    }

    @Override
    public void initData() {
        // Positions 0, 1 and 2 here become take, preview and delete in showImageOptions, which
        // treats every position past 1 as delete.
        imageOptions.add("拍照");
        imageOptions.add("查看");
        imageOptions.add("删除");
        // The bean arrives as the parcelable extra that start puts under intent_details.
        driverData = (DriverDataBean) getIntentExtra("intent_details");
        // Without a bean there is no mode or driver id, so the screen closes at once. The return
        // keeps the rest of setup from touching a null driverData.
        if (driverData == null) {
            showToast("数据错误！");
            finish();
            return;
        }

        // Reset before the mode check. View and edit modes then lock it again, so only
        // registration leaves the phone field editable.
        phoneEdit.setEnabled(true);
        intentType = driverData.intentType;
        // View mode: nothing is editable, and the form is filled from the server's record.
        if (intentType == 2) {
            editable = false;
            phoneEdit.setEnabled(false);
            loadDriverDetails();
        } else {
            editable = true;
            // Only the editable modes tie these five text fields to the submit button.
            InputTextManager.with(this)
                    .addView(nameEdit)
                    .addView(phoneEdit)
                    .addView(idCardEdit)
                    .addView(addressEdit)
                    .addView(idCardInstitutionEdit)
                    .setMain(submitButton)
                    .build();
            // Edit mode fills the form from the server like view mode, but keeps every field
            // except the phone editable.
            if (intentType == 1) {
                loadDriverDetails();
                phoneEdit.setEnabled(false);
            } else if (intentType == 0) {
                // Registration starts from an empty form and shows the consent dialog first;
                // declining closes the screen.
                showPrivacyDialog();
            }
        }

        // The detail request is asynchronous, so this runs before fillForm writes the loaded
        // values.
        setFieldsEnabled();
    }

    /**
     * Applies editable to every text field and picker text except the phone field, which initData
     * sets per mode. It also hides the register layout in view mode.
     */
    private void setFieldsEnabled() {
        nameEdit.setEnabled(editable);
        idCardEdit.setEnabled(editable);
        addressEdit.setEnabled(editable);
        idCardInstitutionEdit.setEnabled(editable);
        licenceInstitutionEdit.setEnabled(editable);
        qualificationNoEdit.setEnabled(editable);
        carTypeText.setEnabled(editable);
        firstDateText.setEnabled(editable);
        idCardEndText.setEnabled(editable);
        idCardStartText.setEnabled(editable);
        licenceStartText.setEnabled(editable);
        licenceEndText.setEnabled(editable);
        registerLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Submit runs a chain of checks in a fixed order. The first failure shakes its view, flashes
     * the button's error state for 3000 ms, shows a message and stops, so only one problem is
     * reported per tap. Photo clicks record imageIndex before opening the action sheet, and each
     * date text passes its own picker index.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // The six photos are checked before any text field, so a missing photo is reported
            // even when text fields are also empty.
            if (StringUtils.isEmpty(idCardFrontFileId)) {
                idCardFrontImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄身份证国徽照");
                return;
            }
            if (StringUtils.isEmpty(idCardSideFileId)) {
                idCardBackImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄身份证头像照");
                return;
            }

            if (StringUtils.isEmpty(faceFileId)) {
                faceImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄人脸照片");
                return;
            }
            if (StringUtils.isEmpty(driverLicenceFileId)) {
                drivingLicenceFrontImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄驾驶证正页照片");
                return;
            }
            if (StringUtils.isEmpty(driverSideLicenceFileId)) {
                drivingLicenceBackImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("请拍摄驾驶证副页照片");
                return;
            }
            if (StringUtils.isEmpty(qualificationPhotoFileId)) {
                qualificationImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showToast("请拍摄从业资格证照片");
                return;
            }
            if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_txt_driver_name));
                return;
            }
            // name and mobile are written into driverData as soon as they pass. A later failed
            // check therefore still leaves them updated in the bean.
            driverData.name = nameEdit.getText().toString();
            if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_txt_driver_phone));
                return;
            }
            driverData.mobile = phoneEdit.getText().toString();
            // Fails when the field is empty or MapUtils.isIdCard rejects it. The number is not
            // stored in driverData; the request reads it from the field again.
            if (StringUtils.isEmpty(idCardEdit.getText().toString()) || !MapUtils.isIdCard(idCardEdit.getText().toString())) {
                idCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_txt_driver_id_card));
                return;
            }
            if (StringUtils.isEmpty(idCardInstitutionEdit.getText().toString())) {
                idCardInstitutionEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_driver_id_card_institution));
                return;
            }
            if (StringUtils.isEmpty(addressEdit.getText().toString())) {
                addressEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_driver_id_card_address));
                return;
            }
            if (StringUtils.isEmpty(licenceInstitutionEdit.getText().toString())) {
                licenceInstitutionEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_licence_institution));
                return;
            }
            // The shown text and the stored timestamp must both be set. A text whose timestamp is
            // still 0 or -1 fails as if no date were chosen.
            if (StringUtils.isEmpty(idCardStartText.getText().toString()) || driverData.idCardVst == 0 || driverData.idCardVst == -1) {
                idCardStartText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_start_date));
                return;
            }
            if (StringUtils.isEmpty(idCardEndText.getText().toString()) || driverData.idCardVet == 0 || driverData.idCardVet == -1) {
                idCardEndText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_end_date));
                return;
            }
            // Only the text is checked here. drivingtype is set together with it by the car type
            // picker or by OCR.
            if (StringUtils.isEmpty(carTypeText.getText().toString())) {
                carTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_select_car_type));
                return;
            }
            if (StringUtils.isEmpty(firstDateText.getText().toString()) || driverData.issuedate == 0 || driverData.issuedate == -1) {
                firstDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_select_date));
                return;
            }
            if (StringUtils.isEmpty(licenceStartText.getText().toString()) || driverData.licensestarttime == 0 || driverData.licensestarttime == -1) {
                licenceStartText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_start_date));
                return;
            }
            // Last check. After it the keyboard is hidden and a single post carries the six file
            // ids, the text fields read straight from the views, and the timestamps and driving
            // type held in driverData. Blank qualification numbers are allowed, and
            // RegisterCallback follows the request.
            if (StringUtils.isEmpty(licenceEndText.getText().toString()) || driverData.licenseendtime == 0 || driverData.licenseendtime == -1) {
                licenceEndText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_end_date));
                return;
            }

            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());
            ((PostRequest) EasyHttp.post(this)
                    .api(new DriverRegisterApi()
                            .setDriverid(driverData.driverid)
                            .setDriverlicensefileid(driverLicenceFileId)
                            .setDriversidelicensefileid(driverSideLicenceFileId)
                            .setDrivingtype(driverData.drivingtype)
                            .setEnterpriseid("exampleenterprise")
                            .setFacefileid(faceFileId)
                            .setIdcard(idCardEdit.getText().toString())
                            .setIdcardAddress(addressEdit.getText().toString())
                            .setIdcardfrontfileid(idCardFrontFileId)
                            .setIdcardsidefileid(idCardSideFileId)
                            .setIdcardIssuingAuthority(idCardInstitutionEdit.getText().toString())
                            .setIdCardVet(driverData.idCardVet)
                            .setIdCardVst(driverData.idCardVst)
                            .setIssuedate(driverData.issuedate)
                            .setIssuingorganizations(licenceInstitutionEdit.getText().toString())
                            .setLicenseendtime(driverData.licenseendtime)
                            .setLicensestarttime(driverData.licensestarttime)
                            .setMobile(driverData.mobile)
                            .setName(driverData.name)
                            .setQualificationCode(qualificationNoEdit.getText().toString())
                            .setQualificationPhoto(qualificationPhotoFileId)))
                    .request(new RegisterCallback(this, this));
        } else if (view == idCardFrontImage) {
            // The index written here is read later by the picker callback, the delete branch and
            // uploadPhoto. The licence's second page uses 10 in all three places.
            imageIndex = 0;
            showImageOptions(idCardFrontFileId);
        } else if (view == idCardBackImage) {
            imageIndex = 1;
            showImageOptions(idCardSideFileId);
        } else if (view == faceImage) {
            imageIndex = 2;
            showImageOptions(faceFileId);
        } else if (view == drivingLicenceFrontImage) {
            imageIndex = 3;
            showImageOptions(driverLicenceFileId);
        } else if (view == drivingLicenceBackImage) {
            imageIndex = 10;
            showImageOptions(driverSideLicenceFileId);
        } else if (view == qualificationImage) {
            imageIndex = 4;
            showImageOptions(qualificationPhotoFileId);
        } else if (view == idCardStartText) {
            // Picker indexes: 0 and 1 are the ID card start and end, 2 is the first issue date,
            // and 3 and 4 are the licence start and end.
            showDatePicker(0);
        } else if (view == idCardEndText) {
            showDatePicker(1);
        } else if (view == firstDateText) {
            showDatePicker(2);
        } else if (view == licenceStartText) {
            showDatePicker(3);
        } else if (view == licenceEndText) {
            showDatePicker(4);
        } else if (view == carTypeText) {
            showCarTypePicker();
        }
    }

    /**
     * The file id is captured at click time, so preview and delete act on the id as it was when
     * the sheet opened. In view mode no sheet appears, and a tap goes straight to preview or to
     * the no-photo toast.
     */
    private void showImageOptions(String imgFileId) {
        if (editable) {
            new StatusListeners.Builder(this)
                    .setData(imageOptions)
                    .setListener(new StatusListeners.StatusListener<String>() {
                        @Override
                        public void onStart(com.hjq.base.BaseDialog event) {
                        }

                        @Override
                        public void onSelected(com.hjq.base.BaseDialog event, int position, String text) {
                            // Take photo: the first picked path is compressed and uploaded under
                            // the imageIndex current when the picker returns.
                            if (position == 0) {
                                ImageSelectActivity.start(EmployDriverRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onSelected(List<String> data) {
                                        // Only the first returned path is used.
                                        final File originFile = new File(data.get(0));
                                        compressPhoto(imageIndex, originFile);
                                    }
                                });
                            } else if (position == 1) {
                                // Preview opens a one-item list of the URL built from the id,
                                // starting at position 0 (size minus one).
                                if (StringUtils.isNotEmpty(imgFileId)) {
                                    List<String> imageUrlList = new ArrayList<>();
                                    imageUrlList.add(MapUtils.getPreviewUrl(imgFileId));
                                    ImagePreviewActivity.start(EmployDriverRegisterActivity.this, imageUrlList, imageUrlList.size() - 1);
                                } else {
                                    showToast("没有照片呀");
                                }
                            } else {
                                // Delete only clears the local id and redraws the thumbnails.
                                // Submit then blocks until a new photo is uploaded for that slot.
                                if (StringUtils.isNotEmpty(imgFileId)) {
                                    // An index outside the six values clears nothing, but the
                                    // thumbnails are still redrawn.
                                    switch (imageIndex) {
                                        case 0:
                                            idCardFrontFileId = null;
                                            break;
                                        case 1:
                                            idCardSideFileId = null;
                                            break;
                                        case 2:
                                            faceFileId = null;
                                            break;
                                        case 3:
                                            driverLicenceFileId = null;
                                            break;
                                        case 10:
                                            driverSideLicenceFileId = null;
                                            break;
                                        case 4:
                                            qualificationPhotoFileId = null;
                                            break;
                                    }
                                    loadPhotoImages();
                                } else {
                                    showToast("请先拍照！");
                                }
                            }
                        }
                    }).show();
        } else {
            if (StringUtils.isNotEmpty(imgFileId)) {
                List<String> imageUrlList = new ArrayList<>();
                imageUrlList.add(MapUtils.getPreviewUrl(imgFileId));
                ImagePreviewActivity.start(EmployDriverRegisterActivity.this, imageUrlList, imageUrlList.size() - 1);
            } else {
                showToast("没有照片呀");
            }
        }
    }

    /**
     * Copies driverData into every field and the six file ids, then redraws the thumbnails. In
     * view mode s is two spaces, so empty values show as blank text rather than the field's hint.
     * Dates of 0 or below also show s. For example, idCardVst 0 shows s, while a positive
     * timestamp shows as yyyy-MM-dd.
     */
    private void fillForm() {
        String s = "";
        if (!editable)
            s = "  ";
        nameEdit.setText(StringUtils.getString(driverData.name, s));
        phoneEdit.setText(StringUtils.getString(driverData.mobile, s));
        idCardEdit.setText(StringUtils.getString(driverData.idcard, s));
        qualificationNoEdit.setText(StringUtils.getString(driverData.qualificationCode, s));
        idCardInstitutionEdit.setText(StringUtils.getString(driverData.idcardIssuingAuthority, s));//身份证签发机关
        // drivingtype holds a stored code; the shown label comes from the quasiDrivingType
        // dictionary through MapUtils.getDictText.
        carTypeText.setText(StringUtils.getString(MapUtils.getDictText(driverData.drivingtype, "quasiDrivingType"), s));//准驾车型
        idCardStartText.setText(driverData.idCardVst <= 0 ? s : DateUtils.formatTime(driverData.idCardVst, "yyyy-MM-dd"));//身份证有效期开始日期
        idCardEndText.setText(driverData.idCardVet <= 0 ? s : DateUtils.formatTime(driverData.idCardVet, "yyyy-MM-dd"));//身份证有效期结束日期
        licenceStartText.setText(driverData.licensestarttime <= 0 ? s : DateUtils.formatTime(driverData.licensestarttime, "yyyy-MM-dd"));//驾驶证有效期开始日期
        licenceEndText.setText(driverData.licenseendtime <= 0 ? s : DateUtils.formatTime(driverData.licenseendtime, "yyyy-MM-dd"));//驾驶证有效期结束日期
        firstDateText.setText(driverData.issuedate <= 0 ? s : DateUtils.formatTime(driverData.issuedate, "yyyy-MM-dd"));
        addressEdit.setText(StringUtils.getString(driverData.idcardAddress, s));
        licenceInstitutionEdit.setText(StringUtils.getString(driverData.issuingorganizations, s));//发证机关
        // Forced to 0 on every fill.
        driverData.isRegisterCar = 0;

        // These ids replace any photos uploaded before the detail request ended.
        idCardFrontFileId = driverData.idcardfrontfileid;
        idCardSideFileId = driverData.idcardsidefileid;
        driverLicenceFileId = driverData.driverlicensefileid;
        driverSideLicenceFileId = driverData.driversidelicensefileid;
        faceFileId = driverData.facefileid;
        qualificationPhotoFileId = driverData.qualificationPhoto;
        loadPhotoImages();
    }

    /**
     * Modal consent prompt for registration. Back presses and outside taps cannot close it,
     * agreeing only dismisses it, and declining shows a toast and finishes the activity.
     */
    private void showPrivacyDialog() {
        new com.lxj.xpopup.XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("收集使用个人敏感信息提示",
                        "我们将收集您提交的身份证以及驾驶证信息，用于道路运输个人资料安全合规补全:如果您不同意该项授权，我们将不会获取您提交的个人信息，并且当前功能将无法正常使用",
                        "不同意",
                        "同意",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtils.show("用户不同意收集个人敏感信息，司机注册功能无法正常使用！");
                                finish();
                            }
                        }, false).show();
    }

    /**
     * One picker serves all five dates; index selects which text and driverData field the
     * confirmed date goes to. The text shows the date unpadded, so 2024, 3, 5 gives "2024-3-5",
     * and that string is parsed with yyyy-MM-dd into the stored timestamp. fillForm would later
     * show the same date as 2024-03-05.
     */
    private void showDatePicker(int index) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String selected = year + "-" + month + "-" + day;
                switch (index) {
                    case 0:
                        idCardStartText.setText(selected);
                        driverData.idCardVst = DateUtils.parseLong(selected, "yyyy-MM-dd");
                        break;
                    case 1:
                        // An end date must not be earlier than the stored start. A start still at
                        // 0 lets any end pass. On rejection the return leaves both the text and
                        // the timestamp unchanged.
                        if (DateUtils.parseLong(selected, "yyyy-MM-dd") >= driverData.idCardVst) {
                            idCardEndText.setText(selected);
                            driverData.idCardVet = DateUtils.parseLong(selected, "yyyy-MM-dd");
                            break;
                        } else {
                            showToast("终止日期不可早于起始日期");
                            return;
                        }
                    case 2:
                        firstDateText.setText(selected);
                        driverData.issuedate = DateUtils.parseLong(selected, "yyyy-MM-dd");
                        break;
                    case 3:
                        licenceStartText.setText(selected);
                        driverData.licensestarttime = DateUtils.parseLong(selected, "yyyy-MM-dd");
                        break;
                    case 4:
                        if (DateUtils.parseLong(selected, "yyyy-MM-dd") >= driverData.licensestarttime) {
                            licenceEndText.setText(selected);
                            driverData.licenseendtime = DateUtils.parseLong(selected, "yyyy-MM-dd");
                            break;
                        } else {
                            showToast("终止日期不可早于起始日期");
                            return;
                        }
                }
            }
        });
        wheelLayout.setDateMode(0);
        // The selectable range runs from 1900-01-01 to 3000-07-01, and the picker opens on today.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Builds the list from the JSON array cached in MMKV under quasiDrivingType, where each object
     * has text and value. With no cached value nothing opens. A malformed array is only logged,
     * and no list is shown.
     */
    private void showCarTypePicker() {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("quasiDrivingType"))) {
            try {
                final JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString("quasiDrivingType"));
                int size = jsonArray.length();
                List<TypeBean> typeList = new ArrayList<>(size);
                List<String> textList = new ArrayList<>();
                //json数组迭代
                for (int i = 0; i < size; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    typeList.add(new TypeBean(json.getString("text"), json.getString("value")));
                    textList.add(json.getString("text"));
                }

                // Height is capped at two thirds of the screen with integer maths, e.g. 2400 / 3 *
                // 2 = 1600 px.
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择准驾车型", textList.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int index, String name) {
                                carTypeText.setText(name);
                                driverData.drivingtype = typeList.get(index).value;
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for this screen. The bean travels as a parcelable extra under intent_details,
     * and its intentType sets the mode that initData applies.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, EmployDriverRegisterActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }


    private void uploadPhoto(final int type, final File file) {
        // MapUtils.getOcrType turns the image index into an upload kind. NO_OCR_PHOTO means a
        // plain file upload; anything else goes to the OCR endpoint with that type.
        String cardType = MapUtils.getOcrType(type);
        PostRequest postRequest;
        HttpCallback httpCallback;
        if ("NO_OCR_PHOTO".equals(cardType)) {//不需要识别的
            postRequest = EasyHttp.post(this).api(new UploadFileApi().setFile(file));
            // Plain upload: on success it stores the id, redraws the thumbnails and deletes the
            // compressed file. Its onEnd closes the loading dialog opened in compressPhoto.
            httpCallback = new HttpCallback<HttpData<FileBean>>(this) {
                @Override
                public void onSucceed(HttpData<FileBean> data) {
                    // The stored id is the returned fileName. This callback stores it only for
                    // indexes 2, 4 and 10, so any other index reaching it uploads without keeping
                    // an id.
                    String fileId = StringUtils.getString(data.getData().fileName);
                    if (type == 2) {//人脸照片
                        faceFileId = fileId;
                    } else if (type == 4) {//从业资格证
                        qualificationPhotoFileId = fileId;
                    } else if (type == 10) {//驾驶证副页
                        driverSideLicenceFileId = fileId;
                    }
                    loadPhotoImages();
                    FileUtils.deleteFile(file);
                }

                @Override
                public void onEnd(Call call) {
                    hideLoading();
                    super.onEnd(call);
                }
            };
        } else {
            postRequest = EasyHttp.post(this).api(new UniversalOCRApi().setType(cardType).setFile(file));
            // Walks the recognised word and value pairs, fills every field whose label matches,
            // then stores the returned url as the file id for index 0, 1 or 3. Fields are filled
            // even when the photo is later refused.
            httpCallback = new HttpCallback<HttpData<OCRBean>>(this) {
                @Override
                public void onSucceed(HttpData<OCRBean> data) {
                    String idCard = null, issuingAuthority = null;
                    if (data.getData().info != null && data.getData().info.size() > 0) {
                        for (OCRWordsBean bean : data.getData().info) {
                            if ("公民身份号码".equals(bean.word)) {
                                idCard = StringUtils.getString(bean.value);
                                idCardEdit.setText(StringUtils.getString(bean.value));
                            }
                            if ("姓名".equals(bean.word)) {
                                nameEdit.setText(StringUtils.getString(bean.value));
                            }
                            // The address is taken only when the upload index is 1.
                            if ("住址".equals(bean.word) && type == 1) {
                                addressEdit.setText(StringUtils.getString(bean.value));
                            }
                            if ("签发机关".equals(bean.word)) {
                                issuingAuthority = StringUtils.getString(bean.value);
                                idCardInstitutionEdit.setText(StringUtils.getString(bean.value));
                            }

                            if ("初次领证日期".equals(bean.word)) {
                                // OCR dates arrive as yyyyMMdd and are shown as yyyy-MM-dd, so
                                // 20180305 becomes 2018-03-05; the timestamp goes into driverData
                                // as well.
                                long time = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                driverData.issuedate = time;
                                firstDateText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            }
                            // This date becomes the ID card's validity start.
                            if ("签发日期".equals(bean.word)) {
                                long time = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                driverData.idCardVst = time;
                                idCardStartText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            }
                            if ("有效起始日期".equals(bean.word)) {
                                long time = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                driverData.licensestarttime = time;
                                licenceStartText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            }
                            // 有效期限 sets the licence end and 失效日期 sets the ID card end. A value of
                            // 长期 is stored as 29991231 instead of being parsed.
                            if ("有效期限".equals(bean.word) || "失效日期".equals(bean.word)) {
                                long time = DateUtils.parseLong("29991231", "yyyyMMdd");
                                if (!"长期".equals(bean.value)) {
                                    time = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                }
                                if ("有效期限".equals(bean.word)) {
                                    driverData.licenseendtime = time;
                                    licenceEndText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                                } else {
                                    driverData.idCardVet = time;
                                    idCardEndText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                                }

                            }
                            // The OCR label is turned back into the dictionary code, so submit
                            // sends a code just as the manual picker stores one.
                            if ("准驾车型".equals(bean.word)) {
                                carTypeText.setText(StringUtils.getString(bean.value));
                                driverData.drivingtype = MapUtils.getValueByText(bean.value, "quasiDrivingType");
                            }
                            if ("发证单位".equals(bean.word)) {
                                licenceInstitutionEdit.setText(StringUtils.getString(bean.value));//发证单位
                            }
                        }
                    }
                    // Index 0 requires an issuing authority and index 1 an ID number. If either is
                    // missing, a warning is shown and the return skips storing the id, redrawing
                    // the thumbnails and deleting the file. Index 3 stores its url without a
                    // check.
                    switch (type) {
                        case 0:
                            if (StringUtils.isEmpty(issuingAuthority)) {
                                showWarning("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                                return;
                            }
                            idCardFrontFileId = StringUtils.getString(data.getData().url, "");
                            break;
                        case 1:
                            if (StringUtils.isEmpty(idCard)) {
                                showWarning("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                                return;
                            } else {
                                idCardSideFileId = StringUtils.getString(data.getData().url, "");
                            }
                            break;
                        case 3:
                            //驾驶证正页
                            driverLicenceFileId = StringUtils.getString(data.getData().url, "");
                            break;
                    }
                    loadPhotoImages();
                    FileUtils.deleteFile(file);
                }

                @Override
                public void onEnd(Call call) {
                    hideLoading();
                    super.onEnd(call);
                }
            };
        }
        // Both branches share this send. The raw HttpCallback type lets either callback be passed
        // here.
        postRequest.request(httpCallback);
    }

    /**
     * Redraws all six thumbnails from the current file ids with centre crop and 4 dp rounded
     * corners, which is 12 px at density 3. A null URL becomes an empty string. The two ID card
     * slots use their own sample images as placeholder and error image. The other four use the
     * grey camera as placeholder and, in view mode only, the no-photo image on error.
     */
    private void loadPhotoImages() {
        int defaultImageId = R.mipmap.icon_camera_gray;
        if (!editable) {//只显示，不可编辑的情况
            defaultImageId = R.drawable.ic_no_photo;
        }
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(idCardFrontFileId), ""))
                .placeholder(R.mipmap.img_id_card_back)
                .error(R.mipmap.img_id_card_back)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(idCardFrontImage);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(idCardSideFileId), ""))
                .placeholder(R.mipmap.img_id_card_head)
                .error(R.mipmap.img_id_card_head)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(idCardBackImage);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(faceFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(defaultImageId)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(faceImage);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(driverLicenceFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(defaultImageId)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(drivingLicenceFrontImage);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(driverSideLicenceFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(defaultImageId)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(drivingLicenceBackImage);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(qualificationPhotoFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(defaultImageId)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(qualificationImage);
    }

    /**
     * Drives the submit button for the registration request: progress on start, error state one
     * second after a failure, and on success a toast, then after one second the success state and
     * finishing the activity. It reaches submitButton through the activity it holds. onEnd is
     * empty and does not call super.
     */
    public static class RegisterCallback extends HttpCallback<HttpData<RegisterApi.Bean>> {
        private final EmployDriverRegisterActivity activity;

        public RegisterCallback(EmployDriverRegisterActivity activity, com.hjq.http.listener.OnHttpListener lifecycle) {
            super(lifecycle);
            this.activity = activity;
        }

        private void resetSubmitButton(){
            // Shows the error state for 3000 ms so the button can be pressed again.
            activity.submitButton.showError(3000);
        }

        private void closeAfterSubmit(){
            activity.submitButton.showSucceed();
            activity.finish();
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // super.onFail runs first; the delay then holds off the button's error state for one
            // second.
            activity.postDelayed(this::resetSubmitButton, 1000);
        }

        @Override
        public void onEnd(Call call) {
        }

        @Override
        public void onSucceed(HttpData<RegisterApi.Bean> result) {
            activity.showToast("资料提交成功，请耐心等待审核！");
            // The activity stays open for one second after the toast before closeAfterSubmit
            // finishes it.
            activity.postDelayed(this::closeAfterSubmit, 1000);
        }

        @Override
        public void onStart(Call call) {
            activity.submitButton.showProgress();
        }

    }

    // The screen's names for the base helpers.

    private void setOnClickListeners(View... views) {
        setOnClickListener(views);
    }

    private Object getIntentExtra(String name) {
        // Reads the extra as a parcelable, matching how start stores the bean.
        return getParcelable(name);
    }

    private void showToast(CharSequence text) {
        toast(text);
    }

    private void showWarning(CharSequence text) {
        // Uses the same toast as showToast; warnings have no separate style.
        toast(text);
    }

    private void showLoading() {
        // Opened by compressPhoto's onStart and closed either by an upload callback's onEnd or by
        // a compression error.
        showDialog();
    }

    private void hideLoading() {
        hideDialog();
    }
}
