/*
 * Lets a driver capture and edit the driving-licence part of a DriverDataBean passed in the
 * launching intent, then returns the edited bean as the activity result. initData reads the bean
 * and bindDriverData copies its fields into the views. Tapping a photo slot sets photoType and
 * opens a popup; taking a photo runs the chain compressImage, uploadAndRecognize, OCR field
 * filling and refreshPhotos. Submit checks the fields in a fixed order, writes the view texts back
 * into the bean, marks it saved and, after two one-second delays, finishes with RESULT_OK.
 * photoType and driverData are shared state that the asynchronous popup, compression and HTTP
 * callbacks read after the click that started them.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import dev.utils.app.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.hjq.toast.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.util.GBMBKBUtil;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.FileUtils;

public final class DriverDrivingLicenceRegisterActivity extends AppActivity {

    /**
     * Slot code for the photo being handled: the photo clicks set 3 for the front page and 10 for
     * the back page. The image-selected callbacks read this field when the picker returns, and
     * from then on the value travels as a parameter through compressImage and uploadAndRecognize.
     */
    private int photoType = 0;

    /**
     * Callback for the three-argument start: onRegistered gets the bean from the result extra when
     * the result is RESULT_OK, and onCancel handles any other result code; neither runs when the
     * listener or the result Intent is null.
     */
    public interface OnRegisterListener {
        void onRegistered(DriverDataBean driverData);

        void onCancel();
    }

    private AppCompatImageView drivingPhotoView;
    private AppCompatImageView drivingPhoto2View;
    private AppCompatTextView cardNoView;
    private AppCompatTextView startDateView;
    private AppCompatTextView endDateView;
    private ShapeLinearLayout otherInfoLayout;
    private AppCompatTextView firstDateView;
    private AppCompatTextView carTypeView;
    private SubmitButton submitButton;
    private DriverDataBean driverData;
    private AppCompatTextView titleView;
    private AppCompatTextView titleEndView;
    private AppCompatEditText institutionEdit;
    /**
     * Kept in a field because the popup's onDismiss callback reads the option the user picked from
     * it; each showExamplePhotoPopup call replaces it.
     */
    private ExamplePhotoPopup examplePhotoPopup;
    private String exampleTitle;
    private String exampleDesc;
    /**
     * Starts at -100, the same value that case 2 of showExamplePhotoPopup assigns; whatever this
     * holds is handed to ExamplePhotoPopup.
     */
    private int exampleImageRes = -100;
    /**
     * Options shown in every photo popup; their values "1", "2" and "3" are the strings onDismiss
     * compares against to take a photo, view it or delete it.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Default key-value store; showCarTypePicker reads the "quasiDrivingType" dictionary JSON from
     * it.
     */
    private MMKV mmkv;

    @Override
    public int getLayoutId() {
        return R.layout.driver_driving_licence_activity;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_driver_license_title);
        titleEndView = findViewById(R.id.tv_driver_license_title_end);
        drivingPhotoView = findViewById(R.id.img_driving_licence_photo);
        drivingPhoto2View = findViewById(R.id.img_driving_licence_photo2);
        cardNoView = findViewById(R.id.tv_driver_license_card);
        startDateView = findViewById(R.id.tv_driving_licence_start);
        endDateView = findViewById(R.id.tv_driving_licence_end);
        otherInfoLayout = findViewById(R.id.ll_driving_licence_other);
        firstDateView = findViewById(R.id.tv_driver_first_date);
        carTypeView = findViewById(R.id.tv_driver_car_type);
        institutionEdit = findViewById(R.id.et_driving_licence_institution);
        submitButton = findViewById(R.id.sb_update);
        // cardNoView and institutionEdit get no click handling: the card number is only displayed,
        // and the institution is typed directly into the edit text.
        setOnClickListener(firstDateView, drivingPhotoView, drivingPhoto2View, carTypeView, startDateView, endDateView, submitButton);
    }

    @Override
    public void initData() {

        // The second argument of each TypeBean must stay in step with the "1"/"2"/"3" checks in
        // onDismiss, or the choice is silently ignored.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        mmkv = MMKV.defaultMMKV();

        // "intent_data" is the extra both start overloads write. The screen closes when the bean
        // is missing because every click handler and callback dereferences driverData.
        driverData = getParcelable("intent_data");
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // Runs only after the null check, since binding reads many bean fields.
        bindDriverData();

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Hides the soft keyboard for whichever view has focus before any branch runs, including
        // after typing in the institution field.
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            // Each failing branch sets msg, which is shown once as a warning toast at the end; the
            // success branch returns early, so it shows no warning.
            String msg;
            // Checks run top to bottom, and only the first failing field shakes and is reported.
            // For example, with the front photo present but the back photo and both dates empty,
            // only the back-page slot shakes.
            if (StringUtils.isEmpty(driverData.driverlicensefileid)) {
                drivingPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = "请拍摄驾驶证正页照片";
            } else if (StringUtils.isEmpty(driverData.driversidelicensefileid)) {
                drivingPhoto2View.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = "请拍摄驾驶证副页照片";
            } else if (StringUtils.isEmpty(startDateView.getText().toString())) {
                startDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_driver_start_date);
            } else if (StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_driver_end_date);
            } else if (DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = "驾驶证有效期已过期！请修改";
            } else if (StringUtils.isEmpty(firstDateView.getText().toString()) || driverData.issuedate == 0 || driverData.issuedate == -1) {
                firstDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_car_licence_first_date);
            } else if (StringUtils.isEmpty(carTypeView.getText().toString())) {
                carTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_select_car_type);
            } else if (StringUtils.isEmpty(institutionEdit.getText().toString())) {
                institutionEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_licence_institution);
            } else {
                // The dates are parsed again from the view texts, so the bean ends up with exactly
                // what the views show, whichever of picker, OCR or binding set them.
                driverData.drivingLicenseNo = cardNoView.getText().toString().trim();
                driverData.issuingorganizations = institutionEdit.getText().toString().trim();
                driverData.licensestarttime = DateUtils.parseLong(startDateView.getText().toString(), "yyyy-MM-dd");
                driverData.licenseendtime = DateUtils.parseLong(endDateView.getText().toString(), "yyyy-MM-dd");
                driverData.issuedate = DateUtils.parseLong(firstDateView.getText().toString(), "yyyy-MM-dd");
                // Saving only marks the bean and returns it through the activity result; no
                // request is sent from this screen.
                saveDriverData();
                return;
            }
            showWarningToast(msg);
        } else if (view == drivingPhotoView) {
            // 驾驶证正页
            photoType = 3;
            // Passes this slot's current file id so that the popup's view and delete options act
            // on the front page.
            showExamplePhotoPopup(driverData.driverlicensefileid);
        } else if (view == drivingPhoto2View) {
            // 驾驶证副页
            photoType = 10;
            showExamplePhotoPopup(driverData.driversidelicensefileid);
        } else if (view == firstDateView) {
            // Codes 2, 3 and 4 tell showDatePicker which view and bean field to update.
            showDatePicker(2);
        } else if (view == startDateView) {
            showDatePicker(3);
        } else if (view == endDateView) {
            showDatePicker(4);
        } else if (view == carTypeView) {
            showCarTypePicker();
        }
    }

    /**
     * Fills the example title, description and image for the current photoType, then shows the
     * choice popup. A photoType with no matching case keeps the previous example values. fileId is
     * captured for the view and delete options.
     */
    private void showExamplePhotoPopup(String fileId) {
        switch (photoType) {
            case 0:// 身份证(国徽面)
                exampleTitle = "身份证(国徽面)照片";
                exampleDesc = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1:// 身份证(人像面)
                exampleTitle = "身份证(人像面)";
                exampleDesc = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:// 人脸照片
                exampleTitle = "人脸照片";
                exampleDesc = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3:// 驾驶证正页
                exampleTitle = "驾驶证正页照片";
                exampleDesc = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 10:// 驾驶证副页
                exampleTitle = "驾驶证副页照片";
                exampleDesc = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
            case 4:// 从业资格证照片
                exampleTitle = "从业资格证照片";
                exampleDesc = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
        }

        // A new popup is built for every tap; the field is overwritten first so onDismiss reads
        // this instance's selection.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleDesc, exampleImageRes, typeList);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // onDismiss fires however the popup closes; when no option was chosen,
                        // none of the branches match and only the superclass runs.
                        String selectedType = examplePhotoPopup.getSelectedValue();
                        if ("1".equals(selectedType)) {
                            // When both permissions are already granted, the picker opens at once;
                            // otherwise an explanation dialog comes first and asks only if the
                            // user agrees.
                            if (XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                ImageSelectActivity.start(DriverDrivingLicenceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                    @Override
                                    public void onSelected(List<String> data) {
                                        // Only the first selected path is compressed; photoType is
                                        // read from the field at this point.
                                        compressImage(photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {
                                // Explanation dialog that cannot be dismissed by tapping outside:
                                // confirming requests the permissions, and cancelling only shows a
                                // toast.
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(Boolean.FALSE)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                selectImageWithPermission();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false)
                                        .show();
                                // This branch returns before super.onDismiss, unlike the others.
                                return;
                            }
                        } else if ("2".equals(selectedType)) {
                            // 查看
                            if (StringUtils.isNotEmpty(fileId)) {
                                List<String> imageList = new ArrayList<>();
                                // The id is turned into a full URL, and the start index is size -
                                // 1, which is 0 for this one-item list.
                                imageList.add(DictUtils.getFullUrl(fileId));
                                ImagePreviewActivity.start(DriverDrivingLicenceRegisterActivity.this, imageList, imageList.size() - 1);
                            } else {
                                showToast("没有照片呀");
                            }
                        } else if ("3".equals(selectedType)) {
                            // 删除
                            if (StringUtils.isNotEmpty(fileId)) {
                                // Only slots 3 and 10 are cleared; refreshPhotos then shows the
                                // camera placeholder for the emptied slot.
                                switch (photoType) {
                                    case 3:// 驾驶证正页
                                        driverData.driverlicensefileid = null;
                                        break;
                                    case 10:// 驾驶证副页
                                        driverData.driversidelicensefileid = null;
                                        break;
                                }
                                refreshPhotos();
                            } else {
                                showToast("请先拍照！");
                            }
                        }
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePhotoPopup)
                .show();
    }

    /**
     * Requests both permissions together. onGranted with all false (only some granted) shows the
     * failure toast and does not open the picker. onDenied with never true sends the user to the
     * settings page and opens the picker if the permissions come back granted.
     */
    private void selectImageWithPermission() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ImageSelectActivity.start(DriverDrivingLicenceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                @Override
                                public void onSelected(List<String> data) {
                                    compressImage(photoType, new File(data.get(0)));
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
                        // never is true when the denial is permanent, so the system dialog would
                        // not appear again and the settings page is the remaining route.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {

                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(DriverDrivingLicenceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                        @Override
                                        public void onSelected(List<String> data) {
                                            // 压缩图片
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
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * Shrinks the picked image to at most 1200 px with a size cap of 250 before uploading. onStart
     * opens the loading dialog; on success it stays open and uploadAndRecognize closes it in its
     * HTTP onEnd, so it covers compression plus upload. A compression error closes it here.
     */
    private void compressImage(int photoType, File imgFile) {
        EasyImgCompress.withSinglePic(getActivity(), imgFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {

                    @Override
                    public void onStart() {
                        // 开始压缩
                        Timber.d("EasyImgCompress============onStart");
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // Hands over to the upload while the loading dialog is still open.
                        uploadAndRecognize(photoType, file);
                    }

                    @Override
                    public void onError(String error) {
                        // 压缩失败
                        Timber.d("EasyImgCompress=====onError error = %s", error);
                        showToast("图片压缩失败！");
                        hideLoading();
                    }
                })
                .start();
    }

    /**
     * "intent_result_data" is the extra that the listener-based start reads in its result
     * callback.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("intent_result_data", driverData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resets the submit button's animation state, then waits another second; with saveDriverData's
     * delay, the screen closes about two seconds after a valid submit.
     */
    private void resetAndFinish() {
        submitButton.reset();
        postDelayed(() -> {
            setResultAndFinish();
        }, 1000);
    }

    private void saveDriverData() {
        // The flag is set before the delays, so a back press during them skips the unsaved-changes
        // dialog; the flag also goes back to the caller inside the returned bean.
        driverData.isDrivingLicenceSave = true;
        showSuccessToast("资料已保存！");
        postDelayed(() -> {
            resetAndFinish();
        }, 1000);
    }

    @SuppressLint("SetTextI18n")
    private void bindDriverData() {
        // When drivingLicenseNo is empty, StringUtils.getString shows idcard instead. The submit
        // path then saves that text as drivingLicenseNo.
        cardNoView.setText(StringUtils.getString(driverData.drivingLicenseNo, driverData.idcard));
        // Stored times of zero or below are shown as empty text, so submit validation treats them
        // as missing.
        startDateView.setText(driverData.licensestarttime <= 0 ? "" : DateUtils.formatTime(driverData.licensestarttime, "yyyy-MM-dd"));
        endDateView.setText(driverData.licenseendtime <= 0 ? "" : DateUtils.formatTime(driverData.licenseendtime, "yyyy-MM-dd"));
        firstDateView.setText(driverData.issuedate <= 0 ? "" : DateUtils.formatTime(driverData.issuedate, "yyyy-MM-dd"));
        institutionEdit.setText(StringUtils.getString(driverData.issuingorganizations, ""));
        // The stored drivingtype code is turned into its label through the "quasiDrivingType"
        // dictionary; an unknown code shows as empty.
        carTypeView.setText(StringUtils.getString(DictUtils.getDictLabel(driverData.drivingtype, "quasiDrivingType"), ""));

        // Every editable field is enabled and the submit button is shown with the save label each
        // time the data is bound.
        startDateView.setEnabled(true);
        endDateView.setEnabled(true);
        firstDateView.setEnabled(true);
        institutionEdit.setEnabled(true);
        carTypeView.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("保存");
        refreshPhotos();
    }

    /**
     * dateType 2 sets the first issue date, 3 the validity start and 4 the validity end, updating
     * both the view text and the matching bean field.
     */
    private void showDatePicker(int dateType) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Parts are joined without zero padding: year 2024, month 3, day 5 gives
                // "2024-3-5", which is then parsed with the yyyy-MM-dd pattern.
                String date = year + "-" + month + "-" + day;
                switch (dateType) {
                    case 2:
                        firstDateView.setText(date);
                        driverData.issuedate = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 3:
                        startDateView.setText(date);
                        driverData.licensestarttime = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 4:
                        // The end date is compared in milliseconds with the stored start. With a
                        // start of 2020-1-1, picking 2019-12-31 shows the toast and leaves the end
                        // unchanged; when no start is stored (0), any picked date passes.
                        if (DateUtils.parseLong(date, "yyyy-MM-dd") < driverData.licensestarttime) {
                            showToast("终止日期不可早于起始日期");
                        } else {
                            endDateView.setText(date);
                            driverData.licenseendtime = DateUtils.parseLong(date, "yyyy-MM-dd");
                        }
                        break;
                }
            }
        });
        layout.setDateMode(0);
        // Selectable dates run from 1900-01-01 to 3000-07-01, and the wheel opens on today.
        layout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * 刷新资料项照片
     */
    private void refreshPhotos() {
        // Both slots are redrawn from the ids in driverData; a missing id becomes an empty model,
        // and because the gray camera icon is both placeholder and error image, an empty slot
        // shows it. Corners are 4 dp converted to pixels for the current screen density.
        GlideApp.with(DriverDrivingLicenceRegisterActivity.this)
                .load(StringUtils.getString(DictUtils.getImageUrl(driverData.driverlicensefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(
                                (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
                        )
                ))
                .into(drivingPhotoView);
        // Same loading and transformation for the back page, so both slots look alike.
        GlideApp.with(DriverDrivingLicenceRegisterActivity.this)
                .load(StringUtils.getString(DictUtils.getImageUrl(driverData.driversidelicensefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(
                                (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
                        )
                ))
                .into(drivingPhoto2View);
    }

    private void uploadAndRecognize(int photoType, File file) {
        // DictUtils maps photoType to an OCR type; the "NO_OCR_PHOTO" result selects a plain file
        // upload instead of recognition.
        String type = DictUtils.getOcrType(photoType);
        if ("NO_OCR_PHOTO".equals(type)) {
            // 不需要OCR
            EasyHttp.post(DriverDrivingLicenceRegisterActivity.this)
                    .api(new UploadFileApi()
                            .setFile(file)
                    )
                    .request(new HttpCallback<HttpData<FileBean>>(DriverDrivingLicenceRegisterActivity.this) {

                        @Override
                        public void onSucceed(HttpData<FileBean> result) {
                            // In the plain-upload path, the returned file name becomes the id, and
                            // only slot 10 stores it.
                            String fileId = StringUtils.checkValue(result.getData().fileName);
                            if (photoType == 10) {
                                // 驾驶证副页
                                driverData.driversidelicensefileid = fileId;
                            }
                            refreshPhotos();
                            // The compressed file is deleted only after a successful response.
                            FileUtils.deleteFile(file);
                        }

                        @Override
                        public void onEnd(Call call) {
                            // onEnd runs after both success and failure, so the loading dialog
                            // opened in compressImage's onStart closes in either case.
                            hideLoading();
                            super.onEnd(call);
                        }
                    });
        } else {
            // 需要OCR
            EasyHttp.post(DriverDrivingLicenceRegisterActivity.this)
                    .api(new UniversalOCRApi()
                            .setType(type)
                            .setFile(file)
                    )
                    .request(new HttpCallback<HttpData<OCRBean>>(DriverDrivingLicenceRegisterActivity.this) {

                        @Override
                        public void onSucceed(HttpData<OCRBean> result) {
                            // Each recognised item is a label (word) and a value; items are
                            // matched by label, and unknown labels are skipped.
                            if (result.getData().info != null && result.getData().info.size() > 0) {
                                for (OCRWordsBean item : result.getData().info) {
                                    if ("证号".equals(item.word)) {
                                        // The recognised licence number is compared with the
                                        // bean's idcard. A mismatch opens the warning dialog, but
                                        // the remaining fields are still filled.
                                        if (!StringUtils.checkValue(item.value).equals(driverData.idcard)) {
                                            showDriverWarningDialog();
                                        }
                                    }
                                    if ("准驾车型".equals(item.word)) {
                                        // The car type is applied only when its label resolves to
                                        // a dictionary value, so unrecognised text leaves the
                                        // previous choice.
                                        if (StringUtils.isNotEmpty(DictUtils.getDictValue(item.value, "quasiDrivingType"))) {
                                            carTypeView.setText(StringUtils.getString(item.value));
                                            driverData.drivingtype = DictUtils.getDictValue(item.value, "quasiDrivingType");
                                        }
                                    }
                                    if ("发证单位".equals(item.word)) {
                                        institutionEdit.setText(StringUtils.getString(item.value));
                                    }
                                    if ("初次领证日期".equals(item.word)) {
                                        // OCR dates come as yyyyMMdd. For example, "20150310" is
                                        // parsed to milliseconds, stored, and shown as 2015-03-10.
                                        long millis = DateUtils.parseLong(item.value, "yyyyMMdd");
                                        driverData.issuedate = millis;
                                        firstDateView.setText(StringUtils.getString(DateUtils.formatTime(millis, "yyyy-MM-dd")));
                                    }
                                    if ("有效起始日期".equals(item.word)) {
                                        long millis = DateUtils.parseLong(item.value, "yyyyMMdd");
                                        driverData.licensestarttime = millis;
                                        startDateView.setText(StringUtils.getString(DateUtils.formatTime(millis, "yyyy-MM-dd")));
                                    }
                                    if ("有效期限".equals(item.word)) {
                                        // The value "长期" (long-term) keeps the default of
                                        // 2999-12-31; any other value is parsed as a yyyyMMdd
                                        // date.
                                        long millis = DateUtils.parseLong("29991231", "yyyyMMdd");
                                        if (!"长期".equals(item.value)) {
                                            millis = DateUtils.parseLong(item.value, "yyyyMMdd");
                                        }
                                        driverData.licenseendtime = millis;
                                        endDateView.setText(StringUtils.getString(DateUtils.formatTime(millis, "yyyy-MM-dd")));
                                    }
                                }
                            }
                            // In the OCR path, only slot 3 stores an id, taken from the response
                            // url.
                            if (photoType == 3) {
                                // 驾驶证正页
                                driverData.driverlicensefileid = StringUtils.getString(result.getData().url, "");
                            }
                            refreshPhotos();
                            FileUtils.deleteFile(file);
                        }

                        @Override
                        public void onEnd(Call call) {
                            hideLoading();
                            super.onEnd(call);
                        }
                    });
        }
    }

    /**
     * Warns that the recognised number differs from the idcard shown in the message. Confirming
     * dials the service number with ACTION_CALL; a SecurityException or ActivityNotFoundException
     * both end in the same toast, and ignoring only closes the dialog.
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告",
                        "当前驾驶证识别出的驾驶证号与身份证号不一致，请保持驾驶证号与以下信息一致。\n 驾驶证号：【" + driverData.idcard + "】" + "\n" + "如有疑问，请联系平台客服：" + getString(R.string.service_call),
                        "忽略", "联系客服", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + getString(R.string.service_call)));
                                    startActivity(intent);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                    showToast("未找到拨号应用！");
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    showToast("未找到拨号应用！");
                                }
                            }
                        }, new OnCancelListener() {

                            @Override
                            public void onCancel() {

                            }
                        }, false)
                .show();
    }

    /**
     * Builds the car-type list from the cached JSON array of {text, value} objects. Nothing is
     * shown when the cache is empty, and a parse error is printed without opening the list.
     */
    private void showCarTypePicker() {
        if (StringUtils.isNotEmpty(mmkv.decodeString("quasiDrivingType"))) {
            try {
                JSONArray dictArray = new JSONArray(mmkv.decodeString("quasiDrivingType"));
                int length = dictArray.length();
                // The two lists are filled in the same order, so a position from the bottom list
                // indexes straight into carTypeList to get the stored value.
                List<TypeBean> carTypeList = new ArrayList<>(length);
                List<String> keyValueList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = dictArray.getJSONObject(i);
                    carTypeList.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    keyValueList.add(jsonObject.getString("text"));
                }

                // Maximum height is two thirds of the screen width by integer math; for example,
                // 1080 / 3 * 2 gives 720.
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenWidth() / 3 * 2)
                        .asBottomList("请选择准驾车型", keyValueList.toArray(new String[keyValueList.size()]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                carTypeView.setText(text);
                                driverData.drivingtype = carTypeList.get(position).value;
                            }
                        })
                        .show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved data asks before leaving. Confirming calls finish without setResult, so the
        // listener-based start gets a null result Intent and calls neither listener method.
        if (!driverData.isDrivingLicenceSave) {
            new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(Boolean.TRUE)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }, new OnCancelListener() {

                        @Override
                        public void onCancel() {

                        }
                    }, false)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Only the superclass behaviour runs; nothing on this screen is refreshed on resume.
        super.onResume();

    }

    // ===================================================================================== 启动Activity相关方法
    @Log
    public static void start(Context context, DriverDataBean data) {
        // Starts the screen without a result callback, so the bean set by setResultAndFinish is
        // not delivered back to this caller.
        Intent intent = new Intent(context, DriverDrivingLicenceRegisterActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, DriverDataBean data, final OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverDrivingLicenceRegisterActivity.class);
        intent.putExtra("intent_data", data);
        // The lambda receives the result when this screen finishes: RESULT_OK with an Intent
        // reaches onRegistered, and any other code with an Intent reaches onCancel.
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onRegistered(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    // Names this screen uses for the base toasts and the loading dialog.
    private void showToast(String text) {
        // All three toast wrappers call the same base toast, so warning and success messages look
        // the same.
        toast(text);
    }

    private void showWarningToast(String text) {
        toast(text);
    }

    private void showSuccessToast(String text) {
        toast(text);
    }

    private void showLoading() {
        // The loading helpers map onto the base dialog; showLoading is called in
        // compressImage.onStart, and hideLoading in its onError and in the HTTP onEnd callbacks.
        showDialog();
    }

    private void hideLoading() {
        hideDialog();
    }
}
