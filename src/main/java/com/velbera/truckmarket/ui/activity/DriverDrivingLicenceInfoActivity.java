/*
 * Screen for entering, reviewing or renewing a driver's licence: photos of the front (main) page
 * and back (secondary) page, the validity dates, the first issue date, the vehicle class and the
 * issuing body. start() opens it with a DriverDataBean and later hands the edited bean back to a
 * listener. Tapping a photo opens an example popup, then checks permissions, picks an image,
 * compresses it and uploads it. A photo type that maps to OCR is sent to a recognition endpoint
 * whose labelled fields fill the form, while the back page goes through a plain upload. frontUrl,
 * backUrl, photoType and driverData are shared across these callbacks, and submit checks them,
 * copies the form into driverData and finishes with RESULT_OK.
 */
package com.velbera.truckmarket.ui.activity;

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
import app.common.MapUtils;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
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

public final class DriverDrivingLicenceInfoActivity extends AppActivity {

    private AppCompatTextView titleView;
    private AppCompatTextView titleEndView;
    private AppCompatImageView frontImage;
    private AppCompatImageView backImage;
    private AppCompatTextView cardNumberView;
    private AppCompatTextView startDateView;
    private AppCompatTextView endDateView;
    private ShapeLinearLayout otherInfoLayout;
    private AppCompatTextView firstDateView;
    private AppCompatTextView carTypeView;
    private AppCompatEditText institutionEdit;
    private SubmitButton submitButton;

    // 0   身份证国徽面
    // 1   身份证人像面
    // 2   人脸照片
    // 3   驾驶证正页
    // 4   从业资格证
    // 10  驾驶证副页
    private int photoType = 0;

    public List<String> imagePaths = new ArrayList<>();

    private ExamplePhotoPopup examplePopup;

    /**
     * -100 is the value used where no example picture is given, as in the face-photo case.
     */
    private int exampleImageRes = -100;
    private String popupTitle;
    private String popupTip;

    /**
     * Rows of the example popup, filled in initData. Their values "1", "2" and "3" are what
     * onDismiss compares with the popup's selected value.
     */
    private List<TypeBean> popupOptions = new ArrayList<>();

    private MMKV mmkv;

    private DriverDataBean driverData;
    /**
     * Id or name of the uploaded front page. Null or empty means no photo. It is set from the OCR
     * response url, seeded from driverData in bindDriverData, and written back to driverData on
     * submit.
     */
    private String frontUrl;
    /**
     * Same role for the back page, but it is set from the file name returned by the plain upload.
     */
    private String backUrl;
    private int pendingCount;

    /**
     * Result callback for start(). onCancel has an empty default, so callers only need to override
     * onSuccess.
     */
    public interface OnRegisterListener {
        void onSuccess(DriverDataBean data);

        default void onCancel() {
        }
    }

    @Log
    public static void start(BaseActivity activity, DriverDataBean driverData, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverDrivingLicenceInfoActivity.class);
        intent.putExtra("intent_data", driverData);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }

            // The bean comes back under "intent_result_data", the key used by finishWithResult.
            if (resultCode == RESULT_OK) {
                listener.onSuccess(((DriverDataBean) data.getParcelableExtra("intent_result_data")));
            } else {
                listener.onCancel();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_driving_licence_activity;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_driver_license_title);
        titleEndView = findViewById(R.id.tv_driver_license_title_end);
        frontImage = findViewById(R.id.img_driving_licence_photo);
        backImage = findViewById(R.id.img_driving_licence_photo2);
        cardNumberView = findViewById(R.id.tv_driver_license_card);

        startDateView = findViewById(R.id.tv_driving_licence_start);
        endDateView = findViewById(R.id.tv_driving_licence_end);
        otherInfoLayout = findViewById(R.id.ll_driving_licence_other);
        firstDateView = findViewById(R.id.tv_driver_first_date);
        carTypeView = findViewById(R.id.tv_driver_car_type);
        institutionEdit = findViewById(R.id.et_driving_licence_institution);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(frontImage, backImage, carTypeView, startDateView, endDateView, submitButton);
    }

    @Override
    public void initData() {
        // Reads the bean passed by start(). Without it the screen cannot work, so it shows a
        // data-error toast and closes at once.
        driverData = getParcelable("intent_data");
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // Values "1" take photo, "2" view and "3" delete are matched in the example popup's
        // onDismiss, so the order of these rows does not matter but the values do.
        popupOptions.add(new TypeBean("拍照", "1"));
        popupOptions.add(new TypeBean("查看", "2"));
        popupOptions.add(new TypeBean("删除", "3"));
        // Mode 0 starts from an empty form and only shows the submit button. Every other mode
        // fills the form through bindDriverData, which also decides whether submit is shown and
        // whether fields can be edited.
        if (driverData.intentType == 0) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            // 回显已有的驾驶证资料
            bindDriverData();
        }
    }

    @Override
    public void onBackPressed() {
        // Every mode except the view-only mode 2 asks before leaving. Confirming calls finish()
        // without a result, so nothing entered is saved to the caller.
        if (driverData.intentType != 2) {
            // 如果直接返回的话，将会导致数据丢失
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            DriverDrivingLicenceInfoActivity.this.finish();
                        }
                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }, false)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Runs for every click, so the keyboard from the issuing-body field is closed before a
        // popup or picker opens.
        hideKeyboard(getCurrentFocus());
        // Submit checks run in order: front photo, back photo, start date, end date. The first
        // failure shakes that field, puts the button in its error state for 3000 ms, shows a
        // warning and stops the checks.
        if (view == submitButton) {
            if (StringUtils.isEmpty(frontUrl)) {
                frontImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarningToast("请拍摄驾驶证正页照片");
            } else if (StringUtils.isEmpty(backUrl)) {
                backImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarningToast("请拍摄驾驶证副页照片");
            } else if (StringUtils.isEmpty(startDateView.getText().toString())) {
                startDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarningToast(getString(R.string.hint_driver_start_date));
            } else if (StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarningToast(getString(R.string.hint_driver_end_date));
            } else {
                // Renewal mode 3 adds two checks. The front photo must differ from the stored id,
                // which means a new upload in this session. getTimeDiffByCurrent on the end date
                // must not be negative; a negative result is treated as already expired.
                if (driverData.intentType == 3) {
                    if (frontUrl.equals(driverData.driverlicensefileid)) {
                        frontImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                        submitButton.showError(3000);
                        showWarningToast("请更新驾驶证正页照片！");
                        return;
                    }

                    if (DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                        endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                        submitButton.showError(3000);
                        showWarningToast("驾驶证有效期已过期！请更新");
                        return;
                    }
                }

                // The form is copied into the bean only after every check passes. Both dates are
                // parsed again from the shown text with yyyy-MM-dd, which overwrites the values
                // the picker or OCR stored earlier.
                driverData.driverlicensefileid = frontUrl;
                driverData.driversidelicensefileid = backUrl;
                driverData.drivingLicenseNo = cardNumberView.getText().toString();
                driverData.issuingorganizations = institutionEdit.getText().toString();
                driverData.licensestarttime = DateUtils.parseLong(startDateView.getText().toString(), "yyyy-MM-dd");
                driverData.licenseendtime = DateUtils.parseLong(endDateView.getText().toString(), "yyyy-MM-dd");
                // Marks the bean so the caller can tell the licence section was edited.
                driverData.isDrivingLicenceUpdate = true;
                showSuccessToast("资料已保存！");
                // Waits 1 s after the toast, then saveAndFinish waits another 1 s. The screen
                // closes about 2 s after a valid submit.
                postDelayed(() -> saveAndFinish(), 1000);
            }
        } else if (view == frontImage) {
            // photoType has to be set before the popup opens, because the upload path that follows
            // reads the field to decide which URL to fill.
            photoType = 3;
            showExamplePopup(frontUrl);
        } else if (view == backImage) {
            photoType = 10;
            showExamplePopup(backUrl);
        } else if (view == firstDateView) {
            showDatePicker(2);
        } else if (view == startDateView) {
            // The start and end pickers open only when frontUrl is non-null and differs from the
            // stored id. For example, a bound id "a" with frontUrl "a" is blocked until a new
            // upload replaces frontUrl.
            if (frontUrl != null && !frontUrl.equals(driverData.driverlicensefileid)) {
                showDatePicker(3);
            } else {
                showWarningToast("请先更新驾驶证正页照片！");
            }
        } else if (view == endDateView) {
            if (frontUrl != null && !frontUrl.equals(driverData.driverlicensefileid)) {
                showDatePicker(4);
            } else {
                showWarningToast("请先更新驾驶证正页照片！");
            }
        } else if (view == carTypeView) {
            showDrivingTypePicker();
        }
    }

    /**
     * type selects the target: 2 is the first issue date, 3 the start date and 4 the end date. A
     * picked date updates both the text view and the matching driverData field.
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The text is not zero-padded: year 2030, month 3 and day 5 give "2030-3-5", which
                // is shown as-is and parsed with yyyy-MM-dd.
                String date = year + "-" + month + "-" + day;
                switch (type) {
                    case 2:
                        firstDateView.setText(date);
                        driverData.issuedate = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 3:
                        startDateView.setText(date);
                        driverData.licensestarttime = DateUtils.parseLong(date, "yyyy-MM-dd");
                        break;
                    case 4:
                        // The end date is compared with driverData.licensestarttime, whichever
                        // path last set it (picker, OCR or the bound data). An equal date is
                        // accepted, and an earlier one is rejected with a toast.
                        if (DateUtils.parseLong(date, "yyyy-MM-dd") < driverData.licensestarttime) {
                            DriverDrivingLicenceInfoActivity.this.showToast("终止日期不可早于起始日期");
                        } else {
                            endDateView.setText(date);
                            driverData.licenseendtime = DateUtils.parseLong(date, "yyyy-MM-dd");
                        }
                        break;
                }
            }
        });

        wheelLayout.setDateMode(0);

        // The wheels span 1900-01-01 to 3000-07-01 and start on today's date.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());

        wheelLayout.setDateLabel("年", "月", "日");

        picker.show();
    }

    /**
     * Options come from a JSON array string stored in default MMKV under "quasiDrivingType", where
     * each object has "text" and "value". When that string is empty nothing opens. Malformed JSON
     * or a missing key is logged and no popup appears.
     */
    private void showDrivingTypePicker() {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("quasiDrivingType"))) {
            try {
                JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString("quasiDrivingType"));
                int length = jsonArray.length();
                // types and texts are filled in the same order, so the selected position indexes
                // both lists.
                List<TypeBean> types = new ArrayList<>(length);
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    types.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    texts.add(jsonObject.getString("text"));
                }
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择准驾车型", texts.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                carTypeView.setText(text);
                                driverData.drivingtype = types.get(position).value;
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showExamplePopup(String photoUrl) {
        // View-only mode skips the action popup and previews the photo directly, or shows a "no
        // photo" toast.
        if (driverData.intentType == 2) {
            if (StringUtils.isNotEmpty(photoUrl)) {
                List<String> images = new ArrayList<>();
                images.add(MapUtils.getFileVisitUrl(photoUrl));
                // With a one-item list, size() - 1 is 0, so the preview opens on that image.
                ImagePreviewActivity.start(this, images, images.size() - 1);
            } else {
                showToast("没有照片呀");
            }
            return;
        }

        // Fills the title, tip and example picture for the current photo type. Only cases 3 and 10
        // are reached from this screen.
        switch (photoType) {
            case 0:
                popupTitle = "身份证(国徽面)照片";
                popupTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1:
                popupTitle = "身份证(人像面)";
                popupTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:
                popupTitle = "人脸照片";
                popupTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3:
                popupTitle = "驾驶证正页照片";
                popupTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 4:
                popupTitle = "从业资格证照片";
                popupTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
            case 10:
                popupTitle = "驾驶证副页照片";
                popupTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
        }
        // A new popup is built on every open and kept in the field, because onDismiss reads the
        // user's choice from it after it closes.
        examplePopup = new ExamplePhotoPopup(getActivity(), popupTitle, popupTip, exampleImageRes, popupOptions);

        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The choice is acted on only after the popup has closed. photoUrl is the
                        // value captured when the popup opened, so a view or delete refers to the
                        // photo as it was then.
                        String selectedValue = examplePopup.getSelectedValue();
                        if ("1".equals(selectedValue)) {
                            // 相机和相册权限
                            boolean hasPermission = XXPermissions.isGranted(getActivity(),
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA"
                            );
                            // When any of the three permissions is missing, an explanation dialog
                            // comes first. The system request runs only after the user agrees, and
                            // the return stops the picker from starting without permission.
                            if (!hasPermission) {
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示",
                                                "为了实现二维码扫描、交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // 获取相机和存储权限
                                                        requestPhotoPermission();
                                                    }
                                                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                }, false)
                                        .show();
                                return;
                            }
                            ImageSelectActivity.start(DriverDrivingLicenceInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first selected path is used, and it goes into the
                                    // compress and upload chain under the current photoType.
                                    compressAndUpload(photoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else if ("2".equals(selectedValue)) {
                            if (StringUtils.isNotEmpty(photoUrl)) {
                                List<String> images = new ArrayList<>();
                                images.add(MapUtils.getFileVisitUrl(photoUrl));
                                ImagePreviewActivity.start(DriverDrivingLicenceInfoActivity.this, images, images.size() - 1);
                            } else {
                                showToast("没有照片呀");
                            }
                        } else if ("3".equals(selectedValue)) {
                            if (StringUtils.isNotEmpty(photoUrl)) {
                                // Deleting only clears the local URL and reloads the thumbnails.
                                // driverData keeps its stored id until submit, and the empty URL
                                // then fails the submit photo check.
                                switch (photoType) {
                                    case 3:
                                        frontUrl = null;
                                        break;
                                    case 10:
                                        backUrl = null;
                                        break;
                                }
                                loadPhotoImages();
                            } else {
                                showToast("请先拍照！");
                            }
                        }

                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePopup)
                .show();
    }

    private void requestPhotoPermission() {
        // Requests storage and camera together. onDenied with its flag set opens the app's system
        // permission page and starts the picker if access is granted there. onGranted starts the
        // picker only when every permission was granted.
        XXPermissions.with(this).permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        if (all) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(DriverDrivingLicenceInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressAndUpload(photoType, new File(data.get(0)));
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
                        if (all) {
                            ImageSelectActivity.start(DriverDrivingLicenceInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));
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
     * Needs CALL_PHONE because the confirm button dials through CallPhoneListener with
     * ACTION_CALL. The message tells the user which number the licence number should match, taken
     * from driverData.idcard.
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告", "当前驾驶证识别出的驾驶证号与身份证号不一致，请保持驾驶证号与以下信息一致。\n" +
                        " 驾驶证号：【" + driverData.idcard + "】\n" +
                        "如有疑问，请联系平台客服：4000000000", "忽略", "联系客服", new CallPhoneListener(this), new CancelListener(this), false).show();
    }

    /**
     * The loading dialog opens in onStart and is closed either by onError here or by the upload's
     * onEnd. It therefore covers both compression and upload, and only a successful compression
     * moves on to uploadAndRecognize.
     */
    private void compressAndUpload(int type, File file) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath()) // 压缩的图片路径
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        showToast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(compressedFile.length()) + " getAbsolutePath= " + compressedFile.getAbsolutePath());
                        uploadAndRecognize(type, compressedFile);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                }).start();
    }

    private void uploadAndRecognize(int type, File file) {

        // The numeric photo type is mapped to an OCR type name. "NO_OCR_PHOTO" selects the plain
        // file upload, and any other name goes to the recognition endpoint with that name.
        String photoType = MapUtils.getOcrPhotoType(type);
        if ("NO_OCR_PHOTO".equals(photoType)) {
            com.hjq.http.request.PostRequest pr = EasyHttp.post(this)
                    .api(new UploadFileApi()
                            .setFile(file)
                    );
            pr.request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                @Override
                public void onSucceed(HttpData<FileBean> result) {
                    // Only type 10 keeps the returned name (as backUrl). Other types are uploaded
                    // but not stored on this screen.
                    String photoUrl = StringUtils.checkValue(result.getData().fileName);
                    switch (type) {
                        case 10:
                            backUrl = photoUrl;
                            break;
                    }

                    loadPhotoImages();
                    // Removes the compressed copy once it has been uploaded.
                    FileUtils.deleteFile(file);
                }

                @Override
                public void onEnd(Call call) {
                    // onEnd runs after success and failure alike, so the dialog opened in
                    // compression always closes here.
                    hideDialog();
                    super.onEnd(call);
                }
            });

        } else {

            com.hjq.http.request.PostRequest pr = EasyHttp.post(this)
                    .api(new UniversalOCRApi()
                            .setType(photoType)
                            .setFile(file)
                    );
            pr.request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {
                @Override
                public void onSucceed(HttpData<OCRBean> result) {

                    // Recognised fields are matched by their exact label text, and labels that
                    // don't match are ignored. The licence number is checked against idcard, and a
                    // mismatch opens the warning dialog. Vehicle class, issuing body, first issue
                    // date and the two validity dates fill both the views and driverData.
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean info : result.getData().info) {
                            if ("证号".equals(info.word)) {
                                if (!StringUtils.checkValue(info.value).equals(driverData.idcard)) {
                                    showDriverWarningDialog();
                                }
                            }
                            if ("准驾车型".equals(info.word)) {
                                carTypeView.setText(StringUtils.getString(info.value));
                                // The vehicle-class value is looked up from the recognised text in
                                // the same stored "quasiDrivingType" list the picker uses.
                                driverData.drivingtype = MapUtils.getValueByText(info.value, "quasiDrivingType");
                            }
                            if ("发证单位".equals(info.word)) {
                                institutionEdit.setText(StringUtils.getString(info.value));
                            }
                            if ("初次领证日期".equals(info.word)) {
                                // OCR dates come as yyyyMMdd and are shown as yyyy-MM-dd, so
                                // "20300305" is shown as "2030-03-05".
                                long issueDate = DateUtils.parseLong(info.value, "yyyyMMdd");
                                driverData.issuedate = issueDate;
                                firstDateView.setText(StringUtils.getString(DateUtils.formatTime(issueDate, "yyyy-MM-dd")));
                            }
                            if ("有效起始日期".equals(info.word)) {
                                long startDate = DateUtils.parseLong(info.value, "yyyyMMdd");
                                driverData.licensestarttime = startDate;
                                startDateView.setText(StringUtils.getString(DateUtils.formatTime(startDate, "yyyy-MM-dd")));
                            }
                            if ("有效期限".equals(info.word)) {
                                // The value "长期" (long-term) becomes 2999-12-31. Any other value
                                // is parsed as yyyyMMdd.
                                long endDate = DateUtils.parseLong("29991231", "yyyyMMdd");
                                if (!"长期".equals(info.value)) {
                                    endDate = DateUtils.parseLong(info.value, "yyyyMMdd");
                                }
                                driverData.licenseendtime = endDate;
                                endDateView.setText(StringUtils.getString(DateUtils.formatTime(endDate, "yyyy-MM-dd")));
                            }
                        }
                    }

                    switch (type) {
                        case 3:
                            // A missing url becomes an empty string, which still fails the submit
                            // check for the front photo.
                            frontUrl = StringUtils.getString(result.getData().url, "");
                            break;
                    }

                    loadPhotoImages();
                    FileUtils.deleteFile(file);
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
     * Reloads both thumbnails on every call, whichever photo changed. getFirstFileUrl turns the
     * stored id into a loadable address, and a missing id becomes an empty string.
     */
    private void loadPhotoImages() {
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(frontUrl), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()))))
                .into(frontImage);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(backUrl), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()))))
                .into(backImage);
    }

    /**
     * Shows the button's success state, then waits another second before returning the result.
     */
    private void saveAndFinish() {
        submitButton.showSucceed();
        postDelayed(() -> finishWithResult(), 1000);
    }

    private void finishWithResult() {
        // Uses the same key start() reads. The bean goes back with RESULT_OK, which leads to
        // onSuccess.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
        finish();
    }

    private void bindDriverData() {
        // Only the view-only mode 2 disables editing and hides submit.
        boolean enabled = driverData.intentType != 2;
        // Shows the idcard number when no licence number is stored.
        cardNumberView.setText(StringUtils.getString(driverData.drivingLicenseNo, driverData.idcard));
        // Dates are shown only when positive, so 0 leaves the field blank.
        startDateView.setText(driverData.licensestarttime > 0 ? DateUtils.formatTime(driverData.licensestarttime, "yyyy-MM-dd") : "");
        endDateView.setText(driverData.licenseendtime > 0 ? DateUtils.formatTime(driverData.licenseendtime, "yyyy-MM-dd") : "");

        firstDateView.setText(driverData.issuedate > 0 ? DateUtils.formatTime(driverData.issuedate, "yyyy-MM-dd") : "");
        institutionEdit.setText(StringUtils.getString(driverData.issuingorganizations, ""));

        carTypeView.setText(StringUtils.getString(MapUtils.getTextByValue(driverData.drivingtype, "quasiDrivingType"), ""));

        // Seeding both URLs from the stored ids shows the current photos. In mode 3 they also
        // count as old until a new front upload replaces frontUrl, which unlocks the date pickers
        // and passes the renewal check.
        frontUrl = driverData.driverlicensefileid;
        backUrl = driverData.driversidelicensefileid;

        startDateView.setEnabled(enabled);
        endDateView.setEnabled(enabled);
        firstDateView.setEnabled(enabled);
        carTypeView.setEnabled(enabled);
        institutionEdit.setEnabled(enabled);

        submitButton.setVisibility(enabled ? View.VISIBLE : View.GONE);

        // In renewal mode the title gets a suffix: update type 1 shows an orange near-expiry
        // warning, 2 shows a red expired mark, and any other value leaves the title end as the
        // layout defines it.
        if (driverData.intentType == 3) {
            if (driverData.drivingLicenceUpdateType == 1) {
                titleEndView.setVisibility(View.VISIBLE);
                titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                titleEndView.setText("（临期预警）");
            } else if (driverData.drivingLicenceUpdateType == 2) {
                titleEndView.setVisibility(View.VISIBLE);
                titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                titleEndView.setText("（已过期）");
            }
        }

        loadPhotoImages();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Toast helpers under the names this screen calls.
    void showWarningToast(String text) {
        toast(text);
    }

    /**
     * These helpers all call the same toast(), so warnings, successes and plain messages look the
     * same on this screen.
     */
    void showSuccessToast(String text) {
        toast(text);
    }

    void showToast(String text) {
        toast(text);
    }
}
