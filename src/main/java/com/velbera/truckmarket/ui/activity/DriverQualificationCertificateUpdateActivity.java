/*
 * Lets a driver renew the professional qualification certificate: a new photo, the certificate
 * number and the end date are gathered, checked and posted to the server. The caller passes a
 * DriverDataBean under "intent_data", and initData finishes the screen if it is missing. Tapping
 * the photo opens an example popup whose choices lead to taking, viewing or deleting a photo.
 * Taking a photo runs a permission check, image selection, compression and upload, and the
 * returned file name is kept in updatedData. Submitting validates the fields, asks for
 * confirmation and posts them; on success it returns the original record as the result and closes
 * after a short delay.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverQualificationCertificateInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 从业资格证更新
 */
public final class DriverQualificationCertificateUpdateActivity extends AppActivity {

    /**
     * Selects the popup text and example image in showExamplePhoto and the field that an upload
     * fills; this class only assigns 4, just before the popup opens.
     */
    private int photoType = 0;

    /**
     * -100 is the value used for a photo type with no example image, as case 2 in showExamplePhoto
     * sets it.
     */
    private int exampleImageRes = -100;

    private AppCompatTextView titleView;

    private AppCompatTextView titleEndView;

    private AppCompatImageView photoView;

    private AppCompatEditText certificateNoEdit;

    private AppCompatTextView endDateView;

    private SubmitButton submitButton;

    private MMKV kv;

    /**
     * Record received from the caller; its driverid and qualificationCertificateUpdateType are
     * read, and it is returned as the result on success.
     */
    private DriverDataBean driverData;

    /**
     * Collects the new values: qualificationPhoto is set by an upload and cleared by delete, while
     * code and validity are filled at submit time.
     */
    private DriverDataBean updatedData;


    /**
     * Filled by the switch in showExamplePhoto and handed to the popup it builds.
     */
    private String photoTitle;
    private String photoTip;

    /**
     * Popup menu entries; their values "1", "2" and "3" are the strings matched in the popup's
     * onDismiss.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Kept in a field so the dismiss callback can read which entry the user picked.
     */
    private ExamplePhotoPopup examplePopup;


    @Override
    public int getLayoutId() {
        return R.layout.driver_qualification_certificate_activity;
    }

    @Override
    public void initData() {
        // Filled before any popup can open, because each ExamplePhotoPopup is built from this
        // list.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        kv = MMKV.defaultMMKV();
        // Same key that both start methods put the record under.
        driverData = getParcelableExtra("intent_data");

        // Without a record there is no driverid to submit, so the screen closes and returns before
        // anything below dereferences it.
        if (driverData == null) {
            showToast("数据错误！");
            finish();
            return;
        }

        // Starts with no photo, so the submit check on qualificationPhoto fails until an upload
        // succeeds.
        updatedData = new DriverDataBean();
        // Writes to views bound in initView, so those must already be found when this runs.
        showCertificateState();

    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_qualification_certificate_title);
        titleEndView = findViewById(R.id.tv_qualification_certificate_title_end);
        photoView = findViewById(R.id.img_qualification_certificate_photo);
        certificateNoEdit = findViewById(R.id.et_qualification_certificate_no);
        endDateView = findViewById(R.id.tv_qualification_certificate_end_date);
        submitButton = findViewById(R.id.sb_update);
        // All three views route to onClick, which tells them apart by identity.
        setOnClickListener(photoView, endDateView, submitButton);
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not cover the shake animation, the date picker or
        // the popups.
        hideKeyboard(getCurrentFocus());
        // Checks run in order photo, end date, number, expiry; the first failure shakes its field,
        // shows the button error for 3000 ms, shows a message and stops.
        if (v == submitButton) {
            if (StringUtils.isEmpty(updatedData.qualificationPhoto)) {
                photoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄从业资格证照片");
                return;
            }

            if (StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showTip(getString(R.string.hint_qualification_end_date));
                return;
            }
            if (StringUtils.isEmpty(certificateNoEdit.getText().toString())) {
                certificateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showTip(getString(R.string.hint_qualification_certificate_no));
                return;
            }

            // A negative difference from the current time is treated as an expired certificate,
            // even if the date field holds an older value.
            if (DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showTip("从业资格证有效期已过期！请更新");
                return;
            }

            // The number is trimmed here, while the emptiness check above looked at the untrimmed
            // text.
            updatedData.qualificationCode = certificateNoEdit.getText().toString().trim();
            // Re-parsed from the shown text so the submitted validity always matches what the user
            // sees.
            updatedData.qualificationValidity = DateUtils.parseLong(endDateView.getText().toString(), "yyyy-MM-dd");

            // The later dismissOnTouchOutside(false) wins and back press is off, so the dialog
            // closes only through its two buttons.
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(Boolean.TRUE)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .asConfirm("提示", "是否提交更新？", "取消", "提交",
                            new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitUpdate();
                                }
                            },
                            new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // Puts the button back in its idle state since nothing is
                                    // being sent.
                                    submitButton.reset();
                                }
                            }, false)
                    .show();
        } else if (v == photoView) {
            // Set before the popup opens because both the popup text and the upload target read
            // this field.
            photoType = 4;
            showExamplePhoto(updatedData.qualificationPhoto);
        } else if (v == endDateView) {
            // 5 is the only type the picker listener acts on.
            showDatePicker(5);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showCertificateState() {
        // Update type 1 shows an orange near-expiry warning; any other value shows the red expired
        // label.
        if (driverData.qualificationCertificateUpdateType == 1) {
            titleEndView.setText("临期预警");
            titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
        } else {
            titleEndView.setText("证件过期！");
            titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
        }
        titleEndView.setVisibility(View.VISIBLE);

        endDateView.setEnabled(true);
        certificateNoEdit.setEnabled(true);

        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交更新");
        // Loads the current photo, which at this point is none, so the camera placeholder shows.
        loadPhotoPreview();
    }

    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Built without zero padding, so 2030, 3, 7 becomes "2030-3-7", which is also the
                // text shown in the end date field.
                String str = year + "-" + month + "-" + day;
                if (type == 5) {
                    // A date with no time part parses to the start of that day, so picking today
                    // is already earlier than the current time and is rejected.
                    if (DateUtils.parseLong(str, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                        toast("终止日期不可早于当前日期");
                        return;
                    }
                    // Kept in sync with the shown text; submit re-parses the text anyway.
                    updatedData.qualificationValidity = DateUtils.parseLong(str, "yyyy-MM-dd");
                    endDateView.setText(str);
                }
            }
        });
        layout.setDateMode(0);
        // Selectable range runs from 1900-01-01 to 3000-07-01, and the wheel opens on today.
        layout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }


    /**
     * Launch without a result callback, for callers that do not need to know whether the update
     * was sent.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverQualificationCertificateUpdateActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Launch that reports back through the listener; a null listener, or a result without an
     * intent, calls neither listener method.
     */
    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverQualificationCertificateUpdateActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            // On success the listener gets the record placed under "intent_result_data", which
            // submitUpdate sets to the original driverData.
            if (resultCode == Activity.RESULT_OK) {
                listener.onRegisterSuccess(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * 更新提交
     */
    private void submitUpdate() {
        // The update type is always sent as 1, the driver id comes from the incoming record, and
        // the three certificate fields come from updatedData.
        com.hjq.http.EasyHttp.post(this)
                .api(new DriverQualificationCertificateInfoUpdateApi()
                        .setUpdateType(1)
                        .setDriverid(driverData.driverid)
                        .setQualificationPhoto(updatedData.qualificationPhoto)
                        .setQualificationCode(updatedData.qualificationCode)
                        .setQualificationValidity(updatedData.qualificationValidity)
                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // Shows the progress state on the button while the request runs.
                        submitButton.showProgress();
                    }

                    // Overridden with an empty body, so the base callback's end handling is not
                    // run for this request.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> data) {
                        // The response body is not read; only success matters here.
                        toast("提交成功，请耐心等待审核！");
                        // Set right away, so the caller gets RESULT_OK even if the screen is
                        // closed during the delays below.
                        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
                        // About one second until the success state shows, then one more second
                        // until the screen finishes, about two seconds in all.
                        postDelayed(() -> {
                            submitButton.showSucceed();
                            postDelayed(()->{finish();},1000);
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception t) {
                        // The base callback handles the failure first; the button shows its error
                        // state after one second, for 3000 ms.
                        super.onFail(t);
                        postDelayed(() -> {
                            submitButton.showError(3000);
                        }, 1000);
                    }
                });
    }

    private void requestCameraPermission() {
        // Requests storage management and camera together; the picker opens only when every
        // requested permission is granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some were granted, and then the picker does not
                        // open.
                        if (all) {
                            ImageSelectActivity.select(DriverQualificationCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first selected path is used; photoType is the
                                    // field's value at selection time.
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

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user chose not to be asked again, so the system settings
                        // page is opened instead of asking once more.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    // Returning from settings with the permissions granted goes
                                    // straight to image selection, the same as a normal grant.
                                    ImageSelectActivity.select(DriverQualificationCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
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
                });
    }

    private void compressAndUpload(int photoType, File file) {
        // Limits the image to 1200 px and a size of 250 before upload; the compressed file, not
        // the original, goes on.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        // Compression failure ends here, so the loading shown in onStart is hidden
                        // and no upload happens.
                        toast("图片压缩失败！");
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // Loading stays visible across the upload and is hidden in the upload
                        // callback's onEnd.
                        uploadPhoto(photoType, file);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        // Loading starts here, before compression begins.
                        showLoading();
                    }
                })
                .start();
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(int type, File file) {
        // 判断是否需要调用ocr识别
        if ("NO_OCR_PHOTO".equals(DictUtils.getDictCode(type))) {
            // Uploads only when the dictionary code for this type is "NO_OCR_PHOTO"; there is no
            // other branch, so for any other code nothing is sent.
            com.hjq.http.EasyHttp.post(this)
                    .api(new UploadFileApi().setFile(file))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                        @Override
                        public void onEnd(Call call) {
                            // onEnd runs after success and failure alike, so the loading shown
                            // during compression is always hidden once the request ends.
                            hideLoading();
                            super.onEnd(call);
                        }

                        @Override
                        public void onSucceed(HttpData<FileBean> data) {
                            // The server's file name is stored as given, not a full URL;
                            // loadPhotoPreview and the view action build URLs from it.
                            String url = StringUtils.checkValue(data.getData().fileName);
                            // Only type 4, the certificate photo, has a field in updatedData;
                            // other types would upload but keep nothing.
                            if (type == 4) {
                                updatedData.qualificationPhoto = url;
                            }
                            loadPhotoPreview();
                            // The compressed copy is deleted after a successful upload since the
                            // server now holds the image.
                            FileUtils.deleteFile(file);
                        }
                    });
        }
    }

    private void loadPhotoPreview() {
        // The stored name is turned into a full URL with an empty string as fallback, so a missing
        // photo shows the camera icon as placeholder and error image.
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getFullImageUrl(updatedData.qualificationPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(photoView);
    }

    /**
     * photoPath is the photo value when the popup opened, and the view and delete actions use that
     * snapshot.
     */
    private void showExamplePhoto(String photoPath) {
        // Types 0 to 4 and 10 each set a title, tip and example image; any other value leaves the
        // fields as they were.
        switch (photoType) {
            case 0:
                photoTitle = "身份证(国徽面)照片";
                photoTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1:
                photoTitle = "身份证(人像面)";
                photoTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:
                photoTitle = "人脸照片";
                photoTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3:
                photoTitle = "驾驶证正页照片";
                photoTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 4:
                photoTitle = "从业资格证照片";
                photoTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
            case 10:
                photoTitle = "驾驶证副页照片";
                photoTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
        }
        // A new popup is built for each tap, and isDestroyOnDismiss drops it after it closes.
        examplePopup = new ExamplePhotoPopup(getActivity(), photoTitle, photoTip, exampleImageRes, typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView basePopupView) {
                        super.onCreated(basePopupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The selection is read when the popup closes, so each action runs after
                        // the popup is gone.
                        String selected = examplePopup.getSelectedValue();
                        if ("1".equals(selected)) {
                            // Without both permissions an explanation dialog is shown first; only
                            // on agree does the system request start, and the return stops this
                            // branch.
                            if (!XXPermissions.isGranted(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(Boolean.FALSE)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm(
                                                "相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        requestCameraPermission();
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
                            ImageSelectActivity.select(DriverQualificationCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Same path as after a permission grant: first selected image,
                                    // compressed and then uploaded.
                                    compressAndUpload(photoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else if ("2".equals(selected)) {
                            if (StringUtils.isNotEmpty(photoPath)) {
                                List<String> photos = new ArrayList<>();
                                // A single-image list, so the start index size() - 1 is always 0.
                                photos.add(DictUtils.getImageUrl(photoPath));
                                ImagePreviewActivity.start(DriverQualificationCertificateUpdateActivity.this, photos, photos.size() - 1);
                            } else {
                                toast("没有照片呀");
                            }
                        } else if ("3".equals(selected)) {
                            if (StringUtils.isNotEmpty(photoPath)) {
                                // Only the certificate type clears a field; the preview then
                                // reloads without the photo, and a later submit will ask for a new
                                // one.
                                if (photoType == 4) {
                                    updatedData.qualificationPhoto = null;
                                }
                                loadPhotoPreview();
                            } else {
                                // Delete with no photo does nothing but ask the user to take one.
                                toast("请先拍照！");
                            }
                        }
                        // Base dismiss handling runs after the chosen action has been started.
                        super.onDismiss(popupView);
                    }
                }).asCustom(examplePopup).show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly, because the super method is not called; the
        // screen finishes only through the exit button.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .dismissOnTouchOutside(Boolean.TRUE)
                .asConfirm("提示", "更新尚未提交，是否退出当前页面？", "取消", "退出",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Finishing here sets no result, so a caller using the listener
                                // only hears back if an intent reaches its callback.
                                finish();
                            }
                        },
                        new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used only by the start method that takes a listener; onRegisterSuccess gets the record from
     * the result intent.
     */
    public interface OnRegisterListener {
        void onRegisterSuccess(DriverDataBean data);

        void onCancel();
    }

    // Helpers under the names this screen calls.
    private <T extends android.os.Parcelable> T getParcelableExtra(String name) {
        // Delegates to the inherited getParcelable with the same key, typed to the caller's
        // expected Parcelable.
        return getParcelable(name);
    }

    private void showToast(String text) {
        // showToast and showTip both go to the inherited toast, so tips look the same as other
        // messages.
        toast(text);
    }

    private void showTip(String text) {
        toast(text);
    }

    private void showLoading() {
        // Loading maps to the base dialog; compressAndUpload shows it and the upload or
        // compression error hides it.
        showDialog();
    }

    private void hideLoading() {
        hideDialog();
    }

}
