/*
 * Lets a driver view or edit their qualification certificate: a photo, a certificate number and an
 * expiry date, stored on a DriverDataBean passed in by the caller. The start method launches the
 * screen and later passes the edited bean to an OnRegisterListener. Tapping the photo opens a
 * popup for shooting, viewing or deleting it. A chosen image is compressed and then uploaded, and
 * the server file name becomes photoPath. Submit checks the fields, writes them into driverData
 * and returns it after two one-second delays. The intentType value on the bean decides whether the
 * screen is editable, read-only (2) or in renewal mode (3).
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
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
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import app.common.MapUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 从业资格证信息页面
 */
public final class DriverQualificationCertificateInfoActivity extends AppActivity {
    /**
     * Not read or written by any method in this class.
     */
    private MMKV kvStore;
    /**
     * Bean received through the "intent_data" extra; the submit handler writes the edited fields
     * into it, and it is sent back as the result.
     */
    private DriverDataBean driverData;

    private ExamplePhotoPopup examplePopup;
    private String exampleTitle, exampleTip;
    /**
     * Initial value; showExamplePhoto replaces it according to photoType, and case 2 sets it back
     * to this same value.
     */
    private int exampleImageRes = -100;
    /**
     * Chooses the example text in showExamplePhoto and decides whether a successful upload sets
     * photoPath. This screen only ever assigns 4, and only case 4 stores the uploaded name.
     */
    private int photoType = 0;
    /**
     * Current photo: copied from driverData in fillViews, replaced by the server file name after
     * an upload, and nulled by the delete option. An empty or null value blocks submit.
     */
    private String photoPath;
    /**
     * Not read or written by any method in this class.
     */
    private int pendingFlag;
    /**
     * Options shown in the photo popup, filled in initData. Their values "1", "2" and "3" are
     * matched in the popup's onDismiss.
     */
    private List<TypeBean> typeList = new ArrayList<>();

    private AppCompatTextView titleView;
    private AppCompatTextView titleEndView;
    private AppCompatImageView photoView;
    private AppCompatEditText certificateNoEdit;
    private AppCompatTextView endDateView;
    private SubmitButton submitButton;

    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {

        final Intent intent = new Intent(activity, DriverQualificationCertificateInfoActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) return;
            if (resultCode == RESULT_OK) {
                listener.onResult(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_qualification_certificate_activity;
    }

    @Override
    public void initData() {
        // Requires initView to have run first, because the branches below use submitButton.
        driverData = getParcelable("intent_data");
        if (driverData == null) {
            toastError("数据错误！");
            finish();
            return;
        }

        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        // intentType 0 starts with an empty form. Any other value copies the bean's existing
        // certificate data into the views.
        if (driverData.intentType == 0) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            fillViews();
        }
    }

    @Override
    public void initView() {

        titleView = findViewById(R.id.tv_qualification_certificate_title);
        titleEndView = findViewById(R.id.tv_qualification_certificate_title_end);

        photoView = findViewById(R.id.img_qualification_certificate_photo);
        certificateNoEdit = findViewById(R.id.et_qualification_certificate_no);
        endDateView = findViewById(R.id.tv_qualification_certificate_end_date);
        submitButton = findViewById(R.id.sb_update);

        setOnClickListener(photoView, endDateView, submitButton);
    }

    @Override
    public void onBackPressed() {
        if (driverData.intentType != 2) {
            new com.lxj.xpopup.XPopup.Builder(getActivity()
            ).dismissOnTouchOutside(Boolean.TRUE
            ).asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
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

    @SingleClick
    @Override
    public void onClick(View view) {
        // The submit checks run in a fixed order: photo, then expiry date, then certificate
        // number, then the renewal-only checks. Each failure shakes the field concerned, shows the
        // button error for 3000 ms and returns before anything is saved.
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            if (StringUtils.isEmpty(photoPath)) {
                photoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄从业资格证照片");
                return;
            }
            // A validity of 0 or -1 counts as unset even when the text view shows something.
            if (StringUtils.isEmpty(endDateView.getText().toString()) || driverData.qualificationValidity == 0 || driverData.qualificationValidity == -1L) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarn(getString(R.string.hint_qualification_end_date));
                return;
            }
            if (StringUtils.isEmpty(certificateNoEdit.getText().toString())) {
                certificateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarn(getString(R.string.hint_qualification_certificate_no));
                return;
            }
            // In renewal mode the photo must differ from the one passed in. The date is also
            // checked against the current time, and getTimeDiffByCurrent returning a negative
            // value counts as expired.
            if (driverData.intentType == 3) {
                if (photoPath.equals(driverData.qualificationPhoto)) {
                    photoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000);
                    toastWarn("请更新从业资格证照片！");
                    return;
                }
                if (DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                    endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000);
                    toastWarn("从业资格证有效期已过期！请更新");
                    return;
                }
            }
            // Writes into the same bean object that returnResult sends back. The date text is
            // parsed again here, so whatever the view shows is the value returned.
            driverData.qualificationPhoto = photoPath;
            driverData.qualificationCode = certificateNoEdit.getText().toString();
            driverData.qualificationValidity = DateUtils.parseLong(endDateView.getText().toString(), "yyyy-MM-dd");
            driverData.isQualificationCertificateUpdate = true;
            toastSuccess("资料已保存！");
            // After one second finishAfterDelay shows the success state, and one second later
            // returnResult finishes, about two seconds in total.
            postDelayed(() -> finishAfterDelay(), 1000L);
        } else if (view == photoView) {
            photoType = 4;
            showExamplePhoto(photoPath);
        } else if (view == endDateView) {
            // The date can only be picked once a new photo differs from the stored one. When the
            // bean has no stored photo, any uploaded photo is enough.
            if (photoPath != null && !photoPath.equals(driverData.qualificationPhoto)) {
                showDatePicker(5);
            } else {
                toastWarn("请先更新从业资格证照片！");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showExamplePhoto(String photoPath) {
        // In read-only mode the popup is skipped, and the only photo is opened directly in the
        // image preview.
        if (driverData.intentType == 2) {
            if (StringUtils.isNotEmpty(photoPath)) {
                List<String> list = new ArrayList<>();
                list.add(MapUtils.getFileVisitUrl(photoPath));
                ImagePreviewActivity.start(this, list, list.size() - 1);
            } else {
                toast("没有照片呀");
            }
            return;
        }
        // If photoType matches no case, the title, tip and image keep whatever they were set to
        // last.
        switch (photoType) {
            case 0:
                exampleTitle = "身份证(国徽面)照片";
                exampleTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1:
                exampleTitle = "身份证(人像面)";
                exampleTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:
                exampleTitle = "人脸照片";
                exampleTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3:
                exampleTitle = "驾驶证正页照片";
                exampleTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 10:
                exampleTitle = "驾驶证副页照片";
                exampleTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
            case 4:
                exampleTitle = "从业资格证照片";
                exampleTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
        }

        examplePopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleTip, exampleImageRes, typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity()
        ).isDestroyOnDismiss(true
        ).setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                // The choice is read only after the popup closes, so each option runs after the
                // dismissal.
                String select = examplePopup.getSelectedValue();
                if ("1".equals(select)) {
                    // Without all three permissions the explanation dialog is shown, and the
                    // picker is not opened from here. After consent, requestImagePermissions opens
                    // the picker itself once permission is granted.
                    if (!XXPermissions.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                        new com.lxj.xpopup.XPopup.Builder(getActivity()
                        ).dismissOnTouchOutside(Boolean.FALSE
                        ).isDestroyOnDismiss(true
                        ).asConfirm("相机信息和存储授权提示", "为了实现二维码扫描、交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                requestImagePermissions();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                            }
                        }, false).show();
                        return;
                    }
                    ImageSelectActivity.start(DriverQualificationCertificateInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
                        @Override
                        public void onSelected(List<String> data) {
                            // Only the first selected image is used.
                            compressImage(photoType, new File(data.get(0)));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if ("2".equals(select)) {
                    if (StringUtils.isNotEmpty(photoPath)) {
                        List<String> list = new ArrayList<>();
                        list.add(MapUtils.getFileVisitUrl(photoPath));
                        ImagePreviewActivity.start(DriverQualificationCertificateInfoActivity.this, list, list.size() - 1);
                    } else {
                        toast("没有照片呀");
                    }
                } else if ("3".equals(select)) {
                    if (StringUtils.isNotEmpty(photoPath)) {
                        // Deleting clears photoPath only for photoType 4. The reload then shows
                        // the placeholder because the URL resolves to an empty string.
                        if (photoType == 4) {
                            DriverQualificationCertificateInfoActivity.this.photoPath = null;
                        }
                        loadPhotoImage();
                    } else {
                        toast("请先拍照！");
                    }
                }
                super.onDismiss(popupView);
            }
        }).asCustom(examplePopup).show();

    }

    private void compressImage(int photoType, File file) {
        // Compression runs the chain onStart, showDialog, onSuccess, uploadFile, and the progress
        // dialog is hidden either in onError here or in the upload's onEnd. The limits 1200 and
        // 250 are passed to the library unchanged.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File outfile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(outfile.length()) + " getAbsolutePath= " + outfile.getAbsolutePath());
                        uploadFile(photoType, outfile);
                    }
                })
                .start();
    }

    private void uploadFile(int photoType, File file) {
        // 仅上传无需 OCR 识别的照片
        String ocrtype = MapUtils.getOcrPhotoType(photoType);
        if ("NO_OCR_PHOTO".equals(ocrtype)) {
            com.hjq.http.EasyHttp.post(DriverQualificationCertificateInfoActivity.this)
                    .api(new UploadFileApi().setFile(file))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(DriverQualificationCertificateInfoActivity.this) {
                        @Override
                        public void onEnd(Call call) {
                            hideDialog();
                            super.onEnd(call);
                        }

                        @Override
                        public void onSucceed(HttpData<FileBean> data) {
                            // Stores the server-side file name rather than the local path. The
                            // compressed local file is deleted once the preview has been
                            // requested.
                            String fileName = StringUtils.checkValue(data.getData().fileName);
                            if (photoType == 4) photoPath = fileName;
                            loadPhotoImage();
                            FileUtils.deleteFile(file);
                        }
                    });
        }
    }

    private void finishAfterDelay() {
        // Shows the button's success state before the result is sent back.
        submitButton.showSucceed();
        postDelayed(() -> returnResult(), 1000L);
    }

    private void returnResult() {
        // Sets RESULT_OK together with the data that the callback in start checks for, so the
        // caller's onResult runs.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
        finish();
    }

    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The date string is built without zero padding, so month 3 gives a single-digit
                // field. It is then parsed with the "yyyy-MM-dd" pattern both here and later on
                // submit.
                String date = year + "-" + month + "-" + day;
                if (type == 5) {
                    // Today is formatted and parsed again to get midnight. A picked day earlier
                    // than that is rejected, while today itself is accepted.
                    if (DateUtils.parseLong(date, "yyyy-MM-dd") < DateUtils.parseLong(DateUtils.formatTime(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd")) {
                        toast("终止日期不可早于当前日期");
                        return;
                    }
                    endDateView.setText(date);
                    // Updates the bean immediately, so the validity check in submit sees the new
                    // value even before the form is saved.
                    driverData.qualificationValidity = DateUtils.parseLong(date, "yyyy-MM-dd");
                }
            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    private void fillViews() {
        // Only intentType 2 is read-only. It disables the date and number fields and hides the
        // submit button.
        boolean canEdit = driverData.intentType != 2;

        // A validity of zero or less is shown as an empty date.
        endDateView.setText(driverData.qualificationValidity <= 0 ? "" : DateUtils.formatTime(driverData.qualificationValidity, "yyyy-MM-dd"));
        certificateNoEdit.setText(StringUtils.getString(driverData.qualificationCode, ""));
        photoPath = driverData.qualificationPhoto;

        endDateView.setEnabled(canEdit);
        certificateNoEdit.setEnabled(canEdit);

        submitButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);

        // In renewal mode the title suffix marks the certificate as nearly expired (1) or expired
        // (2). Any other value leaves the suffix as the layout defines it.
        if (driverData.intentType == 3) {
            int type = driverData.qualificationCertificateUpdateType;
            if (type == 1) { // 临期 - 橙色
                titleEndView.setVisibility(View.VISIBLE);
                titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                titleEndView.setText("（临期预警）");
            } else if (type == 2) { // 已过期 - 红色
                titleEndView.setVisibility(View.VISIBLE);
                titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                titleEndView.setText("（已过期）");
            }
        }

        loadPhotoImage();
    }

    private void requestImagePermissions() {
        // Asks for storage and camera permissions together. In onDenied, all==true is treated as a
        // permanent denial.
        XXPermissions.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                if (all) {
                    ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(DriverQualificationCertificateInfoActivity.this.getActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            ImageSelectActivity.start(DriverQualificationCertificateInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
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

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant gives only the failure toast, and no picker is opened.
                if (all) {
                    ImageSelectActivity.start(DriverQualificationCertificateInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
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
        });
    }

    private void loadPhotoImage() {
        // MapUtils turns photoPath into a URL, and a null result falls back to an empty string, so
        // the placeholder and error images are shown instead. The 4 dp corner radius is converted
        // to pixels for the current density, for example 12 px at density 3.
        GlideApp.with(this).load(StringUtils.getString(MapUtils.getFirstFileUrl(photoPath), "")).placeholder(R.mipmap.icon_camera_gray).error(R.drawable.ic_no_photo).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(photoView);
    }

    /**
     * Callback for start. onResult receives the edited bean, and onCancel only runs when the
     * result code is not OK but a data Intent exists.
     */
    public interface OnRegisterListener {

        void onResult(DriverDataBean data);

        /**
         * Optional, so callers only need to implement onResult.
         */
        default void onCancel() {
        }
    }

    // Toast helpers under the names this screen calls.
    void toastError(String text) {
        // Plain toast; the error, warning and success variants look the same.
        toast(text);
    }

    void toastWarn(String text) {
        toast(text);
    }

    void toastSuccess(String text) {
        toast(text);
    }
}
