/*
 * Lets the user update a truck's vehicle licence and road transport certificate. It loads the car
 * by the id from the intent, marks each certificate as near expiry or expired against a
 * warning-day threshold, and shows only the sections whose update type is above zero. Tapping a
 * photo opens an example popup whose choice leads to capture (after camera and storage
 * permissions), preview or clearing. A captured image is compressed, then either uploaded as a
 * file or sent to OCR, which fills the plate, photo URL and licence end date. The working photo
 * URLs and photoType are shared state read by the click handler, the popup and asynchronous
 * callbacks. Submit validates each shown section, clears the end date of any certificate whose
 * date is unchanged, and asks for confirmation before sending when some shown certificate was left
 * as it was.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarCertificateUpdateApi;
import com.velbera.truckmarket.http.api.CarRegisterApi;
import com.velbera.truckmarket.http.api.GetCarDetailApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarCertificateUpdateBean;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import app.common.MapUtils;

import lib.common.util.DateUtils;
import lib.common.util.FileUtils;
import lib.common.util.StringUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup.Builder;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 更新行驶证和道路运输证
 */

public final class CarCertificateUpdateActivity extends AppActivity {

    /**
     * Taken from the intent_id extra that start() puts in the intent. It is used for the detail
     * request and to build updateBean.
     */
    private String carId; //车辆id

    private MMKV mmkv;

    /**
     * Read from the MMKV key licenceWarningDays, or 60 when the key is absent. loadCarDetail
     * compares each certificate's remaining-day count with this value.
     */
    private int warningDays; //预警天数

    /**
     * The working photo URLs are copied from carData in updateExpiryLabels, replaced by upload or
     * OCR results, and cleared by the popup's delete action. onClick compares them with carData's
     * stored URLs to tell whether a new photo was taken.
     */
    private String headPhotoUrl; //车头照
    private String frontPhotoUrl;  //行驶证主页照
    private String backPhotoUrl; //行驶证副页照

    /**
     * Null until the detail request succeeds. loadCarDetail also writes the two update types into
     * it, and those types decide which sections are shown, validated and submitted.
     */
    private CarDataBean carData;

    /**
     * Request body for submitCertificateUpdate. onClick fills it per certificate and sets a
     * validity to null when that certificate's date was not changed.
     */
    private CarCertificateUpdateBean updateBean;

    /**
     * Shared by onClick, the popup and the image-selection callbacks. It is set before the popup
     * opens and read again when a picked image is compressed, so it picks both the example text
     * and the field that receives the upload result.
     */
    private int photoType = 5;   //照片类型  默认为5 行驶证主页  6 行驶证副页   101 道路运输证照片（车头照字段）

    private LinearLayoutCompat vehicleLicenseLayout; //行驶证控件
    private AppCompatImageView vehicleLicenseFrontImage; //行驶证主页照
    private AppCompatImageView vehicleLicenseBackImage; //行驶证副页照
    private AppCompatTextView basicInfoTitle; //基本信息
    private AppCompatEditText plateNoEdit; //车牌号码
    private AppCompatTextView vehicleLicenseEndDateView;//行驶证有效期
    private LinearLayoutCompat roadCertificateLayout; //道路运输证控件
    private AppCompatImageView carHeadImage;     //车头照
    private TextView headTitle;    //车头照标题
    private TextView headTitleTwo;  //车头照标题
    private AppCompatEditText roadTransportNoEdit; //道路运输证号
    private AppCompatTextView roadTransportEndDateView;//道路运输证有效期
    private SubmitButton submitButton; //提交更新
    private ExamplePhotoPopup examplePopup;
    private String examplePhotoTitle; //示例图标题
    private String examplePhotoTip; //示例图提示
    private int exampleImageRes = -100; //示例图资源
    /**
     * The codes 1, 2 and 3 are what onDismiss matches against the popup's selected value to choose
     * take photo, view or delete.
     */
    private List<TypeBean> actionTypes = new ArrayList<>(); //操作类型
    public List<String> actionLabels = new ArrayList<>();

    private AppCompatTextView vehicleLicenseTitle; //行驶证标题
    private AppCompatTextView roadCertificateTitle; //道路运输证标题

    private AppCompatImageView vehicleLicenseAsterisk; //行驶证证件异常标识
    private AppCompatTextView vehicleLicenseTitleEnd; //行驶证标题结尾提示
    private AppCompatImageView roadCertificateAsterisk; //道路运输证证件异常标识
    private AppCompatTextView roadCertificateTitleEnd; //道路运输证标题结尾提示

    @Override
    public int getLayoutId() {
        return R.layout.car_warning_update_activity;
    }

    @Override
    public void initView() {
        vehicleLicenseLayout = findViewById(R.id.ll_vehicle_license);
        vehicleLicenseFrontImage = findViewById(R.id.img_vehicle_license_front_photo);
        vehicleLicenseBackImage = findViewById(R.id.img_vehicle_license_reverse_photo);
        basicInfoTitle = findViewById(R.id.tv_basic_info_title);
        plateNoEdit = findViewById(R.id.et_plate_no);
        vehicleLicenseEndDateView = findViewById(R.id.tv_vehicle_license_end_date);
        roadCertificateLayout = findViewById(R.id.ll_road_certificate);
        carHeadImage = findViewById(R.id.img_car_head_photo);
        headTitle = findViewById(R.id.tv_head_title);
        headTitleTwo = findViewById(R.id.tv_head_title_two);
        roadTransportNoEdit = findViewById(R.id.et_road_transport_license_no);
        roadTransportEndDateView = findViewById(R.id.tv_road_transport_license_end_date);
        submitButton = findViewById(R.id.sb_update);
        vehicleLicenseTitle = findViewById(R.id.tv_vehicle_license_title);
        roadCertificateTitle = findViewById(R.id.tv_road_certificate_title);
        vehicleLicenseAsterisk = findViewById(R.id.iv_asterisk_vehicle_license_title);
        vehicleLicenseTitleEnd = findViewById(R.id.tv_vehicle_license_title_end);
        roadCertificateAsterisk = findViewById(R.id.iv_asterisk_road_certificate_title);
        roadCertificateTitleEnd = findViewById(R.id.tv_road_certificate_title_end);

        // onClick tells these six views apart by identity. No other view on the screen routes taps
        // to it.
        setOnClickListener(carHeadImage, vehicleLicenseFrontImage, vehicleLicenseBackImage,
                roadTransportEndDateView, vehicleLicenseEndDateView, submitButton);
    }

    @Override
    public void initData() {
        actionLabels.add("拍照");
        actionLabels.add("查看");
        actionLabels.add("删除");
        actionTypes.add(new TypeBean("拍照","1"));
        actionTypes.add(new TypeBean("查看","2"));
        actionTypes.add(new TypeBean("删除","3"));
        mmkv = MMKV.defaultMMKV();
        warningDays = mmkv.decodeInt("licenceWarningDays", 60);
        carId = getString("intent_id");
        if (carId == null) {
            showToast("数据错误！");
            finish();
        }
        updateBean = new CarCertificateUpdateBean(carId);
        // The screen is filled only when this asynchronous request succeeds. On failure carData
        // stays null and no labels, texts or photos are set.
        loadCarDetail();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The submit branch checks each section whose update type is above zero, in order. The
        // first failed check shakes the offending view, puts the button in its error state for
        // three seconds, shows a toast and returns before anything is sent. Otherwise it counts
        // the certificates whose end date actually changed.
        if (view == submitButton) {
            hideKeyboard(getCurrentFocus());
            int certificateNum = 0; //是否有可以修改的证书
            String warningHint = ""; //警告提示

            if (carData.vehicleLicenseUpdateType > 0) { //更新行驶证
                if (StringUtils.isEmpty(frontPhotoUrl)) { //检查行驶证主页照
                    vehicleLicenseFrontImage.startAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    toast("请拍摄行驶证正页照");
                    return;
                } else if (StringUtils.isEmpty(backPhotoUrl)) { //检查行驶证副页照
                    vehicleLicenseBackImage.startAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    toast("请拍摄行驶证副页照");
                    return;
                } else if (StringUtils.isEmpty(vehicleLicenseEndDateView.getText().toString())) { //检查行驶证有效期
                    vehicleLicenseEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    toast(getString(R.string.hint_select_date));
                    return;
                } else if (carData.vehicleLicenseUpdateType == 2 &&
                        DateUtils.getTimeSpanByNow(vehicleLicenseEndDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                    //检查行驶证是否过期
                    vehicleLicenseEndDateView.startAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.shake_anim));
                    // Only an already-expired licence (type 2) refuses a past end date. For a
                    // near-expiry licence (type 1) any non-empty date passes this check.
                    submitButton.showError(3000L);
                    toast("行驶证有效期已过期！请更新");
                    return;
                }
                //更新行驶证有效期
                updateBean.drivingLicenseValidity = DateUtils.string2Millis(
                        vehicleLicenseEndDateView.getText().toString(), "yyyy-MM-dd");
                // A new end date counts as an update only when its millis differ from the stored
                // ones. For example, picking the stored date again does not copy the two licence
                // photos into updateBean. It nulls the validity and adds a line to the warning
                // text instead.
                if (updateBean.drivingLicenseValidity != carData.drivingLicenseValidity) {
                    certificateNum += 1;
                    updateBean.drivingLicenseFrontPhoto = frontPhotoUrl;
                    updateBean.drivingLicenseBackPhoto = backPhotoUrl;
                } else {
                    updateBean.drivingLicenseValidity = null;
                    warningHint += "未更新行驶证证件！" + "\n";
                }
            }

            if (carData.roadTransportCertificateUpdateType > 0) { //更新运输证件
                if (StringUtils.isEmpty(headPhotoUrl)) { //检查道路运输证照片
                    carHeadImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    toast("请拍摄道路运输证照片");
                    return;
                } else if (StringUtils.isEmpty(roadTransportEndDateView.getText().toString())) { //检查运输证有效期
                    roadTransportEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    toast(getString(R.string.hint_select_date));
                    return;
                } else if (carData.roadTransportCertificateUpdateType == 2 &&
                        DateUtils.getTimeSpanByNow(roadTransportEndDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                    //检查运输证是否过期
                    roadTransportEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    toast("道路运输证有效期已过期！请更新");
                    return;
                }
                //更新道路运输证有效期
                updateBean.loadLicenseValidity = DateUtils.string2Millis(roadTransportEndDateView.getText().toString(), "yyyy-MM-dd");
                // The same rule applies to the road transport certificate, whose picture travels
                // in the head-photo field only.
                if (updateBean.loadLicenseValidity != carData.loadLicenseValidity) {
                    certificateNum += 1;
                    updateBean.carHeardPhoto = headPhotoUrl;
                } else {
                    updateBean.loadLicenseValidity = null;
                    warningHint += "未更新道路运输证证件！" + "\n";
                }
            }

            // Nothing is sent when every shown section kept its date, or when no section is shown
            // because both update types are zero.
            if (certificateNum == 0) {
                toast("请正确更新证件信息！");
                submitButton.showError(3000L);
            } else {
                // Some shown certificate was left unchanged. The dialog's continue button calls
                // submitCertificateUpdate through SubmitConfirmListener, and its cancel button
                // resets the submit button through ResetButtonCancelListener.
                if (StringUtils.isNotEmpty(warningHint)) {
                    new Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("警告", warningHint,
                                    "取消", "继续提交", new SubmitConfirmListener(this), new ResetButtonCancelListener(this), false)
                            .show();
                } else {
                    submitCertificateUpdate();
                }
            }
        } else {
            // A photo tap records which picture is being replaced before opening the popup. The
            // popup's view and delete actions get the URL stored in carData, not the working URL.
            if (view == vehicleLicenseFrontImage) {//更新行驶证主页照
                photoType = 5;
                showExamplePhotoPopup(carData.drivingLicenseFrontPhoto);
            } else if (view == vehicleLicenseBackImage) {//更新行驶证副页照
                photoType = 6;
                showExamplePhotoPopup(carData.drivingLicenseBackPhoto);
            } else if (view == carHeadImage) {//更新道路运输证照片
                photoType = 101;
                showExamplePhotoPopup(carData.carHeardPhoto);
            } else if (view == vehicleLicenseEndDateView) {//更新行驶证有效期
                // The licence date picker opens only once the working back-page URL differs from
                // the stored one, that is, after a new back photo. OCR of that page may already
                // have filled the date.
                if (backPhotoUrl != null && !carData.drivingLicenseBackPhoto.equals(backPhotoUrl)) {
                    showDatePicker(2);
                } else
                    toast("请先更新驾驶证副页照片！");
            } else if (view == roadTransportEndDateView) { //更新运输证有效期
                // The same gate applies to the road transport date: a new road transport photo
                // must first replace the stored one.
                if (headPhotoUrl != null && !carData.carHeardPhoto.equals(headPhotoUrl)) {
                    showDatePicker(5);
                } else
                    toast("请先更新道路运输证照片！");
            }
        }
    }

    //显示示例图Popup
    private void showExamplePhotoPopup(String photoUrl) {
        // Chooses the example title, tip and image for the current photoType. For any other type,
        // the values left by the previous call stay in place.
        switch (photoType) {
            case 101://道路运输证
                examplePhotoTitle = "道路运输证照片";
                examplePhotoTip = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                break;
            case 6: //行驶证副页
                examplePhotoTitle = "行驶证副页照片";
                examplePhotoTip = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                break;
            case 5: //行驶证主页
                examplePhotoTitle = "行驶证主页照片";
                examplePhotoTip = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                break;
            default:
                break;
        }
        // The builder is set to destroy the popup on dismiss, so a fresh one is built for each
        // tap. The field lets onDismiss read the user's choice from it.
        examplePopup = new ExamplePhotoPopup(getActivity(), examplePhotoTitle, examplePhotoTip, exampleImageRes, actionTypes);
        new Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView view) {
                        super.onCreated(view);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The chosen action runs after the popup has closed. Any value other than
                        // 1, 2 or 3 leads to no action.
                        String selectValue = examplePopup.getSelectedValue();
                        // Take photo. Without all three permissions, it first explains why they
                        // are needed and requests them only if the user agrees, then returns. The
                        // picker opens from here only when the permissions are already granted.
                        if ("1".equals(selectValue)) {
                            // 检查相机和存储权限授予情况
                            if (!XXPermissions.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                //请求授予相机和存储权限
                                new Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //用户点击同意
                                                        requestCameraAndStoragePermissions();
                                                    }
                                                },
                                                new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！" +
                                                                "无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                }, false)
                                        .show();
                                return;
                            }
                            // Only the first selected image is compressed. It uses the photoType
                            // that is current when the picker returns.
                            ImageSelectActivity.start(CarCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    //压缩照片并上传
                                    compressPhoto(photoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else if ("2".equals(selectValue)) {
                            // View previews the URL stored in carData, converted to a visit URL.
                            // With a single image the start index size() - 1 is 0.
                            if (StringUtils.isNotEmpty(photoUrl)) {
                                List<String> imgs = new ArrayList<>();
                                imgs.add(MapUtils.getFileVisitUrl(photoUrl));
                                ImagePreviewActivity.start(CarCertificateUpdateActivity.this, imgs, imgs.size() - 1);
                            } else {
                                showToast("没有照片呀");
                            }
                        } else if ("3".equals(selectValue)) {
                            // Delete requires a stored photo but clears the working URL for this
                            // photoType, then reloads the thumbnails. For the back page or the
                            // road transport photo, this also makes the matching date picker
                            // refuse to open and the submit check fail.
                            if (StringUtils.isNotEmpty(photoUrl)) {
                                switch (photoType) {
                                    case 101://道路运输证
                                        headPhotoUrl = null;
                                        break;
                                    case 6: //行驶证副页
                                        backPhotoUrl = null;
                                        break;
                                    case 5: //行驶证主页
                                        frontPhotoUrl = null;
                                        break;
                                    default:
                                        break;
                                }
                                loadPhotoImages();
                            } else {
                                showToast("请先拍照！");
                            }
                        }
                        super.onDismiss(popupView);
                    }
                }).asCustom(examplePopup)
                .show();
    }

    //提交车辆注册信息
    private void submitCarRegister() {
        // Posts the whole carData as a registration together with its driver id. onEnd resets the
        // button when the request ends. The delayed success or error state comes afterwards.
        EasyHttp.post(this)
                .api(new CarRegisterApi()
                        .setCar(carData)
                        .setDriverid(carData.driverId))
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        getSubmitButton(CarCertificateUpdateActivity.this).reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        getSubmitButton(CarCertificateUpdateActivity.this).showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> bean) {
                        showToast("资料提交成功，请耐心等待审核！");
                        // On success it waits one second, shows the button's success state and
                        // sets RESULT_OK with carData under intent_result_data. It finishes a
                        // second later.
                        postDelayed(() -> {
                            getSubmitButton(CarCertificateUpdateActivity.this).showSucceed();
                            setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
                            postDelayed(CarCertificateUpdateActivity.this::finish, 1000);
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure, after super.onFail, the button shows its error state for
                        // three seconds, starting one second later.
                        postDelayed(() -> {
                            getSubmitButton(CarCertificateUpdateActivity.this).showError(3000);
                        }, 1000);
                    }
                });
    }

    //加载车辆信息
    private void loadCarDetail() {
        EasyHttp.get(this)
                .api(new GetCarDetailApi()
                        .setTruckId(carId))
                .request(new HttpCallback<HttpData<CarDataBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<CarDataBean> bean) {
                        // bean.getData() is used without a null check, so the response must carry
                        // a car.
                        if (bean != null) {
                            carData = bean.getData();
                            if (StringUtils.isNotEmpty(carData.vehicleLicenseDate)) { //行驶证
                                // The date fields hold remaining-day counts as strings and must
                                // parse as integers, or parseInt throws. With warningDays 60, a
                                // count of 30 gives type 1. A count of 0 or below gives type 2. A
                                // count of 60 or more leaves the type as delivered.
                                int day = Integer.parseInt(carData.vehicleLicenseDate);
                                if (day < warningDays) {
                                    if (day > 0) { //临期预警
                                        carData.vehicleLicenseUpdateType = 1;
                                    } else { //已过期
                                        carData.vehicleLicenseUpdateType = 2;
                                    }
                                }
                            }
                            if (StringUtils.isNotEmpty(carData.roadTransportCertificateDate)) { //道路运输证
                                // The road transport certificate is classified by the same rule.
                                int day2 = Integer.parseInt(carData.roadTransportCertificateDate);
                                if (day2 < warningDays) {
                                    if (day2 > 0) {  //临期预警
                                        carData.roadTransportCertificateUpdateType = 1;
                                    } else {  //已过期
                                        carData.roadTransportCertificateUpdateType = 2;
                                    }
                                }
                            }
                            updateExpiryLabels();
                        }
                    }
                });
    }

    //更新证件预警标识
    private void updateExpiryLabels() {
        // Type 1 shows an orange near-expiry suffix and hides the asterisk. Type 2 shows a red
        // expired suffix and shows the asterisk. Any other type leaves both views as laid out.
        if (carData.vehicleLicenseUpdateType == 1) { //行驶证临期证件预警
            vehicleLicenseTitleEnd.setVisibility(View.VISIBLE);
            vehicleLicenseTitleEnd.setText("（临期预警）");
            vehicleLicenseAsterisk.setVisibility(View.GONE);
            vehicleLicenseTitleEnd.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
        } else if (carData.vehicleLicenseUpdateType == 2) {  //行驶证过期证件预警
            vehicleLicenseTitleEnd.setVisibility(View.VISIBLE);
            vehicleLicenseTitleEnd.setText("（已过期）");
            vehicleLicenseTitleEnd.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            vehicleLicenseAsterisk.setVisibility(View.VISIBLE);
        }
        if (carData.roadTransportCertificateUpdateType == 1) {//道路运输证临期证件预警
            roadCertificateTitleEnd.setVisibility(View.VISIBLE);
            roadCertificateTitleEnd.setText("（临期预警）");
            roadCertificateAsterisk.setVisibility(View.GONE);
            roadCertificateTitleEnd.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
        } else if (carData.roadTransportCertificateUpdateType == 2) {//道路运输证过期证件预警
            roadCertificateTitleEnd.setVisibility(View.VISIBLE);
            roadCertificateTitleEnd.setText("（已过期）");
            roadCertificateAsterisk.setVisibility(View.VISIBLE);
            roadCertificateTitleEnd.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
        }
        // A section is shown only when its type is above zero, which is the same condition onClick
        // uses to validate and submit it.
        vehicleLicenseLayout.setVisibility(carData.vehicleLicenseUpdateType > 0 ? View.VISIBLE : View.GONE);
        roadCertificateLayout.setVisibility(carData.roadTransportCertificateUpdateType > 0 ? View.VISIBLE : View.GONE);

        // The working URLs start equal to the stored ones, so both date pickers stay closed until
        // a new photo is taken.
        headPhotoUrl = carData.carHeardPhoto;
        frontPhotoUrl = carData.drivingLicenseFrontPhoto;
        backPhotoUrl = carData.drivingLicenseBackPhoto;
        // The plate is shown upper-cased, or empty when missing. A matching OCR result later
        // overwrites it with the recognised text.
        plateNoEdit.setText(StringUtils.defaultIfEmpty(carData.platenum, "").toUpperCase());
        roadTransportNoEdit.setText(StringUtils.defaultIfEmpty(carData.roadtransportcertificatenumber, ""));
        // A non-positive millis value means no date and is shown as empty. Submit validation
        // rejects an empty date for a shown section.
        roadTransportEndDateView.setText(carData.loadLicenseValidity <= 0 ? "" :
                DateUtils.millis2String(carData.loadLicenseValidity, "yyyy-MM-dd"));
        vehicleLicenseEndDateView.setText(carData.drivingLicenseValidity > 0 ? DateUtils.millis2String(
                carData.drivingLicenseValidity, "yyyy-MM-dd") : "");
        loadPhotoImages();
    }

    /**
     * 显示日期选择器
     *
     * @param dateType 2 行驶证有效期  5 道路运输证有效期
     */
    private void showDatePicker(int dateType) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int selectedYear, int selectedMonth, int selectedDay) {
                // Month and day are not zero-padded, so month 7 and day 5 yield "year-7-5". Both
                // this check and the submit code parse that text with the yyyy-MM-dd pattern.
                String dateStr = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                switch (dateType) {
                    case 2:
                        // A date whose parsed millis lie before the current time is refused, and
                        // the field keeps its previous text.
                        if (DateUtils.string2Millis(dateStr, "yyyy-MM-dd") < DateUtils.getNowMillis()) {
                            showToast("终止日期不可早于当前日期");
                        } else {
                            vehicleLicenseEndDateView.setText(dateStr);
                        }
                        break;
                    case 5:
                        if (DateUtils.string2Millis(dateStr, "yyyy-MM-dd") < DateUtils.getNowMillis()) {
                            showToast("终止日期不可早于当前日期");
                        } else
                            roadTransportEndDateView.setText(dateStr);
                        break;
                    default:
                        break;
                }
            }
        });
        layout.setDateMode(0);
        int year = Integer.parseInt("1900");
        int month = Integer.parseInt("01");
        int day = Integer.parseInt("01");
        int yearEnd = Integer.parseInt("3000");
        int monthEnd = Integer.parseInt("07");
        int dayEnd = Integer.parseInt("01");
        // The variable named today holds the upper bound 3000-07-01, and endTime holds the current
        // date. setRange takes start, end and initial selection, so the wheel opens on the current
        // date within 1900-01-01 to 3000-07-01.
        DateEntity startTime = DateEntity.target(year, month, day);
        DateEntity today = DateEntity.target(yearEnd, monthEnd, dayEnd);
        DateEntity endTime = DateEntity.today();
        layout.setRange(startTime, today, endTime);
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Shown when OCR reads a plate that differs from carData.platenum, and the message repeats the
     * stored plate. Ignore only closes the dialog; contact service places the call through
     * CallServiceListener.
     */
    @Permissions(Manifest.permission.CALL_PHONE)
    private void showDriverWarningDialog() {
        new Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告", "当前行驶证照片识别出的行驶证信息与原账号信息不一致，请保持车牌号码与以下信息一致。\n 车牌号码：【" + carData.platenum + "】" + "\n如有疑问，请联系平台客服：4001234567", "忽略", "联系客服", new CallServiceListener(this), new CancelIgnoreListener(this), false)
                .show();
    }

    /**
     * 请求camera授权
     */
    private void requestCameraAndStoragePermissions() {
        // Requests the two storage permissions and the camera together. The picker opens only when
        // all three are granted, either here or on return from the settings page.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The never flag means at least one permission was permanently denied, so only the
                // system settings page can still grant it.
                if (never) {
                    ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            ImageSelectActivity.start(CarCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    //压缩照片并上传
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
                // onGranted can fire for a partial grant. Without all three permissions the picker
                // is not opened.
                if (all) {
                    //用户同意授权
                    ImageSelectActivity.start(CarCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectListener() {
                        @Override
                        public void onSelected(List<String> data) {
                            //压缩照片并上传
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


    /**
     * 压缩照片
     */
    private void compressPhoto(int type, File newFile) {
        //压缩图片
        OnCompressSinglePicListener compressCallBack = new OnCompressSinglePicListener() {
            // The loading dialog shown here stays up through the upload. recognizeAndUploadImage
            // closes it in onEnd, and onError closes it if compression fails.
            @Override
            public void onStart() {
                timber.log.Timber.d("EasyImgCompress============onStart");
                showDialog();
            }

            @Override
            public void onSuccess(File file) {
                timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                //发送识别
                recognizeAndUploadImage(type, file);
            }

            @Override
            public void onError(String message) {
                timber.log.Timber.d("EasyImgCompress=====onError error = %s", message);
                showToast("图片压缩失败！");
                hideDialog();
            }
        };
        // maxPx(1200) and maxSize(250) bound the compressed image's pixel size and file size
        // before it is sent.
        com.easy.imgcompress.EasyImgCompress
                .withSinglePic(getActivity(), newFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(compressCallBack)
                .start();

    }

    /**
     * 识别并上传照片
     *
     * @param file img file
     */
    private void recognizeAndUploadImage(int type, File file) {

        // This local photoType holds the OCR type string from MapUtils and hides the int field of
        // the same name inside this method. The parameter type still holds the 5, 6 or 101 code.
        String photoType = MapUtils.getOcrPhotoType(type);
        // Photos that MapUtils maps to NO_OCR_PHOTO are uploaded as plain files. Only type 101
        // keeps the returned file name; for other types it is discarded.
        if ("NO_OCR_PHOTO".equals(photoType)) {
            EasyHttp.post(this).api(new UploadFileApi().setFile(file)).request(new HttpCallback<HttpData<FileBean>>(this) {
                @Override
                public void onEnd(Call call) {
                    hideDialog();
                    super.onEnd(call);
                }

                @Override
                public void onSucceed(HttpData<FileBean> result) {
                    // A null file name is stored as an empty string, which the submit check treats
                    // as no photo.
                    String newUrl = StringUtils.nullToEmpty(result.getData().fileName);
                    switch (type) {
                        case 101://道路运输证
                            headPhotoUrl = newUrl;
                            break;
                        default:
                            break;
                    }
                    loadPhotoImages();
                }
            });
        } else {
            EasyHttp.post(this).api(new UniversalOCRApi()
                    .setType(photoType)
                    .setFile(file)).request(new HttpCallback<HttpData<OCRBean>>(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSucceed(HttpData<OCRBean> result) {
                    // Walks the recognised word/value pairs. A photo URL is kept only when its
                    // expected word is found and passes its check, so an image without those words
                    // is not stored.
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean wordsBean : result.getData().info) {
                            // Front page: a plate that differs from carData.platenum opens the
                            // mismatch warning and ends the loop, leaving frontPhotoUrl unchanged.
                            // A matching plate is shown, becomes the front photo's source when
                            // type is 5, and causes the compressed local file to be deleted.
                            if ("号牌号码".equals(wordsBean.word)) {
                                //判断识别出号牌号码是否与车辆信息匹配
                                if (!carData.platenum.equals(StringUtils.nullToEmpty(wordsBean.value))) {
                                    showDriverWarningDialog();
                                    break;
                                }
                                //显示号牌号码
                                plateNoEdit.setText(StringUtils.nullToEmpty(wordsBean.value));
                                switch (type) {
                                    case 5: //行驶证正页
                                        frontPhotoUrl = StringUtils.defaultIfEmpty(result.getData().url, "");
                                        break;
                                    default:
                                        break;
                                }
                                loadPhotoImages();
                                FileUtils.delete(file);
                            } else if ("检验记录".equals(wordsBean.word)) {
                                if (StringUtils.isNotEmpty(wordsBean.value)) {
                                    String monthStr = StringUtils.split(wordsBean.value, "月")[0] + "月";
                                    String endDate = DateUtils.getDaysOfMonth(DateUtils.getYear(monthStr, "yyyy年MM月"), DateUtils.getMonth(monthStr, "yyyy年MM月"))
                                            + "日";
                                    long time = DateUtils.string2Millis(monthStr + endDate, "yyyy年MM月dd日");
                                    // A date already past rejects the back photo. backPhotoUrl is
                                    // cleared whatever the type, the compressed file is kept, and
                                    // the whole handler returns, skipping any remaining words.
                                    if (time < DateUtils.getNowMillis()) {
                                        showToast("行驶证有效期不可早于当前日期");
                                        backPhotoUrl = null;
                                        loadPhotoImages();
                                        return;
                                    } else {
                                        // Otherwise the OCR URL becomes the back photo when type
                                        // is 6. The recognised date fills the licence end date as
                                        // if it had been picked by hand, which also satisfies the
                                        // empty-date check at submit.
                                        switch (type) {
                                            case 6://行驶证副页
                                                backPhotoUrl = StringUtils.defaultIfEmpty(result.getData().url, "");
                                                break;
                                            default:
                                                break;
                                        }
                                        loadPhotoImages();
                                        FileUtils.delete(file);
                                        vehicleLicenseEndDateView.setText(StringUtils.nullToEmpty(
                                                DateUtils.millis2String(time, "yyyy-MM-dd")
                                        ));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEnd(Call call) {
                    hideDialog();
                    super.onEnd(call);
                }
            });
        }
    }

    //加载照片
    private void loadPhotoImages() {
        // Reloads all three thumbnails from the working URLs, so every change to them is made
        // visible by calling this method. Corners are rounded by 4 dp converted to pixels after a
        // center crop; for example, 12 px on a density-3 screen.
        GlideApp.with(this)
                .load(StringUtils.defaultIfEmpty(MapUtils.getFirstFileUrl(frontPhotoUrl), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()))))
                .into(vehicleLicenseFrontImage);
        GlideApp.with(this)
                .load(StringUtils.defaultIfEmpty(MapUtils.getFirstFileUrl(backPhotoUrl), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()))))
                .into(vehicleLicenseBackImage);
        GlideApp.with(this)
                .load(StringUtils.defaultIfEmpty(MapUtils.getFirstFileUrl(headPhotoUrl), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()))))
                .into(carHeadImage);
    }

    void submitCertificateUpdate() {
        // Sends the truck id and updateBean's fields. The validity left null in onClick marks the
        // certificate that was not updated. Because onEnd does nothing here, the button leaves its
        // progress state only through the delayed showSucceed or showError below.
        EasyHttp.post(this)
                .api(new CarCertificateUpdateApi()
                        .setTruckid(carData.truckid)
                        .setCarHeardPhoto(updateBean.carHeardPhoto)
                        .setDrivingLicenseBackPhoto(updateBean.drivingLicenseBackPhoto)
                        .setDrivingLicenseFrontPhoto(updateBean.drivingLicenseFrontPhoto)
                        .setDrivingLicenseValidity(updateBean.drivingLicenseValidity)
                        .setLoadLicenseValidity(updateBean.loadLicenseValidity)
                )
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        getSubmitButton(CarCertificateUpdateActivity.this).showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> bean) {
                        showToast("证件更新成功，请耐心等待审核！");
                        // Success waits one second before the success state and another second
                        // before finishing. No result is set, so the callback in start() sees null
                        // data and calls neither listener method.
                        postDelayed(() -> {
                            getSubmitButton(CarCertificateUpdateActivity.this).showSucceed();
                            postDelayed(CarCertificateUpdateActivity.this::finish, 1000);
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                            getSubmitButton(CarCertificateUpdateActivity.this).showError(3000);
                        }, 1000);
                    }
                });
    }

    /**
     * Package-level accessor that lets the dialog listener classes reach the private submit
     * button.
     */
    static SubmitButton getSubmitButton(CarCertificateUpdateActivity activity) {
        return activity.submitButton;
    }

    /**
     * Contract for callers of start(). onResult receives the intent_result_data extra when the
     * screen ends with RESULT_OK. onCancel handles any other result code that still carries data.
     */
    public interface ResultListener {
        void onResult(String carData);

        void onCancel();
    }

    /**
     * Opens the screen for a car id and routes its result to the listener. With a null listener or
     * null result data, nothing is called.
     */
    @Log
    public static void start(BaseActivity activity, String carId, CarCertificateUpdateActivity.ResultListener listener) {
        Intent intent = new Intent(activity, CarCertificateUpdateActivity.class);
        intent.putExtra("intent_id", carId);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onResult(data.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }


    /** Variant name of toast(CharSequence). */
    void showToast(CharSequence text) {
        toast(text);
    }

}
