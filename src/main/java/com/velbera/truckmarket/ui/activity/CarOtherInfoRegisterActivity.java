/*
 * Lets the user fill in extra vehicle data on a CarDataBean received as the "intent_data" extra: a
 * whole-car photo, an insurance certificate photo and an insurance end date. Tapping a photo
 * stores a type code in photoType and opens an example popup. When the popup closes, the choice
 * leads to one of three actions. Take runs permission check, image pick, compression and upload,
 * then stores the returned file name in the matching field and reloads the thumbnails. View
 * previews the photo, and delete clears its field. Saving requires the car photo, marks the bean
 * saved and returns it as "intent_result_data" after two one-second delays.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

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
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 车辆其他资料界面
 */
public final class CarOtherInfoRegisterActivity extends AppActivity {
    /**
     * Shared state linking a tap to the later upload: onClick sets it, and the popup, permission
     * and compression callbacks read the field when they fire, not a copy taken earlier. The
     * starting value 101 is overwritten before any popup opens.
     */
    private int photoType = 101;//保存当前上传图片类型
    private SubmitButton submitButton;//定义按钮
    private MMKV mmkv;
    private AppCompatTextView titleEndText;//标题
    private AppCompatTextView photoTitleText;//拍照标题
    private AppCompatImageView operationPhotoView;//人车合照拍照
    private AppCompatImageView insuranceLicencePhotoView;//保险证拍照
    private AppCompatTextView coverNoteEndDateView;//终止日期

    /**
     * Loaded in initData; onClick, the popups, loadPhotos and onBackPressed all dereference it.
     */
    private CarDataBean carData;
    private String exampleTitle;
    private String exampleContent;
    /**
     * The same value is passed to the popup again for the insurance certificate case.
     */
    private int exampleImageResId = -100;
    /**
     * Its codes "1", "2" and "3" are the values compared in the popup's onDismiss; initData fills
     * it once.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    //拍照示例弹窗
    private ExamplePhotoPopup examplePhotoPopup;

    /**
     * Reached only from the explanation dialog after the permissions were found missing; on a
     * grant, whether direct or via the settings page, it opens the picker for the current
     * photoType.
     */
    private void requestPermissionsAndPick() {
        XXPermissions.with(this) // 获取存储和相机权限
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        // A true flag sends the user to the system permission page; a grant there
                        // still leads straight to the picker.
                        if (all) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(CarOtherInfoRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // Only the first selected path is used, so the list
                                            // must hold at least one entry.
                                            compressPhoto(photoType, new File(data.get(0)));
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
                        // The picker opens only when every requested permission was granted; a
                        // partial grant only shows the failure toast.
                        if (all) {
                            ImageSelectActivity.start(CarOtherInfoRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressPhoto(photoType, new File(data.get(0)));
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

    //图片压缩
    private void compressPhoto(int type, File oldFile) {
        // Output is limited to 1200 px on the long side and a size cap of 250; the compressed
        // file, not the picked one, is what gets uploaded.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), oldFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    // 压缩成功后调用，返回压缩后的图片文件
                    @Override
                    public void onSuccess(File file) {
                        // Success hands the compressed file to uploadPhoto with the type captured
                        // when compression started.
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        //上传拍照图片
                        uploadPhoto(type, file);
                    }

                    //当压缩过程出现问题时调用
                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        // Closes the dialog opened in onStart, since no upload follows a failed
                        // compression.
                        hideDialog();
                    }

                    // 压缩过程开始前调用，可用于等待框的启动等
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                }).start();
    }


    /**
     * The updated bean goes back under "intent_result_data", which the listener form of start
     * reads.
     */
    private void setResultAndFinish() {
        // 通知上一个页面更新
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
        finish();
    }

    /**
     * Runs one second after saveAndFinish, so the screen closes about two seconds after Save is
     * tapped.
     */
    private void finishAfterDelay() {
        // 播放动画
        submitButton.showSucceed();
        // 延迟退出
        postDelayed(this::setResultAndFinish, 1000);
    }


    /**
     * 标记资料已保存，提示后延迟退出
     */
    private void saveAndFinish() {
        // Set before the delays, so a back press while waiting exits without the unsaved-data
        // prompt.
        carData.isOtherSave = true;
        toastSuccess("资料已保存！");
        postDelayed(this::finishAfterDelay, 1000);

    }

    // 注册结果回调接口
    public interface OnRegisterListener {
        // 注册成功回调
        void onResult(CarDataBean data);

        // 用户取消注册回调
        void onCancel();
    }

    // 实现点击事件监听
    @SingleClick
    @Override
    public void onClick(View view) {
        // Hiding the keyboard first keeps it from staying open over the popups and the picker.
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            // The car photo is the only required item; the insurance photo and end date can stay
            // empty.
            if (StringUtils.isEmpty(carData.carAllPhoto)) {
                operationPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请拍摄车辆照片");
                return;
            }
            // The end date is read back from the view, so the bean gets exactly the text shown, in
            // the same yyyy-MM-dd pattern bindData writes.
            carData.insurancedate = DateUtils.parseLong(coverNoteEndDateView.getText().toString(), "yyyy-MM-dd");
            saveAndFinish();
        } else if (view == operationPhotoView) {
            // The code must be set before the popup opens, because uploadPhoto and the delete
            // branch both rely on it later.
            photoType = 103;
            showExamplePopup(carData.carAllPhoto);
        } else if (view == insuranceLicencePhotoView) {
            photoType = 8;
            showExamplePopup(carData.insurancecertificatefileid);
        } else if (view == coverNoteEndDateView) {
            showDatePicker();
        }
    }

    /**
     * picturePath is the field's value when the popup opens; view and delete test that value, not
     * any later upload.
     */
    private void showExamplePopup(String picturePath) {
        // Only codes 103 and 8 reach this switch; any other code would keep the previous title,
        // text and image.
        switch (photoType) {
            case 103: // 人车合照
                exampleTitle = "人车合照";
                exampleContent = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageResId = R.mipmap.img_car_goods_example;
                break;
            case 8: // 保险证明
                exampleTitle = "保险证明照片";
                exampleContent = "请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageResId = -100;
                break;
        }

        // A new popup is built on every tap because isDestroyOnDismiss discards it after it
        // closes; onDismiss reads its selection.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleContent, exampleImageResId, typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Any selection other than "1", "2" or "3", including none, only closes
                        // the popup.
                        String model = examplePhotoPopup.getSelectType();
                        if ("1".equals(model)) {
                            // With both permissions already granted the picker opens directly;
                            // otherwise an explanation dialog must be accepted before
                            // requestPermissionsAndPick asks for them.
                            if (XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                ImageSelectActivity.start(CarOtherInfoRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        compressPhoto(photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true).asConfirm("相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意", new OnConfirmListener() {

                                                    @Override
                                                    public void onConfirm() {
                                                        requestPermissionsAndPick();
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");

                                                    }
                                                }, false).show();
                                // This path returns before super.onDismiss is called.
                                return;
                            }
                        } else if ("2".equals(model)) {
                            if (StringUtils.isNotEmpty(picturePath)) {
                                List<String> photoList = new ArrayList<>();
                                // The preview gets a one-element list, so the start index size() -
                                // 1 is 0.
                                String picPath = DictUtils.getPreviewUrl(picturePath);
                                photoList.add(picPath);
                                ImagePreviewActivity.start(CarOtherInfoRegisterActivity.this, photoList, photoList.size() - 1);
                            } else {
                                toast("没有照片呀");
                            }
                        } else if ("3".equals(model)) {
                            if (StringUtils.isNotEmpty(picturePath)) {
                                // Only the field for the current photoType is cleared; the other
                                // cases mirror the codes uploadPhoto handles.
                                switch (photoType) {
                                    case 101:
                                        carData.carHeardPhoto = null;
                                        break;
                                    case 102:
                                        carData.carTailPhoto = null;
                                        break;
                                    case 103:
                                        carData.carAllPhoto = null;
                                        break;
                                    case 104:
                                        carData.affiliatedPhoto = null;
                                        break;
                                    case 105:
                                        carData.yearValidity = null;
                                        break;
                                    case 8:
                                        carData.insurancecertificatefileid = null;
                                        break;
                                    case 5:
                                        carData.drivingLicenseFrontPhoto = null;
                                        break;
                                    case 6:
                                        carData.drivingLicenseBackPhoto = null;
                                        break;
                                }
                                // Reloading shows the camera icon in place of the cleared photo.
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
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    private void bindData() {
        // A value of zero or less counts as unset and is shown as empty text.
        coverNoteEndDateView.setText(carData.insurancedate <= 0 ? "" : DateUtils.formatTime(carData.insurancedate, "yyyy-MM-dd"));
        coverNoteEndDateView.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("保存");
        //加载图片
        loadPhotos();
    }

    /**
     * The picker range runs from 1900-01-01 to 3000-07-01 and starts on today.
     */
    private void showDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        // 选择日期回调
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {

            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded, so picking March 5 in 2030 gives "2030-3-5";
                // the view shows this form while it is parsed with the yyyy-MM-dd pattern.
                String selectedDate = year + "-" + month + "-" + day;
                long selectedTime = DateUtils.parseLong(selectedDate, "yyyy-MM-dd");
                long currentTime = DateUtils.getCurrentTimeMillis();
                // A date whose parsed value lies before the current instant is refused, and
                // neither the view nor the bean changes.
                if (selectedTime < currentTime) {
                    toast("终止日期不可早于当前日期");
                    return;
                }
                coverNoteEndDateView.setText(selectedDate);
                carData.insurancedate = DateUtils.parseLong(selectedDate, "yyyy-MM-dd");
            }
        });
        layout.setDateMode(0);
        // 设置年月日可选择范围
        layout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        // 设置年月日标签文字
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Opens the screen without a result callback; the result set on save then reaches no listener.
     */
    @Log
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarOtherInfoRegisterActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }


    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarOtherInfoRegisterActivity.class);
        intent.putExtra("intent_data", data);
        // Nothing is reported when no listener was given or no result intent came back. A
        // back-press exit calls finish without setResult, so it reaches neither onResult nor
        // onCancel.
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                CarDataBean infoData = data1.getParcelableExtra("intent_result_data");
                listener.onResult(infoData);
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Type codes map to fields: 103 car photo, 8 insurance certificate, 101 head, 102 tail, 104
     * affiliation, 105 annual validity, 5 and 6 driving licence front and back.
     */
    private void uploadPhoto(final int type, File file) {
        com.hjq.http.EasyHttp.post(this)
                .api(new UploadFileApi()
                        .setFile(file)

                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        // The stored value is the file name from the server response, not a local
                        // path; loadPhotos and the preview turn it into a URL through DictUtils.
                        String pathNet = StringUtils.getString(result.getData().fileName);
                        if (type==103) {
                            carData.carAllPhoto = pathNet;
                        }
                        else if (type == 8) {
                            carData.insurancecertificatefileid = pathNet;
                        }
                        else if (type == 101) {
                            carData.carHeardPhoto = pathNet;
                        }
                        else if (type == 102) {
                            carData.carTailPhoto = pathNet;
                        }
                        else if (type == 104) {
                            carData.affiliatedPhoto = pathNet;
                        }
                        else if (type == 105) {
                            carData.yearValidity = pathNet;
                        }
                        else if (type == 5) {
                            carData.drivingLicenseFrontPhoto = pathNet;
                        }
                        else if (type == 6) {
                            carData.drivingLicenseBackPhoto = pathNet;
                        }
                        // The compressed copy is deleted only after a successful upload, and the
                        // thumbnails are then refreshed from the new field value.
                        FileUtils.deleteFile(file);
                        loadPhotos();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    /**
     * Both image views are reloaded from carData each time, so it is called after every upload,
     * delete and bind. A 4 dp corner radius becomes 12 px on a density-3 screen.
     */
    private void loadPhotos() {
        int radius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getLoadUrl(carData.carAllPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)))
                .into(operationPhotoView);
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getLoadUrl(carData.insurancecertificatefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)))
                .into(insuranceLicencePhotoView);


    }


    @Override
    public int getLayoutId() {
        return R.layout.car_other_info_activity;
    }

    /**
     * Entries are added once in the order take, view, delete, matching the codes onDismiss checks.
     */
    @Override
    public void initData() {
        //添加类型
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        //获取缓存
        mmkv = MMKV.defaultMMKV();
        // Without a bean the screen closes right away; every later handler needs carData to be
        // set.
        if ((carData = getParcelable("intent_data")) == null) {
            toastError("数据错误！");
            finish();
            return;
        }
        bindData();
    }

    @Override
    public void initView() {
        titleEndText = (AppCompatTextView) findViewById(R.id.tv_other_title_end);
        photoTitleText = (AppCompatTextView) findViewById(R.id.tv_other_photo_title);

        operationPhotoView = (AppCompatImageView) findViewById(R.id.img_operation_photo);
        insuranceLicencePhotoView = (AppCompatImageView) findViewById(R.id.img_insurance_licence_photo);
        coverNoteEndDateView = (AppCompatTextView) findViewById(R.id.tv_cover_note_end_date);
        // 给予点击事件
        submitButton = (SubmitButton) findViewById(R.id.sb_update);
        // All four views send taps to onClick, which tells them apart by identity.
        setOnClickListener(submitButton, operationPhotoView, insuranceLicencePhotoView, coverNoteEndDateView);
    }

    @Override
    public void onBackPressed() {
        // An unsaved screen asks before closing; confirming calls finish, so no result is set.
        if (!carData.isOtherSave) {
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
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

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastWarning(CharSequence text) {
        toast(text);
    }

}
