/*
 * Lets a driver re-submit driving licence details: the screen receives a DriverDataBean by intent,
 * and the driver captures a front photo (type 3) and a side photo (type 10). Each photo is
 * compressed, then either uploaded or sent for OCR, and OCR results fill the number, car type,
 * issuer and date fields. The pickers and the institution edit let the driver change these fields
 * by hand, and every value collects in editedDriverData. On submit, the fields are validated, a
 * confirm dialog is shown, and the update API is posted; on success the original bean is returned
 * as the activity result. photoType is shared state: onClick sets it before the example popup
 * opens, and the popup and image callbacks read it later.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.velbera.truckmarket.http.api.DriverDrivingLicenceInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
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

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.util.GBMBKBUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.hjq.http.listener.HttpCallback;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.MultiTransformation;
import timber.log.Timber;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.velbera.truckmarket.ui.activity.DriverDrivingLicenceUpdateListeners.SubmitConfirmListener;
import com.velbera.truckmarket.ui.activity.DriverDrivingLicenceUpdateListeners.CallServiceListener;

import dev.utils.app.ScreenUtils;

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
import com.hjq.toast.ToastUtils;

/**
 * Relies on AppActivity helpers seen here: toast, showDialog/hideDialog, getParcelable,
 * postDelayed, hideKeyboard and setOnClickListener.
 */
public final class DriverDrivingLicenceUpdateActivity extends AppActivity {

    private AppCompatImageView frontPhotoView;
    private AppCompatImageView sidePhotoView;
    private AppCompatTextView titleText;
    private AppCompatTextView titleEndText;
    private AppCompatTextView licenseNumberText;
    private AppCompatTextView startDateText;
    private AppCompatTextView endDateText;
    private ShapeLinearLayout otherInfoLayout;
    private AppCompatTextView firstDateText;
    private AppCompatTextView carTypeText;
    private AppCompatEditText institutionEdit;
    private SubmitButton submitButton;

    /**
     * Original bean from the intent. It is read for driverid, idcard and drivingLicenceUpdateType,
     * and it is returned unchanged as the result after a successful submit.
     */
    private DriverDataBean driverData;
    /**
     * Starts as an empty bean in initData and is not prefilled from driverData. Photo ids, dates,
     * car type and issuer all come from OCR, pickers or the form before being sent in
     * submitUpdate.
     */
    private DriverDataBean editedDriverData;
    /**
     * 3 means the front photo and 10 means the side photo. onClick sets it, and the popup switch
     * and image-select callbacks read it later, so the value current at callback time decides
     * where an upload lands.
     */
    private int photoType = 0;
    private ExamplePhotoPopup examplePhotoPopup;
    private String examplePhotoTitle, examplePhotoTip;
    /**
     * -100 is the value kept when no example image applies, as case 2 of the popup switch sets it.
     */
    private int examplePhotoResId = -100;
    /**
     * Holds the example popup's action menu rather than car types: "1" take photo, "2" view, "3"
     * delete. onDismiss matches these values.
     */
    private List<TypeBean> drivingTypeList =  new ArrayList<>();

    /**
     * Default MMKV store. Only the "quasiDrivingType" key is read, as a JSON array for the car
     * type picker.
     */
    private MMKV kvStore;

    @Log
    public static void start(Context context, DriverDataBean data) {
        // Plain launch with no result expected; the bean travels under "intent_data", which
        // initData reads back.
        Intent intent = new Intent(context, DriverDrivingLicenceUpdateActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverDrivingLicenceUpdateActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // submitUpdate fills the "intent_result_data" extra with the original driverData,
                // not the edited copy.
                listener.onResult(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Callback for the result-based start. onResult gets the bean returned on RESULT_OK, and
     * onCancel fires for any other result code that still carries an intent.
     */
    public interface OnRegisterListener {
        void onResult(DriverDataBean data);

        void onCancel();
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE and CAMERA together, then opens the image picker only when
     * both are granted. On permanent denial it sends the user to the system permission page and
     * opens the picker if access is granted there.
     */
    private void pickImageWithPermission() {
        XXPermissions.with(this).
                permission("android.permission.MANAGE_EXTERNAL_STORAGE").
                permission("android.permission.CAMERA").
                request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the request was permanently denied, so asking again
                        // cannot show a system prompt.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(DriverDrivingLicenceUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // Only the first selected path is used. photoType is
                                            // read here when the callback runs, not when the
                                            // request started.
                                            compressPhoto(DriverDrivingLicenceUpdateActivity.this, photoType, new File(data.get(0)));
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
                        // all is false when only some of the two permissions were granted; that
                        // case only shows a toast.
                        if (all) {
                            ImageSelectActivity.start(DriverDrivingLicenceUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressPhoto(DriverDrivingLicenceUpdateActivity.this, photoType, new File(data.get(0)));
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
     * Static wrapper that forwards to the private compressAndUpload on the given activity; the
     * image-select callbacks call it with the outer activity.
     */
    public static void compressPhoto(DriverDrivingLicenceUpdateActivity activity, int photoType, File photoFile) {
        activity.compressAndUpload(photoType, photoFile);
    }

    /**
     * Compresses the picked image with a 1200 px cap and a 250 size limit. The loading dialog
     * shown in onStart stays up through the upload; it is hidden here on compression error, or in
     * recognizePhoto's onEnd after the request.
     */
    private void compressAndUpload(int photoType, File photoFile) {
        EasyImgCompress
                .withSinglePic(getActivity(), photoFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        showLoading();
                    }

                    @Override
                    public void onError(String message) {
                        Timber.d("EasyImgCompress=====onError error = %s", message);
                        showToast("图片压缩失败！");
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " +
                                GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // The compressed file is passed on, not the original. recognizePhoto
                        // deletes this compressed copy after a successful response.
                        recognizePhoto(photoType, file);
                    }
                }).start();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Clears the keyboard of the focused view, such as the institution edit, before any popup,
        // picker or validation feedback appears.
        hideKeyboard(getCurrentFocus());
        // Checks run in order: front photo id, side photo id, start date text, end date text, then
        // end date not in the past. The first failure shakes that view, shows an error on the
        // button for 3000 ms and toasts the message.
        if (view == submitButton) {
            String tipMsg = null;

            if (StringUtils.isEmpty(editedDriverData.driverlicensefileid)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                tipMsg = "请拍摄驾驶证正页照片";
            } else if (StringUtils.isEmpty(editedDriverData.driversidelicensefileid)) {
                sidePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                tipMsg = "请拍摄驾驶证副页照片";
            } else if (StringUtils.isEmpty(startDateText.getText().toString())) {
                startDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                tipMsg = getString(R.string.hint_driver_start_date);
            } else if (StringUtils.isEmpty(endDateText.getText().toString())) {
                endDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                tipMsg = getString(R.string.hint_driver_end_date);
            } else if (DateUtils.getTimeDiffByCurrent(endDateText.getText().toString(), "yyyy-MM-dd") < 0) {
                endDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                tipMsg = "驾驶证有效期已过期！请更新";
            } else {
                // Copies the form into editedDriverData before confirming. All three dates are
                // re-parsed from the displayed text with pattern yyyy-MM-dd, so the text, not
                // earlier picker values, is what gets sent.
                editedDriverData.drivingLicenseNo = licenseNumberText.getText().toString().trim();
                editedDriverData.issuingorganizations = institutionEdit.getText().toString().trim();
                editedDriverData.licensestarttime = DateUtils.parseLong(startDateText.getText().toString(), "yyyy-MM-dd");
                editedDriverData.licenseendtime = DateUtils.parseLong(endDateText.getText().toString(), "yyyy-MM-dd");
                editedDriverData.issuedate = DateUtils.parseLong(firstDateText.getText().toString(), "yyyy-MM-dd");
                // The second dismissOnTouchOutside call sets FALSE after the first sets TRUE.
                // Together with the back-press setting, this dialog can only be closed by a
                // button. Cancel goes to SubmitCancelListener, which resets the submit button.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(Boolean.TRUE)
                        .dismissOnTouchOutside(Boolean.FALSE)
                        .dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", "是否提交更新？", "取消", "提交", new SubmitConfirmListener(this),
                                new SubmitCancelListener(this), false).show();
                // Returns so the tip below is skipped when validation passed.
                return;
            }
            // Reached only after a failed check, so tipMsg holds that check's message.
            showTip(tipMsg);
            return;
        }
        String photoUrl;
        // Each photo view sets photoType and passes its current file id, which lets the popup's
        // view and delete actions know whether a photo exists.
        if (view == frontPhotoView) {
            photoType = 3;
            photoUrl = editedDriverData.driverlicensefileid;
            showExamplePhotoPopup(photoUrl);
        } else if (view == sidePhotoView) {
            photoType = 10;
            photoUrl = editedDriverData.driversidelicensefileid;
            showExamplePhotoPopup(photoUrl);
        } else if (view == firstDateText) {
            // Picker type 2 is the first issue date, 3 the validity start and 4 the validity end.
            showDatePicker(2);
        } else if (view == startDateText) {
            showDatePicker(3);
        } else if (view == endDateText) {
            showDatePicker(4);
        } else if (view == carTypeText) {
            showDrivingTypePicker();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_driving_licence_activity;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tv_driver_license_title);
        titleEndText = findViewById(R.id.tv_driver_license_title_end);
        frontPhotoView = findViewById(R.id.img_driving_licence_photo);
        sidePhotoView = findViewById(R.id.img_driving_licence_photo2);
        licenseNumberText = findViewById(R.id.tv_driver_license_card);
        startDateText = findViewById(R.id.tv_driving_licence_start);
        endDateText = findViewById(R.id.tv_driving_licence_end);
        otherInfoLayout = findViewById(R.id.ll_driving_licence_other);
        firstDateText = findViewById(R.id.tv_driver_first_date);
        carTypeText = findViewById(R.id.tv_driver_car_type);
        institutionEdit = findViewById(R.id.et_driving_licence_institution);
        submitButton = findViewById(R.id.sb_update);
        // Only these seven views get the click handler; the institution edit is typed into
        // directly.
        setOnClickListener(firstDateText, frontPhotoView, sidePhotoView, carTypeText, startDateText, endDateText, submitButton);
    }

    @Override
    public void initData() {
        // Values "1", "2" and "3" are matched in the example popup's onDismiss.
        drivingTypeList.add(new TypeBean("拍照","1"));
        drivingTypeList.add(new TypeBean("查看","2"));
        drivingTypeList.add(new TypeBean("删除","3"));
        kvStore = MMKV.defaultMMKV();
        driverData = getParcelable("intent_data");
        // A missing bean finishes the screen before setupEditableViews, which reads driverData.
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // Fresh bean, so both photos start empty and the submit checks block until new photos are
        // uploaded.
        editedDriverData = new DriverDataBean();
        setupEditableViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does not call super, so back only leaves through the "退出" button. That path finishes without
     * setResult.
     */
    @Override
    public void onBackPressed() {
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(Boolean.TRUE)
                .asConfirm("提示", "更新尚未提交，是否退出当前页面？", "取消", "退出", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    /**
     * Reloads both thumbnails from the edited ids after any upload or delete. A missing id becomes
     * an empty string, so the view falls back to the gray camera icon. Corners are rounded by 4 dp
     * converted to pixels.
     */
    private void refreshPhotoViews() {
        String photoUrl = DictUtils.getFileUrl(editedDriverData.driverlicensefileid);
        GlideApp
                .with(this)
                .load(StringUtils.getString(photoUrl, ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(frontPhotoView);
        String photoUrl1 = DictUtils.getFileUrl(editedDriverData.driversidelicensefileid);
        GlideApp
                .with(this)
                .load(StringUtils.getString(photoUrl1, ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(sidePhotoView);
    }

    /**
     * Sets title, tip and example image for photoType. This screen sets only 3 and 10, and a value
     * with no case keeps the previous values. A new popup is built per open and destroyed on
     * dismiss, and its selection is acted on in onDismiss.
     */
    private void showExamplePhotoPopup(String filedId) {
        switch (photoType) { // 用来区分选择的是哪种证件照片
            case 0:
                examplePhotoTitle = "身份证(国徽面)照片";
                examplePhotoTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_id_card_back;
                break;
            case 1:
                examplePhotoTitle = "身份证(人像面)";
                examplePhotoTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_id_card_head;
                break;
            case 2:
                examplePhotoTitle = "人脸照片";
                examplePhotoTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                examplePhotoResId = -100;
                break;
            case 3:
                examplePhotoTitle = "驾驶证正页照片";
                examplePhotoTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_example_driving_license_front;
                break;
            case 4:
                examplePhotoTitle = "从业资格证照片";
                examplePhotoTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_example_qualification_certificate;
                break;
            case 10:
                examplePhotoTitle = "驾驶证副页照片";
                examplePhotoTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_example_driving_license_second;
                break;
        }
        // Kept in a field because the dismiss callback reads the chosen action from it.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), examplePhotoTitle, examplePhotoTip, examplePhotoResId, drivingTypeList);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Literals are compared first, so a popup closed without a choice falls
                        // through every branch.
                        String action = examplePhotoPopup.getSelectedValue();
                        if ("1".equals(action)) {
                            // With both permissions already granted the picker opens at once;
                            // otherwise an explanation dialog comes first, and "同意" leads to
                            // pickImageWithPermission.
                            if (XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) { // 如果已经被授予就直接执行
                                ImageSelectActivity.start(DriverDrivingLicenceUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        compressPhoto(DriverDrivingLicenceUpdateActivity.this, photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {
                                // 申请权限
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(Boolean.FALSE)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                pickImageWithPermission();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false).show();
                            }
                        } else {
                            if ("2".equals(action)) {
                                if (StringUtils.isNotEmpty(filedId)) {
                                    // Single-item list, so the start index size() - 1 is 0.
                                    ArrayList images = new ArrayList<>();
                                    images.add(DictUtils.getFullUrl(filedId));
                                    // filedId was captured when the popup opened; it is turned
                                    // into a full URL here.
                                    ImagePreviewActivity.start(DriverDrivingLicenceUpdateActivity.this, images, images.size() - 1);
                                } else {
                                    showToast("没有照片呀");
                                }
                            } else if ("3".equals(action)) {
                                if (StringUtils.isNotEmpty(filedId)) {
                                    // Delete only clears the local id for the current photo type.
                                    // Nothing is sent to the server until submit, and the submit
                                    // checks then ask for a new photo.
                                    switch (photoType) {
                                        case 3:
                                            editedDriverData.driverlicensefileid = null;
                                            break;
                                        case 10:
                                            editedDriverData.driversidelicensefileid = null;
                                            break;
                                        default:
                                            break;
                                    }
                                    refreshPhotoViews();
                                } else {
                                    showToast("请先拍照！");
                                }
                            }
                        }
                        // Calls the base dismiss after the chosen action has been handled.
                        super.onDismiss(popupView);
                    }
                }).asCustom(examplePhotoPopup).show();

    }

    @SuppressLint("SetTextI18n")
    private void setupEditableViews() {
        // Holds a color resource id, resolved to a color through ContextCompat.
        int titleColor = 0;
        if (driverData.drivingLicenceUpdateType == 1) { //即将过期类型
            titleEndText.setText("临期预警");
            titleColor = R.color.orange_ef8a47;
            titleEndText.setTextColor(ContextCompat.getColor(getActivity(), titleColor));
        } else {//过期
            titleEndText.setText("证件过期！");
            titleColor = R.color.red_e30d0a;
            titleEndText.setTextColor(ContextCompat.getColor(getActivity(), titleColor));
        }

        titleEndText.setVisibility(View.VISIBLE);
        //设置可编辑
        startDateText.setEnabled(true);
        endDateText.setEnabled(true);
        firstDateText.setEnabled(true);
        institutionEdit.setEnabled(true);
        carTypeText.setEnabled(true);
        //设置提交按钮样式
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交更新");
        refreshPhotoViews();
    }

    /**
     * Static bridge to the private submitUpdate for callers outside this class.
     */
    public static void submitUpdateFromDialog(DriverDrivingLicenceUpdateActivity activity) {
        activity.submitUpdate();
    }

    /**
     * Writes the picked date to the view and field chosen by type. The text is built without zero
     * padding, so 2024, 3, 5 shows as "2024-3-5" and is parsed with pattern yyyy-MM-dd.
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheel = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String temp = year + "-" + month + "-" + day;
                switch (type) {
                    case 2: //初次领证日期
                        firstDateText.setText(temp);
                        editedDriverData.issuedate = DateUtils.parseLong(temp, "yyyy-MM-dd");
                        break;
                    case 3: //有效期开始
                        startDateText.setText(temp);
                        editedDriverData.licensestarttime = DateUtils.parseLong(temp, "yyyy-MM-dd");
                        break;
                    case 4: //有效期结束
                        // The end date is checked against the stored start time. For example, with
                        // start 2024-3-5, picking 2024-3-1 gives a smaller value, so a toast
                        // appears and the end field is left unchanged.
                        long endCheck = editedDriverData.licensestarttime;
                        long endTime = DateUtils.parseLong(temp, "yyyy-MM-dd");
                        if (endTime < endCheck) {
                            showToast("终止日期不可早于起始日期");
                        } else {
                            endDateText.setText(temp);
                            editedDriverData.licenseendtime = DateUtils.parseLong(temp, "yyyy-MM-dd");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        wheel.setDateMode(0);
        // Range is 1900-01-01 to 3000-07-01, opening on today.
        wheel.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        wheel.setDateLabel("年", "月", "日");
        picker.show();
    }

    private void showDrivingTypePicker() {
        // Nothing opens when the key is empty. Malformed JSON only prints the stack trace, so no
        // picker appears.
        if (StringUtils.isNotEmpty(kvStore.decodeString("quasiDrivingType"))) {
            try {
                JSONArray array = new JSONArray(kvStore.decodeString("quasiDrivingType"));
                int size = array.length();
                // list and nameList are filled in the same order, so a bottom-list position maps
                // straight to that entry's "value".
                List<TypeBean> list = new ArrayList<>(size);
                List<String> nameList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    TypeBean newData = new TypeBean(object.getString("text"), object.getString("value"));
                    list.add(newData);
                    nameList.add(object.getString("text"));
                }
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择准驾车型", nameList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                carTypeText.setText(text);
                                // The label text is shown, while the dictionary value is what
                                // submitUpdate sends as drivingtype.
                                editedDriverData.drivingtype = list.get(position).value;
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告", "当前驾驶证识别出的驾驶证号与身份证号不一致，请保持驾驶证号与以下信息一致。\n 驾驶证号：【" + driverData.idcard + "】\n如有疑问，请联系平台客服：" + getString(R.string.service_call), "忽略", "联系客服", new CallServiceListener(this), new CallCancelListener(this), false).show();
    }

    private void submitUpdate() {
        // Update type 1 is sent with driverid from the original bean; every other field comes from
        // editedDriverData.
        EasyHttp.post(this).api(new DriverDrivingLicenceInfoUpdateApi()
                .setUpdateType(1)
                .setDriverid(driverData.driverid)
                .setDriverlicensefileid(editedDriverData.driverlicensefileid)
                .setDriversidelicensefileid(editedDriverData.driversidelicensefileid)
                .setDrivingtype(editedDriverData.drivingtype)
                .setIssuedate(editedDriverData.issuedate)
                .setLicensestarttime(editedDriverData.licensestarttime)
                .setLicenseendtime(editedDriverData.licenseendtime)
                .setIssuingorganizations(editedDriverData.issuingorganizations))
        .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
            @Override
            public void onStart(Call call) {
                // The button is reached through the static accessor because this is code inside
                // the anonymous callback.
                getSubmitButton(DriverDrivingLicenceUpdateActivity.this).showProgress();
            }

            @Override
            public void onFail(Exception throwable) {
                super.onFail(throwable);
                // Waits 1000 ms, then shows the error state for 3000 ms after the base failure
                // handling.
                postDelayed(() -> getSubmitButton(DriverDrivingLicenceUpdateActivity.this).showError(3000), 1000);
            }

            // Left empty, so nothing extra runs when the request ends either way.
            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> data) {
                // The response body is not read. A toast, the OK result, then success on the
                // button after 1 s and finish after another 1 s give about 2 s before the screen
                // closes.
                showToast("提交成功，请耐心等待审核！");
                // The result carries the original driverData, not the edited values.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
                postDelayed(() -> {
                    getSubmitButton(DriverDrivingLicenceUpdateActivity.this).showSucceed();
                    postDelayed(() -> {
                        finish();
                    }, 1000);
                }, 1000);
            }

        });
    }

    /**
     * DictUtils.getOcrType picks the path. "NO_OCR_PHOTO" means a plain upload that stores the
     * returned fileName; anything else goes to the OCR API with that type, and the recognised
     * words fill the form. Both paths delete the compressed file after success and hide loading in
     * onEnd.
     */
    private void recognizePhoto(int type, File photoFile) {
        String backend = DictUtils.getOcrType(type);
        PostRequest request;
        if ("NO_OCR_PHOTO".equals(backend)) {
            // 只是上传文件并返回id
            request = EasyHttp.post(this).api(new UploadFileApi().setFile(photoFile));
            request.request(new HttpCallback<HttpData<FileBean>>(this) {
                @Override
                public void onSucceed(HttpData<FileBean> data) {
                    String photoFileId = StringUtils.checkValue(data.getData().fileName);
                    // In this branch only type 10 writes an id; case 3 leaves the front id
                    // unchanged.
                    switch (type) {
                        case 3:
                            break;
                        case 10:
                            editedDriverData.driversidelicensefileid = photoFileId;
                            break;
                        default:
                            break;
                    }
                    refreshPhotoViews();
                    FileUtils.deleteFile(photoFile);
                }

                @Override
                public void onEnd(Call call) {
                    // Pairs with showLoading in compression onStart, closing the dialog on success
                    // or failure.
                    hideLoading();
                    super.onEnd(call);
                }
            });
        } else {
            // 需要ocr识别
            request = EasyHttp.post(this).api(new UniversalOCRApi().setType(backend).setFile(photoFile));
            request.request(new HttpCallback<HttpData<OCRBean>>(this) {
                @Override
                public void onSucceed(HttpData<OCRBean> data) {
                    // Words are matched by label. "证号" is compared with idcard, "准驾车型" is applied
                    // only when the dictionary knows it, "发证单位" fills the issuer, and the three
                    // date labels fill the dates.
                    if (data.getData().info != null && data.getData().info.size() > 0) {
                        for (OCRWordsBean bean : data.getData().info) {
                            if ("证号".equals(bean.word)) {
                                if (!StringUtils.checkValue(bean.value).equals(driverData.idcard)) {
                                    showDriverWarningDialog();
                                }
                            }
                            if ("准驾车型".equals(bean.word)) {
                                if (StringUtils.isNotEmpty(DictUtils.getDictValue(bean.value, "quasiDrivingType"))) {
                                    carTypeText.setText(StringUtils.getString(bean.value));
                                    editedDriverData.drivingtype = DictUtils.getDictValue(bean.value, "quasiDrivingType");
                                }
                            }
                            if ("发证单位".equals(bean.word)) {
                                institutionEdit.setText(StringUtils.getString(bean.value));
                            }
                            if ("初次领证日期".equals(bean.word)) {
                                // OCR dates come as yyyyMMdd and are shown as yyyy-MM-dd, so
                                // "20300115" shows as "2030-01-15".
                                long retTime = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                editedDriverData.issuedate = retTime;
                                firstDateText.setText(StringUtils.getString(DateUtils.formatTime(retTime, "yyyy-MM-dd")));
                            }
                            if ("有效起始日期".equals(bean.word)) {
                                long retTime = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                editedDriverData.licensestarttime = retTime;
                                startDateText.setText(StringUtils.getString(DateUtils.formatTime(retTime, "yyyy-MM-dd")));
                            }
                            if ("有效期限".equals(bean.word)) {
                                // "长期" keeps the default 2999-12-31 end date; any other value is
                                // parsed as yyyyMMdd.
                                long retTime = DateUtils.parseLong("29991231", "yyyyMMdd");
                                if (!("长期".equals(bean.value))) {
                                    retTime = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                }
                                editedDriverData.licenseendtime = retTime;
                                endDateText.setText(StringUtils.getString(DateUtils.formatTime(retTime, "yyyy-MM-dd")));
                            }
                        }
                    }

                    switch (type) {
                        case 3:
                            // In this branch only the front photo stores an id, taken from the
                            // response url, or an empty string when it is null. An empty id still
                            // fails the submit check.
                            editedDriverData.driverlicensefileid = StringUtils.getString(data.getData().url, "");
                            break;
                        case 10:
                            break;
                        default:
                            break;
                    }
                    refreshPhotoViews();
                    // Runs only on success, so the compressed copy stays on disk after a failed
                    // request.
                    FileUtils.deleteFile(photoFile);
                }

                @Override
                public void onEnd(Call call) {
                    // Closes the loading dialog that compression opened, whatever the request
                    // outcome.
                    hideLoading();
                    super.onEnd(call);
                }
            });
        }

    }

    /**
     * Static accessor used by the listener classes and the HTTP callbacks to drive the button's
     * progress, error, success and reset states.
     */
    public static SubmitButton getSubmitButton(DriverDrivingLicenceUpdateActivity activity) {
        return activity.submitButton;
    }

    // Names this screen uses for the base toasts and the loading dialog.
    void showToast(String text) {
        toast(text);
    }

    /**
     * Same as showToast; used for the submit validation messages.
     */
    private void showTip(String text) {
        toast(text);
    }

    private void showLoading() {
        showDialog();
    }

    private void hideLoading() {
        hideDialog();
    }
}
