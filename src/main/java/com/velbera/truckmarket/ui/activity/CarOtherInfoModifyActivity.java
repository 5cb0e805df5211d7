/*
 * Lets a user change the vehicle-and-person photo, the insurance proof photo and the insurance end
 * date of a vehicle record passed in through the intent, then sends them to the server. The
 * CarDataBean from the intent is the shared working state. Tapping a photo opens an option popup,
 * and when that popup closes it starts capture, preview or deletion. Captured pictures are
 * compressed and uploaded, the returned file names are written back into the record, and
 * loadPhotos redraws from it. Submitting requires the vehicle-and-person photo and asks for
 * confirmation through DoSubmitListener and ResetSubmitListener. On success the updated record is
 * returned as the activity result before the page closes.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarOtherInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.util.DictUtils;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车辆其他信息修改页面
 */
public final class CarOtherInfoModifyActivity extends AppActivity {

    /**
     * Views bound in initView; showCarInfo, loadPhotos and the click handlers all assume these are
     * already set.
     */
    private AppCompatTextView tvOtherTitleEnd;
    private AppCompatTextView tvOtherPhotoTitle;
    private AppCompatImageView imgOperationPhoto;
    private AppCompatImageView imgInsuranceLicencePhoto;
    private AppCompatTextView tvCoverNoteEndDate;
    private SubmitButton submitButton;

    // 当前操作的照片类型：8-保险证明照，103-人车合照
    private int photoType = 101;
    /**
     * Example image resource, title and tip for the option popup; showPhotoOptions overwrites them
     * for types 8 and 103 and keeps the previous values for any other type.
     */
    private int exampleImageRes = -100;
    private String popupTitle;
    private String popupTip;

    /**
     * Kept in a field so the dismiss callback can ask the popup that was just shown which option
     * was picked.
     */
    private ExamplePhotoPopup examplePhotoPopup;
    private MMKV mmkv;
    /**
     * Option list for the photo popup; the codes "1", "2" and "3" added in initData are the values
     * onDismiss compares against.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Working copy of the vehicle record from the intent; uploads, deletions and the date picker
     * write into it, submitModify sends it, and the success path returns it as the result.
     */
    private CarDataBean carData;

    /**
     * 启动修改页面
     */
    @Log
    public static void start(Context context, CarDataBean carData) {
        // Starts the page without waiting for a result, so changes made there are not reported
        // back to this caller.
        Intent intent = new Intent(context, CarOtherInfoModifyActivity.class);
        intent.putExtra("intent_data", carData);
        context.startActivity(intent);
    }

    /**
     * 启动修改页面
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean carData, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarOtherInfoModifyActivity.class);
        intent.putExtra("intent_data", carData);
        // The lambda receives the page's result; leaving through the back dialog sets no result,
        // so data is null and neither listener method is called.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }

            // Only the success path of submitModify sets RESULT_OK together with
            // intent_result_data, so carResultData is the edited record.
            if (resultCode == RESULT_OK) {
                CarDataBean carResultData = data.getParcelableExtra("intent_result_data");
                listener.onResult(carResultData);
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * 提交确认弹窗调用：提交修改
     */
    public static void doSubmit(CarOtherInfoModifyActivity activity) {
        // These static bridges let DoSubmitListener and ResetSubmitListener, which are separate
        // classes, reach the private submit method and the submit button.
        activity.submitModify();
    }

    /**
     * 提交确认弹窗调用：获取提交按钮
     */
    public static SubmitButton getSubmitButton(CarOtherInfoModifyActivity activity) {
        return activity.submitButton;
    }

    /**
     * 获取布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.car_other_info_activity;
    }

    /**
     * 初始化
     */
    @Override
    public void initData() {
        // These codes must match the strings tested in showPhotoOptions: 1 picks a photo, 2
        // previews it and 3 deletes it.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        mmkv = MMKV.defaultMMKV();
        // 车辆信息
        carData = (CarDataBean) getParcelable("intent_data");
        // Without a record there is nothing to edit, so the page closes at once; otherwise
        // showCarInfo fills views that initView must already have bound.
        if (carData == null) {
            showToast("数据错误！");
            finish();
        } else {
            // 显示信息
            showCarInfo();
        }
    }

    @Override
    public void initView() {
        tvOtherTitleEnd = findViewById(R.id.tv_other_title_end);
        tvOtherPhotoTitle = findViewById(R.id.tv_other_photo_title);
        imgOperationPhoto = findViewById(R.id.img_operation_photo);
        imgInsuranceLicencePhoto = findViewById(R.id.img_insurance_licence_photo);
        tvCoverNoteEndDate = findViewById(R.id.tv_cover_note_end_date);
        submitButton = findViewById(R.id.sb_update);

        // One listener serves all four views; onClick tells them apart by object identity.
        setOnClickListener(submitButton, imgOperationPhoto, imgInsuranceLicencePhoto, tvCoverNoteEndDate);
    }

    @SuppressLint("SetTextI18n")
    private void showCarInfo() {
        // The remark line is shown only when the record carries a non-empty remark; otherwise it
        // keeps its layout visibility.
        if (StringUtils.isNotEmpty(carData.carOtherRemark)) {
            // 有车辆备注时显示
            tvOtherTitleEnd.setVisibility(View.VISIBLE);
            tvOtherTitleEnd.setText(carData.carOtherRemark);
        }

        // A stored date of zero or less shows as empty text, and a positive millisecond timestamp
        // is shown in yyyy-MM-dd form.
        tvCoverNoteEndDate.setText(carData.insurancedate <= 0 ? "" : DateUtils.formatTime(carData.insurancedate, "yyyy-MM-dd"));
        tvCoverNoteEndDate.setEnabled(true);

        // The submit button becomes visible only here, that is, only after a record has loaded.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交修改");

        // 图片加载
        loadPhotos();
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted without calling super, so the only way out is the Exit button, which
        // finishes without setting a result.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(true)
                .asConfirm("提示", "资料尚未提交，是否退出当前页面？", "取消", "退出", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());

        if (view == submitButton) {
            // 提交修改
            if (StringUtils.isEmpty(carData.carAllPhoto)) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim);
                imgOperationPhoto.startAnimation(animation);
                submitButton.showError(3000);
                showMessage("请拍摄人车合照");
                return;
            }

            // The date is read again from the text view so the record matches what is shown,
            // including text set by showCarInfo when the picker was never used.
            carData.insurancedate = DateUtils.parseLong(tvCoverNoteEndDate.getText().toString(), "yyyy-MM-dd");

            // Touch-outside and back dismissal end up off, so the dialog closes through a button:
            // confirm submits and cancel resets the submit button.
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asConfirm("提示", "是否提交修改？", "取消", "提交", new DoSubmitListener(CarOtherInfoModifyActivity.this),
                            new ResetSubmitListener(CarOtherInfoModifyActivity.this), false)
                    .show();
        } else if (view == imgInsuranceLicencePhoto) {
            // photoType is set before the popup opens because the dismiss and selection callbacks
            // read this field rather than a captured copy.
            photoType = 8;
            showPhotoOptions(carData.insurancecertificatefileid);
        } else if (view == imgOperationPhoto) {
            photoType = 103;
            showPhotoOptions(carData.carAllPhoto);
        } else if (view == tvCoverNoteEndDate) {
            // 日期选择器
            showDatePicker();
        }
    }

    /**
     * photoUrl is captured when the popup opens, so preview and delete act on the value the record
     * field had at that moment.
     */
    private void showPhotoOptions(String photoUrl) {
        switch (photoType) {
            case 8: {
                popupTitle = "保险证明照片";
                popupTip = "请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            }

            case 103: {
                popupTitle = "人车合照";
                popupTip = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_car_goods_example;
                break;
            }

            default:
                break;
        }

        // A new popup is built on every tap and isDestroyOnDismiss releases it after it closes;
        // the field always holds the most recent one for onDismiss.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), popupTitle, popupTip,
                exampleImageRes, typeList);
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView view) {
                super.onCreated(view);
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                // The chosen action runs from onDismiss, after the popup has closed, using the
                // option code the popup recorded.
                String type = examplePhotoPopup.getSelectedType();
                if ("1".equals(type)) {
                    // Both permissions must already be granted; otherwise an explanation dialog
                    // appears first, and only agreeing leads on to the system request.
                    if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                        new XPopup.Builder(getActivity())
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .asConfirm("相机信息和存储授权提示",
                                        "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                        "不同意", "同意", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestCameraPermission();
                                            }
                                        },
                                        new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false)
                                .show();
                        return;
                    }

                    // Only the first selected path is uploaded, and it is uploaded with photoType
                    // as it stands when the selection returns.
                    ImageSelectActivity.start(CarOtherInfoModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                        @Override
                        public void onSelected(List<String> data) {
                            uploadPhoto(photoType, new File(data.get(0)));
                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                } else if ("2".equals(type)) {
                    // Preview needs a stored file name; an empty one only shows a toast.
                    if (StringUtils.isNotEmpty(photoUrl)) {
                        List<String> images = new ArrayList<>();
                        String image = DictUtils.getPreviewUrl(photoUrl);
                        images.add(image);

                        // The list holds one preview URL, so the start index size - 1 is 0.
                        ImagePreviewActivity.start(CarOtherInfoModifyActivity.this, images, images.size() - 1);
                    } else {
                        toast("没有照片呀");
                    }
                } else if ("3".equals(type)) {
                    // Deletion only clears the matching field in carData and redraws; nothing
                    // reaches the server until the next submit, and an empty field only shows a
                    // toast.
                    if (StringUtils.isNotEmpty(photoUrl)) {
                        // Clears the carData field mapped to photoType; the codes are the same
                        // ones uploadImage uses when storing file names.
                        switch (photoType) {
                            case 5: {
                                carData.drivingLicenseFrontPhoto = null;
                                break;
                            }

                            case 6: {
                                carData.drivingLicenseBackPhoto = null;
                                break;
                            }

                            case 101: {
                                carData.carHeardPhoto = null;
                                break;
                            }

                            case 102: {
                                carData.carTailPhoto = null;
                                break;
                            }

                            case 103: {
                                carData.carAllPhoto = null;
                                break;
                            }

                            case 104: {
                                carData.affiliatedPhoto = null;
                                break;
                            }

                            case 105: {
                                carData.yearValidity = null;
                                break;
                            }

                            case 8: {
                                carData.insurancecertificatefileid = null;
                                break;
                            }
                        }

                        // 刷新图片
                        loadPhotos();
                    } else {
                        toast("请先拍照！");
                    }
                }

                super.onDismiss(popupView);
            }

        }).asCustom(examplePhotoPopup).show();
    }

    /**
     * 提交修改
     */
    private void submitModify() {
        // updateType is always 0 here; the body carries the truck id, both photo file names and
        // the insurance date, and a date of 0 is sent as null rather than 0.
        int updateType = 0;
        PostRequest apiRequest = EasyHttp.post(CarOtherInfoModifyActivity.this)
                .api(new CarOtherInfoUpdateApi()
                        .setUpdateType(updateType)
                        .setTruckid(carData.truckid)
                        .setCarAllPhoto(carData.carAllPhoto)
                        .setInsurancecertificatefileid(carData.insurancecertificatefileid)
                        .setInsurancedate(carData.insurancedate == 0 ? null : carData.insurancedate)
                );

        apiRequest.request(new HttpCallback<HttpData<RegisterApi.Bean>>(CarOtherInfoModifyActivity.this) {
            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
                // The progress animation runs while the request is in flight; onFail and onSucceed
                // later move the button out of it.
                submitButton.showProgress();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // After super reports the failure, the button switches to its error state one
                // second later and holds it for 3000 ms.
                postDelayed(() -> {
                    submitButton.showError(3000);
                }, 1000);
            }

            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> result) {
                toast("提交成功，请耐心等待审核！");
                // The result is set before the delayed close, so a caller that used the
                // listener-based start receives the edited record under intent_result_data.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));

                // Timing: the success state appears after 1 s and the page closes 1 s after that,
                // about 2 s after the reply.
                postDelayed(() -> {
                    submitButton.showSucceed();

                    // 页面延时退出
                    postDelayed(() -> {
                        finish();
                    }, 1000);
                }, 1000);
            }
        });
    }

    /**
     * 压缩图片后上传
     */
    private void uploadPhoto(int photoType, File file) {
        // The picture is scaled to at most 1200 px with a maxSize of 250 before upload; the
        // loading dialog opens in onStart and is hidden again in onError.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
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
                    public void onSuccess(File compressedFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = "
                                + com.easy.imgcompress.util.GBMBKBUtil.getSize(compressedFile.length()) + " getAbsolutePath= " + compressedFile.getAbsolutePath());
                        // The compressed copy is what gets uploaded, not the original pick, and
                        // uploadImage deletes that copy once the upload succeeds.
                        uploadImage(photoType, compressedFile);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                })
                .start();
    }

    /**
     * 上传图片文件
     */
    private void uploadImage(int photoType, File file) {
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new HttpCallback<HttpData<FileBean>>(CarOtherInfoModifyActivity.this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // The server's file name is what gets stored in carData and later sent on
                        // submit; loadPhotos turns it into a thumbnail URL.
                        String filename = StringUtils.getString(data.getData().fileName);

                        // photoType here is the method parameter fixed when the upload began, so
                        // tapping the other photo in the meantime does not redirect this result.
                        if (photoType == 103) {
                            // 人车合照
                            carData.carAllPhoto = filename;
                        } else if (photoType == 8) {
                            // 保险证
                            carData.insurancecertificatefileid = filename;
                        } else if (photoType == 101) {
                            // 车辆前照
                            carData.carHeardPhoto = filename;
                        } else if (photoType == 102) {
                            // 车辆后照
                            carData.carTailPhoto = filename;
                        } else if (photoType == 104) {
                            // 挂靠照
                            carData.affiliatedPhoto = filename;
                        } else if (photoType == 105) {
                            // 本年度照
                            carData.yearValidity = filename;
                        } else if (photoType == 5) {
                            // 驾驶证正面
                            carData.drivingLicenseFrontPhoto = filename;
                        } else if (photoType == 6) {
                            // 驾驶证反面
                            carData.drivingLicenseBackPhoto = filename;
                        }

                        // The compressed temporary file is removed only after the returned name
                        // has been stored.
                        FileUtils.deleteFile(file);

                        // 刷新图片
                        loadPhotos();
                    }
                });
    }

    /**
     * 加载图片
     */
    private void loadPhotos() {
        // 人车合照
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getThumbnailUrl(carData.carAllPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                        getResources().getDisplayMetrics()))))
                .into(imgOperationPhoto);

        // 保险证明照片
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getThumbnailUrl(carData.insurancecertificatefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                        getResources().getDisplayMetrics()))))
                .into(imgInsuranceLicencePhoto);
    }

    /**
     * 请求相机和存储权限
     */
    private void requestCameraPermission() {
        // Requests both permissions together; after a permanent denial the settings page opens,
        // and a grant made there goes straight on to image selection.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the system will no longer show its own prompt, so
                        // only the settings page can still grant access.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    // 走到这里说明权限获取成功了
                                    ImageSelectActivity.start(CarOtherInfoModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            uploadPhoto(photoType, new File(data.get(0)));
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
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant counts as failure; image selection starts only when
                        // every requested permission is granted.
                        if (!allGranted) {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        } else {
                            // 走到这里说明权限获取成功了
                            ImageSelectActivity.start(CarOtherInfoModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    uploadPhoto(photoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                });

    }

    /**
     * 选择器
     */
    private void showDatePicker() {
        // A picked date is checked before it touches the text view or carData, so a rejected pick
        // changes nothing.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The parts are joined without padding: year y, month 5 and day 9 give y-5-9,
                // which is also the text shown. The parsed value is that day's midnight, so the
                // date passes only if that midnight is later than the current time.
                String date = year + "-" + month + "-" + day;

                // 终止日期 不可早于当前日期，只可迟于
                if (DateUtils.parseLong(date, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                    toast("终止日期不可早于当前日期");
                    return;
                }

                tvCoverNoteEndDate.setText(date);
                // The same parse is stored as the new insurance date in milliseconds, and onClick
                // parses the text again on submit.
                carData.insurancedate = DateUtils.parseLong(date, "yyyy-MM-dd");
            }
        });

        layout.setDateMode(0);
        // The wheels span years 1900 to 3000 and open on today; earlier days can still be selected
        // but are rejected by the listener.
        layout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * 修改结果监听
     */
    public interface OnRegisterListener {

        /**
         * 成功回调
         */
        void onResult(CarDataBean data);

        /**
         * 取消回调
         */
        void onCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Variant name of toast(CharSequence). */
    private void showMessage(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void showToast(CharSequence text) {
        toast(text);
    }

}
