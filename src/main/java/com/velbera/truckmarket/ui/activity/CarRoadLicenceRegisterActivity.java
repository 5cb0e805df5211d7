/*
 * Collects a vehicle's road transport certificate details (two photos, the certificate number and
 * the expiry date) into the CarDataBean passed in through the intent, and hands the edited bean
 * back to the caller. Tapping a photo slot records the slot in photoType and opens an example
 * popup. Choosing capture there checks permissions, picks an image, compresses it, uploads it,
 * stores the returned file name on the bean and reloads the thumbnails. Because the asynchronous
 * callbacks read the shared photoType field, it is set before the popup opens. Submitting
 * validates the fields in order, marks the bean saved and finishes with RESULT_OK after two
 * one-second delays, which start with a listener turns into onRegistered.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 道路运输证录入页面
 */
public final class CarRoadLicenceRegisterActivity extends AppActivity {
    private AppCompatTextView roadCertificateTitleEnd, roadLicenseTitle;
    private AppCompatImageView carHeadPhotoView,carEndPhotoView;
    private AppCompatEditText roadTransportLicenseNoEdit;
    private AppCompatTextView roadTransportLicenseEndDateView;
    private SubmitButton submitButton;
    private MMKV mmkv;
    private boolean isRoadTransportType=false;//true时需上传牵引车和挂车的道路运输证照片
    private CarDataBean carData;
    private TextView headTitle,headTitleTwo,endTitle,endTitleTwo;
    /**
     * Code of the photo slot being edited: 101 for the head slot and 102 for the tail slot.
     * onClick sets it before the popup opens, and the popup, permission and picker callbacks read
     * it later, so it decides which bean field an upload fills.
     */
    private int photoType=101;
    /**
     * Kept in a field so the popup's dismiss callback can read the option the user chose inside
     * it.
     */
    private ExamplePhotoPopup examplePhotoPopup;
    private String exampleTitle,exampleTip;
    /**
     * -100 is the value passed to the popup for slots without an example image (104 and 8 in
     * showExamplePhoto). It is also the starting value.
     */
    private int exampleImageRes=-100;
    /**
     * Filled in initData with the values "1", "2" and "3". The dismiss callback in
     * showExamplePhoto compares the popup's selected value against these.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * 获取相机和存储权限
     */
    private void requestCameraPermission(){
        // Asks for both permissions at once. The picker opens only when every requested permission
        // is granted, and the first picked file is compressed for the current photoType.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted; in that case only
                        // a toast is shown and no picker opens.
                        if (all) {
                            ImageSelectActivity.selectImage(CarRoadLicenceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // 压缩图片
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

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when a permission was permanently refused. The user is
                        // then sent to the system permission page, and on return the same picker
                        // and compress path runs as when the grant is direct.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions,new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.selectImage(CarRoadLicenceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // 压缩图片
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
                            // The user refused this time without refusing permanently, so nothing
                            // opens and a later tap can ask again.
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    private void compressPhoto(int photoType, File file){
        // Compresses with the pixel and size limits handed to the library. onStart shows the
        // loading dialog, and on success the result goes straight to uploadPhoto.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200).maxSize(250).enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // The photoType parameter shadows the field, so the slot is fixed at the
                        // moment compressPhoto was called, not when compression ends.
                        uploadPhoto(photoType, file);
                    }

                    @Override
                    public void onError(String err) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", err);
                        toast("图片压缩失败！");
                        // No upload follows a failed compression, so the dialog opened in onStart
                        // is closed here.
                        hideDialog();
                    }
                }).start();
    }

    private void showCarType(String typeCode){
        // Returns early only when both the type code and its registCarType dictionary value are
        // empty. Otherwise the flag and the slot titles are recomputed.
        if (StringUtils.isEmpty(typeCode)&&StringUtils.isEmpty(DictUtils.getDictValue(typeCode,"registCarType")))
            return;
        // The flag becomes true only when the dictionary value is exactly "1". A null or any other
        // value gives false.
        isRoadTransportType="1".equals(DictUtils.getDictValue(typeCode,"registCarType"));
        // Tractor and trailer layout: both slots show the certificate title along with their
        // second title lines.
        if (isRoadTransportType){
            headTitle.setText("道路运输证");
            headTitleTwo.setVisibility(View.VISIBLE);
            endTitle.setText("道路运输证");
            endTitleTwo.setVisibility(View.VISIBLE);
        } else {
            headTitle.setText("道路运输证");
            headTitleTwo.setVisibility(View.GONE);
            endTitle.setText("车尾照片");
            endTitleTwo.setVisibility(View.GONE);
        }
    }

    private void finishWithResult(){
        // Returns the same carData instance edited on this page under intent_result_data, the key
        // that start(BaseActivity, ...) reads back.
        setResult(RESULT_OK,new Intent().putExtra("intent_result_data",carData));
        finish();
    }

    private void finishAfterSubmit(){
        submitButton.showSucceed();
        // Keeps the success state on the button for one second before the page closes.
        postDelayed(this::finishWithResult,1000);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // 隐藏软键盘
        hideKeyboard(getCurrentFocus());
        // Checks stop at the first failure, in this order: head photo, tail photo, licence number,
        // empty expiry date, expired date. Each failure shakes the offending view, puts the button
        // in its error state for 3000 ms and shows a warning toast.
        if(view==submitButton){
            if (StringUtils.isEmpty(carData.carHeardPhoto)) {
                carHeadPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                // The wording depends on isRoadTransportType, so showCarType must have run first;
                // showLicenseInfo calls it during initData.
                showWarnTip(isRoadTransportType?"请拍摄牵引车道路行驶证照片":"请拍摄道路行驶证照片");
                return;
            }
            if (StringUtils.isEmpty(carData.carTailPhoto)) {
                carEndPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarnTip(isRoadTransportType?"请拍摄挂车道路行驶证照片":"请拍摄车尾照片");
                return;
            }
            if (StringUtils.isEmpty(roadTransportLicenseNoEdit.getText().toString())) {
                roadTransportLicenseNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarnTip(getString(R.string.hint_txt_road_transport_license_no));
                return;
            }
            if (StringUtils.isEmpty(roadTransportLicenseEndDateView.getText().toString())) {
                roadTransportLicenseEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarnTip(getString(R.string.hint_txt_road_transport_license_end_date));
                return;
            }
            // Reads the date text back as yyyy-MM-dd. A negative difference from the current time
            // counts as expired, which also catches a past date that came in with the bean, since
            // the picker alone only blocks new past picks.
            if (DateUtils.getTimeDiffByCurrent(roadTransportLicenseEndDateView.getText().toString(), "yyyy-MM-dd")<0) {
                roadTransportLicenseEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                showWarnTip("道路运输证有效期已过期！请修改");
                return;
            }
            // The number is stored trimmed, and the date is stored as epoch milliseconds parsed
            // from the visible text rather than from the picker.
            carData.roadtransportcertificatenumber=roadTransportLicenseNoEdit.getText().toString().trim();
            carData.loadLicenseValidity=DateUtils.parseLong(roadTransportLicenseEndDateView.getText().toString(), "yyyy-MM-dd");
            saveLicenseData();
        }else if(view==carHeadPhotoView){
            // The slot code must be set before the popup opens, because every later callback reads
            // photoType.
            photoType=101;
            showExamplePhoto(carData.carHeardPhoto);
        }else if(view==carEndPhotoView){
            photoType=102;
            showExamplePhoto(carData.carTailPhoto);
        }else if(view==roadTransportLicenseEndDateView){
            showDatePicker();
        }
    }

    private void showExamplePhoto(String photoUrl){
        // Only 101 and 102 are assigned to photoType in this class. The remaining cases give
        // titles, tips and example images for the other slot codes that the upload and delete
        // switches also handle.
        switch (photoType){
            case 101://道路行驶证主页照片
                if (isRoadTransportType){
                    exampleTitle="牵引车道路运输证照片";
                    exampleTip="请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes=R.mipmap.img_example_road_transport_certificate;
                }else{
                    exampleTitle="道路运输证照片";
                    exampleTip="请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes=R.mipmap.img_example_road_transport_certificate;
                }
                break;
            case 102://车尾照片
                if (isRoadTransportType){
                    exampleTitle="挂车道路运输证照片";
                    exampleTip="请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes=R.mipmap.img_example_road_transport_certificate;
                }else{
                    exampleTitle="车尾照片";
                    exampleTip="请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    exampleImageRes=R.mipmap.img_example_car_end;
                }
                break;
            case 103://人车合照
                exampleTitle="人车合照";
                exampleTip="请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageRes=R.mipmap.img_car_goods_example;
                break;
            case 104://挂靠协议照片
                exampleTitle="挂靠协议照片";
                exampleTip="请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes=-100;
                break;
            case 105://年审页行驶证照片
                exampleTitle="行驶证年审页照片";
                exampleTip="请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes=R.mipmap.img_example_year_validity;
                break;
            case 5://行驶证主页
                exampleTitle="行驶证主页照片";
                exampleTip="请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes=R.mipmap.img_example_vehicle_license_front;
                break;
            case 6://行驶证副页
                exampleTitle="行驶证副页照片";
                exampleTip="请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes=R.mipmap.img_example_vehicle_license_second;
                break;
            case 8://保险单
                exampleTitle="保险证明照片";
                exampleTip="请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageRes=-100;
                break;
            default:
                break;
        }
        // The popup is rebuilt on each tap with the title, tip and image chosen above.
        // isDestroyOnDismiss releases it after each use.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(),exampleTitle, exampleTip, exampleImageRes,typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The choice is read at dismiss time, so the action runs only after the
                        // popup has closed.
                        String value = examplePhotoPopup.getSelectedValue();
                        // Capture. If either permission is missing, an explanation dialog comes
                        // first and agreeing starts requestCameraPermission; otherwise the picker
                        // opens directly.
                        if ("1".equals(value)) {
                            // 判断运行时权限
                            if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.CAMERA")) {
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示","为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // 申请权限
                                                requestCameraPermission();
                                            }
                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        },false)
                                        .show();
                                return;
                            }else {
                                // 跳转到图片选择界面
                                ImageSelectActivity.selectImage(CarRoadLicenceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        // 压缩图片
                                        compressPhoto(photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        }else if ("2".equals(value)) {
                            //查看
                            if(StringUtils.isNotEmpty(photoUrl)) {
                                // One-item list, so the index size() - 1 is 0 and the preview
                                // opens on that single photo.
                                List<String> imageList = new ArrayList<>();
                                imageList.add(DictUtils.getPreviewUrl(photoUrl));
                                ImagePreviewActivity.start(CarRoadLicenceRegisterActivity.this, imageList, imageList.size() - 1);
                            }else {
                                CarRoadLicenceRegisterActivity.this.toast("没有照片呀");
                            }
                        }else if ("3".equals(value)) {
                            //删除
                            if(StringUtils.isNotEmpty(photoUrl)) {
                                // Clears only the bean field for the current slot. refreshPhotos
                                // then loads an empty address, so the camera placeholder shows
                                // again and the submit check treats the slot as missing.
                                switch (photoType) {
                                    case 101://道路行驶证 主页照片
                                        carData.carHeardPhoto = null;
                                        break;
                                    case 102://车尾照片
                                        carData.carTailPhoto = null;
                                        break;
                                    case 103://人车合照
                                        carData.carAllPhoto = null;
                                        break;
                                    case 104://挂靠协议照片
                                        carData.affiliatedPhoto = null;
                                        break;
                                    case 105://年审照片
                                        carData.yearValidity = null;
                                        break;
                                    case 5://行驶证主页照片
                                        carData.drivingLicenseFrontPhoto = null;
                                        break;
                                    case 6://行驶证副页照片
                                        carData.drivingLicenseBackPhoto = null;
                                        break;
                                    case 8://保险单
                                        carData.insurancecertificatefileid = null;
                                        break;
                                    default:
                                        break;
                                }
                                refreshPhotos();
                            }else  {
                                CarRoadLicenceRegisterActivity.this.toast("请先拍照！");
                            }
                        }
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePhotoPopup)
                .show();
    }

    /**
     *提交资料
     */
    private void saveLicenseData(){
        // onBackPressed checks this flag to skip its unsaved-changes confirmation.
        carData.isRoadLicenceSave=true;
        showSuccessTip("资料已保存！");
        // finishAfterSubmit waits another second itself, so about two seconds pass between a valid
        // tap and the page closing.
        postDelayed(this::finishAfterSubmit,1000);
    }

    /**
     * 展示道路运输证信息
     */
    @SuppressLint("SetTextI18n")
    private void showLicenseInfo(){
        // Runs first so isRoadTransportType and the slot titles match the vehicle category before
        // any validation message uses them.
        showCarType(carData.category);
        roadTransportLicenseNoEdit.setText(StringUtils.getString(carData.roadtransportcertificatenumber,""));
        // A value of zero or less means no date, so the field stays empty and submitting asks for
        // one.
        roadTransportLicenseEndDateView.setText(carData.loadLicenseValidity>0 ? DateUtils.formatTime(carData.loadLicenseValidity, "yyyy-MM-dd") : "");
        roadTransportLicenseEndDateView.setEnabled(true);
        roadTransportLicenseNoEdit.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("保存");
        refreshPhotos();
    }

    /**
     * 选择有效期日期
     */
    private void showDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are joined without zero padding. The same text is parsed as
                // yyyy-MM-dd here and again when submitting.
                String dateString = year + "-" + month + "-" + day;
                // The picked date parses to the start of its day, which is earlier than the
                // current time on that same day, so today is rejected along with every earlier
                // day.
                if (DateUtils.parseLong(dateString, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                    CarRoadLicenceRegisterActivity.this.toast("终止日期不可早于当前日期");
                    return;
                }
                // Text and bean are updated together, so the submit checks and the stored
                // milliseconds agree.
                roadTransportLicenseEndDateView.setText(dateString);
                carData.loadLicenseValidity= DateUtils.parseLong(dateString, "yyyy-MM-dd");
            }
        });
        layout.setDateMode(0);
        // Limits the wheels to a fixed span with today selected at first. Past dates can still be
        // scrolled to, but the check above rejects them.
        layout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        layout.setDateLabel("年","月","日");
        picker.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_road_licence_activity;
    }

    @Override
    public void initData() {
        // The order sets how the options appear in the popup. The values are the codes the dismiss
        // handler dispatches on.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        mmkv = MMKV.defaultMMKV();
        carData = (CarDataBean) getParcelable("intent_data");
        // Without a bean there is nothing to edit, so the page toasts and finishes before
        // showLicenseInfo can touch a null carData.
        if (carData == null) {
            showErrorTip("数据错误！");
            finish();
            return;
        }
        // 展示道路运输证内容信息
        showLicenseInfo();
    }

    @Override
    public void initView() {
        roadCertificateTitleEnd=findViewById(R.id.tv_road_certificate_title_end);
        roadLicenseTitle=findViewById(R.id.tv_road_license_title);
        carHeadPhotoView=findViewById(R.id.img_car_head_photo);
        headTitle=findViewById(R.id.tv_head_title);
        headTitleTwo=findViewById(R.id.tv_head_title_two);
        carEndPhotoView=findViewById(R.id.img_car_end_photo);
        endTitle=findViewById(R.id.tv_end_title);
        endTitleTwo=findViewById(R.id.tv_end_title_two);
        roadTransportLicenseNoEdit = findViewById(R.id.et_road_transport_license_no);
        roadTransportLicenseEndDateView = findViewById(R.id.tv_road_transport_license_end_date);
        submitButton = findViewById(R.id.sb_update);
        // Routes taps on the button, both photo slots and the date field to onClick.
        setOnClickListener(submitButton, carHeadPhotoView, carEndPhotoView, roadTransportLicenseEndDateView);
        InputTextManager.with(this).addView(roadTransportLicenseNoEdit).setMain(submitButton).build();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // An unsaved bean triggers a confirmation. Exiting from it finishes without setResult, so
        // a caller using the listener gets no RESULT_OK.
        if (!carData.isRoadLicenceSave) {
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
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
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uploads the compressed file. type is the slot code captured when compression started.
     */
    private void uploadPhoto(int type, File file) {
        com.hjq.http.EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // Stores the server's file name, not a full address. DictUtils.getImageUrl
                        // and getPreviewUrl turn it into a loadable address when it is shown.
                        String photoName = StringUtils.getString(data.getData().fileName);
                        // Maps the slot code to its bean field. A code not listed here drops the
                        // name, but the file is still deleted and the thumbnails are still
                        // reloaded.
                        if (type == 103)
                            carData.carAllPhoto = photoName;
                        else if (type == 8)
                            carData.insurancecertificatefileid = photoName;
                        else if (type == 101)
                            carData.carHeardPhoto = photoName;
                        else if (type == 102)
                            carData.carTailPhoto = photoName;
                        else if (type == 104)
                            carData.affiliatedPhoto = photoName;
                        else if (type == 105)
                            carData.yearValidity = photoName;
                        else if(type==5)
                            carData.drivingLicenseFrontPhoto = photoName;
                        else if(type==6)
                            carData.drivingLicenseBackPhoto = photoName;
                        // The compressed copy is removed only after a successful upload.
                        FileUtils.deleteFile(file);
                        refreshPhotos();

                    }
                });
    }

    /**
     * 刷新已经上传的照片
     */
    private void refreshPhotos() {
        // An absent photo becomes an empty string, so Glide shows the camera icon. The 4 dp corner
        // radius is converted to pixels for the screen; at density 3.0 it becomes 12 px.
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(carData.carHeardPhoto),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics())))).into(carHeadPhotoView);
        // Same loading and corner rounding for the tail slot, which holds the trailer certificate
        // or the rear photo depending on the vehicle type.
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(carData.carTailPhoto),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics())))).into(carEndPhotoView);
    }

    @Log
    public static void start(Context context, CarDataBean data) {
        // Opens the page without asking for a result, so the edited bean is not returned to the
        // caller.
        Intent intent = new Intent(context, CarRoadLicenceRegisterActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarRoadLicenceRegisterActivity.class);
        intent.putExtra("intent_data", data);
        // Result handling: a null listener ignores everything, and a null returned intent calls
        // neither method. With an intent, RESULT_OK passes the returned bean to onRegistered and
        // any other code calls onCancel.
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null) {
                return;
            }
            if (data1 != null) {
                if (resultCode == RESULT_OK) {
                    listener.onRegistered(data1.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Receives the outcome of start(BaseActivity, CarDataBean, OnRegisterListener): the saved
     * bean, or a cancel when a result intent came back without RESULT_OK.
     */
    public interface OnRegisterListener {
        void onRegistered(CarDataBean carData);
        void onCancel();
    }


    /** Variant name of toast(CharSequence). */
    private void showErrorTip(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void showSuccessTip(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void showWarnTip(CharSequence text) {
        toast(text);
    }

}
