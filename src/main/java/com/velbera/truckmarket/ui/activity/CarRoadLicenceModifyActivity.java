/*
 * Lets the user edit a vehicle's road transport certificate: two photos, the certificate number
 * and its expiry date. initData reads a CarDataBean from the "intent_data" extra and fillData
 * copies it into the views. Tapping a photo opens a popup to take, view or delete that photo.
 * Taking one runs through a permission check, image selection, compression and upload, then writes
 * the returned file name into the bean. Submit validates the fields, asks for confirmation, posts
 * the update, returns the bean as the activity result and finishes. carData is the shared state
 * every path mutates, and photoType tells the popup callbacks which slot they act on.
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
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarRoadLicenceUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.util.GBMBKBUtil;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 道路运输证信息修改界面
 */
public final class CarRoadLicenceModifyActivity extends AppActivity {
    private MMKV mmkvStore;
    private ExamplePhotoPopup examplePopup;
    /**
     * Vehicle record received through the "intent_data" extra. Photo uploads, deletions, the date
     * pick and submit all write into this one object, and submitUpdate hands it back as the result
     * under "intent_result_data".
     */
    private CarDataBean carData;
    private AppCompatTextView remarkView;
    private AppCompatTextView licenseTitleView;
    private AppCompatImageView carHeadPhotoView;
    private TextView headTitleView;
    private TextView headTitleTwoView;
    private AppCompatImageView carEndPhotoView;
    private TextView endTitleView;
    private TextView endTitleTwoView;
    private AppCompatEditText licenseNoEdit;
    private AppCompatTextView licenseEndDateView;
    private SubmitButton submitButton;

    /**
     * Set by applyCarType when the category's "registCarType" dictionary value is "1". It switches
     * prompts and popup titles between the two-certificate wording and the single-vehicle wording
     * (second slot is a car-tail photo). It stays false when applyCarType returns early.
     */
    private boolean isTractor = false;

    //图片信息类型
    private int photoType = 101;
    //照片弹窗标题
    private String photoTitle;
    //照片弹窗示例图片
    private int exampleImageRes = -100;
    //照片弹窗提示内容
    private String photoTip;
    //照片示例弹窗类型选择数据
    private List<TypeBean> typeList = new ArrayList<>();
    private int pendingValue;

    @Override
    public int getLayoutId() {
        return R.layout.car_road_licence_activity;
    }

    /**
     * Routes taps on submit, both photo views and the expiry-date text to onClick. The licence
     * number field is registered with InputTextManager with the submit button as its main view.
     */
    @Override
    public void initView() {
        remarkView = findViewById(R.id.tv_road_certificate_title_end);
        licenseTitleView = findViewById(R.id.tv_road_license_title);
        carHeadPhotoView = findViewById(R.id.img_car_head_photo);
        headTitleView = findViewById(R.id.tv_head_title);
        headTitleTwoView = findViewById(R.id.tv_head_title_two);
        carEndPhotoView = findViewById(R.id.img_car_end_photo);
        endTitleView = findViewById(R.id.tv_end_title);
        endTitleTwoView = findViewById(R.id.tv_end_title_two);
        licenseNoEdit = findViewById(R.id.et_road_transport_license_no);
        licenseEndDateView = findViewById(R.id.tv_road_transport_license_end_date);
        submitButton = findViewById(R.id.sb_update);

        setOnClickListener(submitButton, carHeadPhotoView, carEndPhotoView,
                licenseEndDateView);

        InputTextManager.with(this)
                .addView(licenseNoEdit)
                .setMain(submitButton)
                .build();
    }

    /**
     * The TypeBean codes "1", "2" and "3" are the values the popup's onDismiss compares against
     * getSelectType to choose take, view or delete, so they must stay in step with that method.
     */
    @Override
    public void initData() {
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        mmkvStore = MMKV.defaultMMKV();

        carData = (CarDataBean) getParcelable("intent_data");
        // A missing or wrong extra toasts and finishes before fillData runs. Later methods
        // dereference carData without a null check and rely on this early return.
        if (carData == null) {
            showToast("数据错误！");
            finish();
            return;
        }

        fillData();
    }

    /**
     * 返回键：提示资料未保存
     */
    @Override
    public void onBackPressed() {
        // Back is intercepted with a confirm dialog instead of calling super. Only the "退出" button
        // finishes; the cancel listener does nothing, so the page and its unsaved edits stay as
        // they were.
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
    }

    /**
     * Hides the keyboard first, then dispatches on the tapped view. For submit the checks run in a
     * fixed order: head photo, tail photo, licence number, expiry. The first failing check shakes
     * its view, puts the button in its error state for 3000 ms, toasts, and skips the remaining
     * checks.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            // carHeardPhoto and carTailPhoto hold the uploaded file names, so a photo counts as
            // present only after uploadImage succeeds or when the incoming bean already had it.
            if (StringUtils.isEmpty(carData.carHeardPhoto)) {
                carHeadPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showTip(isTractor ? "请拍摄牵引车道路行驶证照片" : "请拍摄道路行驶证照片");
                return;
            }

            if (StringUtils.isEmpty(carData.carTailPhoto)) {
                carEndPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showTip(isTractor ? "请拍摄挂车道路行驶证照片" : "请拍摄车尾照片");
                return;
            }

            if (StringUtils.isEmpty(licenseNoEdit.getText().toString())) {
                licenseNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showTip(getString(R.string.hint_txt_road_transport_license_no));
                return;
            }

            //校验有效期
            if (DateUtils.getTimeDiffByCurrent(licenseEndDateView.getText().toString(), "yyyy-MM-dd") >= 0) {
                carData.roadtransportcertificatenumber = licenseNoEdit.getText().toString().trim();
                carData.loadLicenseValidity = DateUtils.parseLong(licenseEndDateView.getText().toString(), "yyyy-MM-dd");

                // dismissOnTouchOutside is set twice and FALSE is the later call. Together with
                // dismissOnBackPressed(FALSE) the dialog closes only through its buttons.
                // ConfirmListener runs submitUpdate, and CancelListener resets the submit button.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(Boolean.TRUE)
                        .dismissOnTouchOutside(Boolean.FALSE)
                        .dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", "是否提交修改？", "取消", "提交", new ConfirmListener(this), new CancelListener(this), false)
                        .show();
            } else {
                licenseEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showTip("道路运输证有效期已过期！请修改");
            }

            return;
        }

        // photoType must be set before showExamplePhoto, because both the popup text and the
        // dismiss callbacks read this field to pick the slot (101 head, 102 tail).
        if (view == carHeadPhotoView) {
            photoType = 101;
            showExamplePhoto(carData.carHeardPhoto);
            return;
        }

        if (view == carEndPhotoView) {
            photoType = 102;
            showExamplePhoto(carData.carTailPhoto);
            return;
        }

        if (view == licenseEndDateView) {
            showDatePicker();
        }
    }

    /**
     * Picks title, tip and sample image from photoType, then shows ExamplePhotoPopup with the
     * three actions. The user's choice is acted on in onDismiss. imgUrl is the value captured when
     * the popup opened, so view and delete use the photo that existed at that moment.
     */
    private void showExamplePhoto(String imgUrl) {
        switch (photoType) {
            case 101:
                // In tractor mode both slots show the same road-transport sample image. In
                // single-vehicle mode slot 102 is a car-tail photo with its own sample.
                if (isTractor) {
                    photoTitle = "牵引车道路运输证照片";
                    photoTip = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                } else {
                    photoTitle = "道路运输证照片";
                    photoTip = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                }
                exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                break;
            case 102:
                if (isTractor) {
                    photoTitle = "挂车道路运输证照片";
                    photoTip = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                } else {
                    photoTitle = "车尾照片";
                    photoTip = "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_car_end;
                }

                break;
            case 103:
                photoTitle = "人车合照";
                photoTip = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_car_goods_example;
                break;
            // Types 104 and 8 pass -100 instead of a mipmap id, the same value exampleImageRes
            // starts with. For an unmatched type the default branch keeps the previous title, tip
            // and image.
            case 104:
                photoTitle = "挂靠协议照片";
                photoTip = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 105:
                photoTitle = "行驶证年审页照片";
                photoTip = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_year_validity;
                break;
            case 5:
                photoTitle = "行驶证主页照片";
                photoTip = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                break;
            case 6:
                photoTitle = "行驶证副页照片";
                photoTip = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                break;
            case 8:
                photoTitle = "保险证明照片";
                photoTip = "请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            default:
                break;
        }

        // Stored in a field so the dismiss callback can read the selected action from this
        // instance. isDestroyOnDismiss means a new popup is built on every tap.
        examplePopup = new ExamplePhotoPopup(getActivity(), photoTitle, photoTip, exampleImageRes, typeList);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The selection is read after the popup closes. An empty or unmatched
                        // value falls through every branch and only the super call runs.
                        String selectType = examplePopup.getSelectType();
                        if ("1".equals(selectType)) {
                            //已开启相机权限和存储权限，可使用
                            if (XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                ImageSelectActivity.selectImage(CarRoadLicenceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                    @Override
                                    public void onSelected(List<String> data) {
                                        // Only the first returned path is used. photoType is read
                                        // at this point, when selection returns, not when the
                                        // popup opened.
                                        compressImage(photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                //没有打开相机和存储权限 弹框说明
                            } else {
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(Boolean.FALSE)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestCameraPermissions();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false)
                                        .show();
                                // Returning here skips super.onDismiss for the path where
                                // permissions are missing.
                                return;
                            }

                        } else if ("2".equals(selectType)) {
                            //查看照片
                            if (!StringUtils.isNotEmpty(imgUrl)) {
                                toast("没有照片呀");
                            } else {
                                ArrayList<String> photos = new ArrayList<>();
                                // A single preview URL goes into the list, so the start index
                                // size()-1 is 0.
                                photos.add(DictUtils.getPreviewUrl(imgUrl));
                                ImagePreviewActivity.start(CarRoadLicenceModifyActivity.this, photos, photos.size() - 1);
                            }
                        } else if ("3".equals(selectType)) {
                            //删除照片
                            if (!StringUtils.isNotEmpty(imgUrl)) {
                                toast("请先拍照！");
                            } else {
                                // Clears only the local bean field matching the slot, then redraws
                                // the thumbnails from the cleared fields. Nothing is sent to the
                                // server until submit.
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
                                    case 5:
                                        carData.drivingLicenseFrontPhoto = null;
                                        break;
                                    case 6:
                                        carData.drivingLicenseBackPhoto = null;
                                        break;
                                    case 8:
                                        carData.insurancecertificatefileid = null;
                                        break;
                                    default:
                                        break;
                                }
                                loadPhotos();
                            }
                        }
                        // Reached after view, delete, an allowed take, or no selection.
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePopup)
                .show();
    }

    /**
     * Requests storage and camera together. When the denial is permanent (never is true), it sends
     * the user to the system permission page and opens image selection if permission comes back
     * granted there. A plain denial only toasts.
     */
    private void requestCameraPermissions() {
        XXPermissions
                .with(CarRoadLicenceModifyActivity.this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")//存储权限
                .permission("android.permission.CAMERA")//拍照权限
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 被永久拒绝时进入权限页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {

                                    ImageSelectActivity.selectImage(CarRoadLicenceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {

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
                        // all is true only when every requested permission was granted. A partial
                        // grant is treated like a denial and only toasts.
                        if (all) {

                            ImageSelectActivity.selectImage(CarRoadLicenceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {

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

    /**
     * Compresses the chosen picture with caps of 1200 on pixel size and 250 on file size. onStart
     * shows the loading dialog, onError hides it and toasts, and onSuccess passes the compressed
     * file and the unchanged imgType to uploadImage.
     */
    private void compressImage(int imgType, File photoFile) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), photoFile.getAbsolutePath())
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
                    public void onSuccess(File imgFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(imgFile.length()) + " getAbsolutePath= " + imgFile.getAbsolutePath());
                        // The compressed file, not the original, is uploaded, and uploadImage
                        // deletes it once the upload succeeds.
                        uploadImage(imgType, imgFile);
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
     * Fills the view from carData. The remark is shown only when non-empty; otherwise the layout's
     * own visibility stays. loadLicenseValidity is epoch millis formatted as yyyy-MM-dd, and zero
     * or a negative value leaves the date text empty. applyCarType runs before loadPhotos so
     * titles and isTractor are settled first.
     */
    @SuppressLint("SetTextI18n")
    private void fillData() {
        if (StringUtils.isNotEmpty(carData.carLoadRemark)) {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(carData.carLoadRemark);
        }
        applyCarType(carData.category);
        // getString with a "" default keeps a null certificate number from being shown as text.
        licenseNoEdit.setText(StringUtils.getString(carData.roadtransportcertificatenumber, ""));
        licenseEndDateView.setText(carData.loadLicenseValidity > 0 ? DateUtils.formatTime(carData.loadLicenseValidity, "yyyy-MM-dd") : "");
        licenseNoEdit.setEnabled(true);
        licenseEndDateView.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交修改");

        loadPhotos();
    }

    private void applyCarType(String carTypeCode) {
        // Returns early only when both the category code and its "registCarType" value are empty.
        // In that case isTractor keeps its previous value and the titles stay as inflated.
        if (StringUtils.isEmpty(carTypeCode) && StringUtils.isEmpty(DictUtils.getDictValue(carTypeCode, "registCarType"))) {
            return;
        }
        boolean isTractor = "1".equals(DictUtils.getDictValue(carTypeCode, "registCarType"));
        this.isTractor = isTractor;

        // Tractor mode shows the secondary title line under both slots. Single-vehicle mode hides
        // both lines and renames the second slot to the car-tail photo.
        if (isTractor) {
            headTitleView.setText("道路运输证");
            headTitleTwoView.setVisibility(View.VISIBLE);
            endTitleView.setText("道路运输证");
            endTitleTwoView.setVisibility(View.VISIBLE);

        } else {
            headTitleView.setText("道路运输证");
            headTitleTwoView.setVisibility(View.GONE);
            endTitleView.setText("车尾照片");
            endTitleTwoView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the picked date as year-month-day without zero padding, so month 3 and day 7 give
     * single-digit parts, and parses it with yyyy-MM-dd. A parse with no time part gives the start
     * of that day, so it is compared against the current instant and any earlier pick is refused
     * with a toast.
     */
    private void showDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String ymd = year + "-" + month + "-" + day;
                if (DateUtils.parseLong(ymd, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                    toast("终止日期不可早于当前日期");
                    return;
                }
                // Both the view text and carData are updated only after the check passes, so a
                // refused pick leaves the previous expiry in place.
                licenseEndDateView.setText(ymd);
                carData.loadLicenseValidity = DateUtils.parseLong(ymd, "yyyy-MM-dd");
            }
        });
        // The wheel opens on today; its lower bound reaches far below anything the pick check
        // above accepts.
        wheelLayout.setDateMode(0);
        wheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Plain launch that passes the bean under the same "intent_data" key initData reads; no result
     * is delivered back.
     */
    @Log
    public static void start(Context context, CarDataBean data) {
        Intent starter = new Intent(context, CarRoadLicenceModifyActivity.class);
        starter.putExtra("intent_data", data);
        context.startActivity(starter);
    }

    /**
     * Launches for a result through BaseActivity's callback. When the listener is null or no
     * result intent comes back, neither callback runs; leaving with finish() and no setResult
     * returns no intent. onSuccess gets the bean only for RESULT_OK, and any other code with an
     * intent goes to onCancel.
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent starter = new Intent(activity, CarRoadLicenceModifyActivity.class);
        starter.putExtra("intent_data", data);
        activity.startActivityForResult(starter, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSuccess(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Sends update type 0 with the truck id, both photo file names, the certificate number and the
     * expiry. An expiry of 0 is sent as null, any other value as its decimal millis string.
     */
    private void submitUpdate() {
        EasyHttp.post(CarRoadLicenceModifyActivity.this).api(new CarRoadLicenceUpdateApi()
                .setUpdateType(0)
                .setTruckid(carData.truckid)
                .setCarHeardPhoto(carData.carHeardPhoto)
                .setCarTailPhoto(carData.carTailPhoto)
                .setLoadLicenseValidity(carData.loadLicenseValidity == 0?null:carData.loadLicenseValidity + "")
                .setRoadtransportcertificatenumber(carData.roadtransportcertificatenumber)
        ).request(new HttpCallback<HttpData<RegisterApi.Bean>>(CarRoadLicenceModifyActivity.this) {

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
                // Progress is shown on the button itself, so onEnd deliberately leaves the state
                // alone and the later success or error call replaces it.
                submitButton.showProgress();
            }

            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> result) {
                toast("提交成功，请耐心等待审核！");
                // The result is set before the delays, so the caller already has RESULT_OK and the
                // updated bean when finish eventually runs. Success is shown after 1000 ms and
                // finish follows 1000 ms later, about 2000 ms in total.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));

                postDelayed(() -> {
                    submitButton.showSucceed();
                    postDelayed(() -> finish(), 1000);
                }, 1000);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The base onFail handles the failure first; the button switches to its error
                // state 1000 ms later and holds it for 3000 ms.
                postDelayed(() -> submitButton.showError(3000L), 1000);
            }
        });
    }

    /**
     * Uploads the compressed file and stores the server's fileName in the bean field that matches
     * type. The codes are the same ones the delete switch in showExamplePhoto uses.
     */
    private void uploadImage(int type, File file) {
        EasyHttp.post(this)
                .api(new UploadFileApi()
                        .setFile(file)
                )
                .request(new HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        // getString turns a null fileName into an empty string, and isEmpty in
                        // onClick then treats that slot as having no photo.
                        String url = StringUtils.getString(result.getData().fileName);
                        if (type == 103) {
                            carData.carAllPhoto = url;
                        } else if (type == 8) {
                            carData.insurancecertificatefileid = url;
                        } else if (type == 101) {
                            carData.carHeardPhoto = url;
                        } else if (type == 102) {
                            carData.carTailPhoto = url;
                        } else if (type == 104) {
                            carData.affiliatedPhoto = url;
                        } else if (type == 105) {
                            carData.yearValidity = url;
                        } else if (type == 5) {//行驶证主页
                            carData.drivingLicenseFrontPhoto = url;
                        } else if (type == 6) {//行驶证副页
                            carData.drivingLicenseBackPhoto = url;
                        }

                        // The local compressed file is removed only on success, and the thumbnails
                        // are then redrawn from the updated bean fields.
                        FileUtils.deleteFile(file);
                        loadPhotos();
                    }
                });
    }

    /**
     * Redraws both slots from the bean. Each image is center-cropped, then rounded with a 4 dp
     * radius converted to pixels, so a density of 2.0 gives 8 px. The camera icon serves as both
     * placeholder and error image, so a cleared or failing photo shows the empty-slot look.
     */
    private void loadPhotos() {
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(carData.carHeardPhoto),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carHeadPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(carData.carTailPhoto),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carEndPhotoView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 确认修改
     */
    private static class ConfirmListener implements OnConfirmListener {
        /**
         * Holds the activity explicitly because the class is static. onConfirm only forwards to
         * submitUpdate, so all request handling stays in the activity.
         */
        private final CarRoadLicenceModifyActivity activity;

        public ConfirmListener(CarRoadLicenceModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.submitUpdate();
        }
    }

    /**
     * 取消修改
     */
    private static class CancelListener implements OnCancelListener {
        /**
         * Used when the user declines the submit confirmation. Resetting returns the submit button
         * to its normal state.
         */
        private final CarRoadLicenceModifyActivity activity;

        public CancelListener(CarRoadLicenceModifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            activity.submitButton.reset();
        }
    }

    /**
     * Callback for the result-returning start overload. onSuccess receives the bean that
     * submitUpdate put under "intent_result_data".
     */
    public interface OnRegisterListener {

        /**
         * 成功回调
         *
         * @param data 返回的车辆数据
         */
        void onSuccess(CarDataBean data);

        /**
         * 取消回调
         */
        void onCancel();
    }

    /** Variant name of toast(CharSequence). */
    private void showTip(CharSequence text) {
        // Used for the validation messages in onClick, while showToast serves the missing-extra
        // case in initData; both just forward to toast.
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void showToast(CharSequence text) {
        toast(text);
    }

}
