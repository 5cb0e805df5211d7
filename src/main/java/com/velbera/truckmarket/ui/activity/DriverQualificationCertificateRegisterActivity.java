/*
 * Lets a driver edit the qualification certificate part of a DriverDataBean that arrives in the
 * launching Intent: the certificate photo, the certificate number and the expiry date. initData
 * reads the bean, and bindData fills the views from it. Tapping the photo sets photoType and opens
 * an example popup. The option picked there leads to a permission check, image picking,
 * compression with compressImage, upload with uploadFile and storing the returned file name back
 * on the bean, or to a preview, or to clearing the photo. Submitting validates the fields, writes
 * them into driverData and marks it saved. After two chained one-second delays the same bean is
 * returned as RESULT_OK.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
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
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import lib.common.util.DateUtils;
import lib.common.util.FileUtils;
import lib.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * description :  司机的从业资格证录入界面
 */

public final class DriverQualificationCertificateRegisterActivity extends AppActivity {
    /**
     * Photo type codes; they pick the popup texts in showExamplePhoto and are passed to
     * DictUtils.getPhotoUploadMode. The click handler only ever sets PHOTO_TYPE_QUALIFICATION, and
     * the field itself starts at 0.
     */
    private static final int PHOTO_TYPE_ID_CARD_BACK = 0; //身份证反面照
    private static final int PHOTO_TYPE_ID_CARD_FRONT = 1; //身份证正面照
    private static final int PHOTO_TYPE_LIVING_BODY = 2; //活体图片
    private static final int PHOTO_TYPE_DRIVING_LICENSE_FRONT = 3; //驾驶证正页照
    private static final int PHOTO_TYPE_QUALIFICATION = 4; //从业资格证照片
    private static final int PHOTO_TYPE_DRIVING_LICENSE_SECOND = 10; //驾驶证副页照

    private AppCompatTextView titleView, titleEndView, endDateView;
    private AppCompatImageView photoView;
    private AppCompatEditText certificateNoEdit;
    private SubmitButton submitButton;

    /**
     * The bean received under "intent_data". Every edit on this screen is written into this one
     * object, and it is what returnResult sends back under "intent_result_data".
     */
    private DriverDataBean driverData;
    private MMKV mmkv;

    /**
     * Kept as a field so the popup's onDismiss callback can read the option the user picked; a new
     * popup replaces it on each showExamplePhoto call.
     */
    private ExamplePhotoPopup examplePopup;
    private String exampleTitle;
    private String exampleTip;
    /**
     * -100 is both the starting value and the value set for the living-body case; it is passed
     * unchanged to ExamplePhotoPopup.
     */
    private int exampleImageRes = -100;
    /**
     * Set before the popup opens and read later by the asynchronous image callbacks, so the
     * compress and upload path knows which bean field to fill.
     */
    private int photoType = 0; //区分拍照上传图片的类型

    @Override
    public int getLayoutId() {
        return R.layout.driver_qualification_certificate_activity;
    }

    /**
     * Only the photo, the date text and the submit button get click listeners; the certificate
     * number is edited directly in its text field.
     */
    @Override
    public void initView() {
        //<editor-fold desc="1.标题栏">
        titleView = findViewById(R.id.tv_qualification_certificate_title);
        titleEndView = findViewById(R.id.tv_qualification_certificate_title_end);
        //</editor-fold>

        //<editor-fold desc="2.图片">
        photoView = findViewById(R.id.img_qualification_certificate_photo);
        //</editor-fold>

        //<editor-fold desc="3.从业资格证-编号">
        certificateNoEdit = findViewById(R.id.et_qualification_certificate_no);
        //</editor-fold>

        //<editor-fold desc="4.从业资格证-有效期">
        endDateView = findViewById(R.id.tv_qualification_certificate_end_date);
        //</editor-fold>

        //<editor-fold desc="5.保存按钮">
        submitButton = findViewById(R.id.sb_update);
        //</editor-fold>

        //<editor-fold desc="6.行为事件">
        setOnClickListener(photoView, endDateView, submitButton);
        //</editor-fold>
    }

    /**
     * The codes "1", "2" and "3" added here are matched as strings in the popup's onDismiss to
     * mean take photo, view and delete.
     */
    @Override
    public void initData() {
        //<editor-fold desc="1.添加拍照上传type">
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        //</editor-fold>

        //<editor-fold desc="2.腾讯提供的内存存储框架">
        mmkv = MMKV.defaultMMKV();
        //</editor-fold>

        //<editor-fold desc="3.传递过来的信息">
        driverData = (DriverDataBean) getParcelable("intent_data");
        // The return matters: bindData and the click handlers dereference driverData, so a missing
        // extra must end the screen before them.
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        //</editor-fold>

        //<editor-fold desc="4.数据填充">
        bindData();
        //</editor-fold>
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A validity of zero or less counts as unset and shows an empty date, which the submit check
     * then rejects. A null or empty code shows as an empty field.
     */
    @SuppressLint("SetTextI18n")
    private void bindData() {
        //<editor-fold desc="1.从业资格证有效期">
        endDateView.setText(driverData.qualificationValidity <= 0 ? "" : DateUtils.formatMillis(driverData.qualificationValidity, "yyyy-MM-dd"));
        //</editor-fold>

        //<editor-fold desc="2.从业资格证编号">
        certificateNoEdit.setText(StringUtils.defaultIfEmpty(driverData.qualificationCode, ""));
        //</editor-fold>

        //<editor-fold desc="3.信息可编辑模块">
        endDateView.setEnabled(true);
        certificateNoEdit.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("保存");

        // Drawn after the fields so the photo reflects whatever driverData currently holds.
        loadPhoto();
        //</editor-fold>
    }

    /**
     * Converts the stored photo value with DictUtils.toDisplayUrl before loading it. Placeholder
     * and error are the same gray camera icon, so that icon shows both while loading and when the
     * value is empty or fails to load.
     */
    private void loadPhoto() {
        String photoUrl = DictUtils.toDisplayUrl(driverData.qualificationPhoto);
        photoUrl = StringUtils.defaultIfEmpty(photoUrl, "");
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped bitmap. The
        // 4 dp radius is converted to pixels, for example 12 px on a screen with density 3.0.
        GlideApp.with(this).load(photoUrl)
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(photoView);
    }

    /**
     * The keyboard is hidden first. For submit, the checks run in the order photo, date present,
     * date not expired, number present. The first failure shakes its view, shows the button error
     * for 3000 ms, toasts and returns without changing driverData.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            //<editor-fold desc="资料录入">
            //<editor-fold desc="1.先判断从业资格证的照片是否填写完整">
            // 从业资格证照片
            if (StringUtils.isEmpty(driverData.qualificationPhoto)) {
                photoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showTip("请拍摄从业资格证照片");
                return;
            }
            //</editor-fold>

            //<editor-fold desc="2.先判断从业资格证有效期是否填写完整">
            // 从业资格证有效期
            if (StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_qualification_end_date));
                return;
            }
            //</editor-fold>

            //<editor-fold desc="3.先判断从业资格证有效日期是否已经过期">
            if (DateUtils.getSpanToNow(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning("从业资格证有效期已过期！请修改");
                return;
            }
            //</editor-fold>

            //<editor-fold desc="4.先判断从业资格证编码是否已经填写">
            if (StringUtils.isEmpty(certificateNoEdit.getText().toString())) {
                certificateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarning(getString(R.string.hint_qualification_certificate_no));
                return;
            }
            //</editor-fold>

            driverData.qualificationCode = certificateNoEdit.getText().toString().trim();
            driverData.qualificationValidity = DateUtils.parseMillis(endDateView.getText().toString(),
                    "yyyy-MM-dd");

            saveQualification();
            //</editor-fold>
        } else if (view == photoView) {
            //<editor-fold desc=" 点击从业资格证照片">
            photoType = PHOTO_TYPE_QUALIFICATION;
            showExamplePhoto(driverData.qualificationPhoto);
            //</editor-fold>
        } else if (view == endDateView) {
            //<editor-fold desc="5.点击从业资格证有效期">
            showDatePicker(5);
            //</editor-fold>
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set by saveQualification, or may already be true on the incoming bean. When
        // it is not set, the dialog's "退出" button finishes without setting a result.
        if (driverData.isQualificationCertificateSave) {
            //<editor-fold desc="用户主动保存了">
            super.onBackPressed();
            //</editor-fold>
        } else {
            //<editor-fold desc="提醒保存">
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(Boolean.TRUE)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？",
                            "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }, false)
                    .show();
            //</editor-fold>
        }
    }

    /******************************    请求上传    **********************************/
    private List<TypeBean> typeList = new ArrayList<>();


    /**
     * 显示示例图片
     */
    private void showExamplePhoto(String imgUrl) {
        // Chooses the popup title, tip and example image from photoType. There is no default
        // branch, so an unlisted type keeps the values left by the previous call.
        switch (photoType) {
            case PHOTO_TYPE_ID_CARD_BACK: {
                exampleTitle = "身份证(国徽面)照片";
                exampleTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            }
            case PHOTO_TYPE_ID_CARD_FRONT: {
                exampleTitle = "身份证(人像面)";
                exampleTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            }
            case PHOTO_TYPE_LIVING_BODY: {
                exampleTitle = "人脸照片";
                exampleTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            }
            case PHOTO_TYPE_DRIVING_LICENSE_FRONT: {
                exampleTitle = "驾驶证正页照片";
                exampleTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            }
            case PHOTO_TYPE_QUALIFICATION: {
                exampleTitle = "从业资格证照片";
                exampleTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
            }
            case PHOTO_TYPE_DRIVING_LICENSE_SECOND: {
                exampleTitle = "驾驶证副页照片";
                exampleTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
            }
        }

        //<editor-fold desc="显示示例图片PopupWindow">
        examplePopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleTip,
                exampleImageRes, typeList);
        // The popup is destroyed on dismiss. The user's choice is acted on in onDismiss, after the
        // popup has closed.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The codes "1" (take), "2" (view) and "3" (delete) come from typeList.
                        String typeValue = examplePopup.getSelectedType();
                        if ("1".equals(typeValue)) {
                            //<editor-fold desc="1.判断权限">
                            // 判断相机和媒体存储权限
                            if (!XXPermissions.isGranted(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                // 尚未授权，先说明用途再申请
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(Boolean.FALSE)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        requestPermissionsAndSelectImage();
                                                    }
                                                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                }, false)
                                        .show();
                                return;
                            } else {
                                // 已经授权的
                                ImageSelectActivity.start(DriverQualificationCertificateRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                    @Override
                                    public void onSelected(List<String> images) {
                                        // 压缩图片
                                        compressImage(photoType, new File(images.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            //</editor-fold>
                        } else if ("2".equals(typeValue)) {
                            //<editor-fold desc="2.查看">
                            if (StringUtils.isNotEmpty(imgUrl)) {
                                List<String> imgList = new ArrayList<>();
                                imgList.add(DictUtils.toPreviewUrl(imgUrl));
                                ImagePreviewActivity.start(DriverQualificationCertificateRegisterActivity.this, imgList, imgList.size() - 1);
                            } else {
                                showTip("没有照片呀");
                            }
                            //</editor-fold>
                        } else if ("3".equals(typeValue)) {
                            //<editor-fold desc="3.删除">
                            if (StringUtils.isNotEmpty(imgUrl)) {
                                // Only the qualification photo is cleared here. loadPhoto then
                                // shows the camera icon, and the submit check will fail until a
                                // new photo is uploaded.
                                switch (photoType) {
                                    case PHOTO_TYPE_QUALIFICATION:
                                        // 从业资格证照片
                                        driverData.qualificationPhoto = null;
                                        break;
                                }
                                // 重新加载显示
                                loadPhoto();
                            } else {
                                showTip("请先拍照！");
                            }
                            //</editor-fold>
                        }
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePopup)
                .show();
        //</editor-fold>
    }

    /**
     * 申请相机和读写权限
     */
    private void requestPermissionsAndSelectImage() {
        // Requests both permissions. Each path that ends in a grant opens ImageSelectActivity and
        // passes the first image to compressImage with the current photoType.
        XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When a denial is marked as permanent, the system permission page is
                        // opened; granting there still leads on to image selection.
                        if (doNotAskAgain) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 跳转到权限设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(DriverQualificationCertificateRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                        @Override
                                        public void onSelected(List<String> images) {
                                            // 压缩图片
                                            compressImage(photoType, new File(images.get(0)));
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
                    public void onGranted(List<String> permissions, boolean doAllGranted) {
                        // A partial grant is handled as a failure: it shows a toast and does not
                        // open the picker.
                        if (doAllGranted) {
                            ImageSelectActivity.start(DriverQualificationCertificateRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                @Override
                                public void onSelected(List<String> images) {
                                    // 压缩图片
                                    compressImage(photoType, new File(images.get(0)));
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
     * 图片压缩成小图
     *
     * @param photoType 上传的照片类型
     * @param file      本地照片路径
     */
    private void compressImage(int photoType, File file) {
        // 压缩参数
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    // The loading dialog opened in onStart is closed here on failure; after a
                    // success it is closed by uploadFile's onEnd.
                    @Override
                    public void onError(String message) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", message);
                        showTip("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file goes on to uploadFile with the photoType captured
                        // when compressImage was called, not the field's current value.
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = "
                                + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());

                        //<editor-fold desc="上传图片">
                        uploadFile(photoType, file);
                        //</editor-fold>
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                }).start();
    }

    /**
     * 上传压缩后的图片
     *
     * @param photoType 上传图片的类型
     * @param file      上传文件
     */
    private void uploadFile(int photoType, File file) {
        // The upload runs only when the mode for this photo type is "NO_OCR_PHOTO".
        String resultCode = DictUtils.getPhotoUploadMode(photoType);
        if ("NO_OCR_PHOTO".equals(resultCode)) {
            //<editor-fold desc="普通图片的上传">
            com.hjq.http.EasyHttp.post(this)
                    .api(new UploadFileApi().setFile(file))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<FileBean> result) {
                            // A null file name is stored as "". That value is what loadPhoto turns
                            // into a display URL and what the submit check tests for emptiness.
                            String photoUrl = StringUtils.nullToEmpty(result.getData().fileName);
                            //<editor-fold desc="根据图片类型保存照片">
                            switch (photoType) {
                                case PHOTO_TYPE_QUALIFICATION: {
                                    // 从业资格证照片
                                    driverData.qualificationPhoto = photoUrl;
                                    break;
                                }
                            }
                            //</editor-fold>
                            // 加载显示图片
                            loadPhoto();
                            // 删除压缩后的图片
                            FileUtils.delete(file);
                        }

                        @Override
                        public void onEnd(Call call) {
                            // Closes the dialog shown when compression started, then lets the base
                            // callback finish its own end handling.
                            hideDialog();
                            super.onEnd(call);
                        }
                    });
            //</editor-fold>
        }
    }

    //<editor-fold desc="从业资格证">

    /**
     * 显示日期
     *
     * @param dateType 5 为从业资格证有效期
     */
    private void showDatePicker(final int dateType) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Year, month and day are joined without zero padding, so single-digit months and
                // days stay one digit. This same text is shown and later re-parsed with
                // "yyyy-MM-dd" on submit.
                String dateStr = year + "-" + month + "-" + day;
                //<editor-fold desc="从业资格证有效期">
                if (dateType == 5) {
                    //有效截至日期
                    if (DateUtils.parseMillis(dateStr, "yyyy-MM-dd") < DateUtils.getNowMillis()) {
                        showTip("终止日期不可早于当前日期");
                        return;
                    }
                    driverData.qualificationValidity = DateUtils.parseMillis(dateStr, "yyyy-MM-dd");
                    endDateView.setText(dateStr);
                }
                //</editor-fold>
            }
        });
        // Sets a year-month-day wheel limited to the fixed bounds below, with today's date as the
        // initial selection.
        layout.setDateMode(0);
        layout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * 保存司机的从业资格证
     */
    private void saveQualification() {
        // Marks the bean as saved so a later back press leaves without the confirm dialog. No
        // request is sent here: the saved bean is only returned to the caller.
        driverData.isQualificationCertificateSave = true;
        showSuccess("资料已保存！");
        // 返回结果关闭当前界面
        postDelayed(this::finishWithDelay, 1000);
    }

    /**
     * 返回结果并关闭当前界面
     */
    private void finishWithDelay() {
        submitButton.showSucceed();
        // Together with the one-second delay in saveQualification, the result is set and the
        // screen closed about 2000 ms after a successful submit.
        postDelayed(this::returnResult, 1000);
    }

    /**
     * 返回结果给调用者
     */
    private void returnResult() {
        // The same mutated bean is returned, including the saved flag.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
        finish();
    }
    //</editor-fold>

    //<editor-fold desc="回调接口方法">
    @Log
    public static void start(Context context, DriverDataBean driverData) {
        // Plain startActivity, so whatever this screen returns is not delivered to the caller.
        Intent intent = new Intent(context, DriverQualificationCertificateRegisterActivity.class);
        intent.putExtra("intent_data", driverData);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, DriverDataBean driverData, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverQualificationCertificateRegisterActivity.class);
        intent.putExtra("intent_data", driverData);
        // The lambda receives the result code and data when this screen finishes.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A plain finish, such as from the back dialog, returns no data, so this returns
            // before onCancel can be reached.
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onRegistered(data.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * <p>注册结果回调</p>
     */
    public interface OnRegisterListener {
        /**
         * 注册成功回调
         */
        void onRegistered(DriverDataBean driverData);

        /**
         * 注册取消回调
         */
        void onCancel();
    }
    //</editor-fold>

    // Toast helpers under the names this screen calls.
    private void showTip(String text) {
        // showTip, showWarning and showSuccess all show the text as a plain toast; only their
        // names differ.
        toast(text);
    }

    private void showWarning(String text) {
        toast(text);
    }

    private void showSuccess(String text) {
        toast(text);
    }
}
