/*
 * Lets a driver edit the identity-card details held in a DriverDataBean passed in under the intent
 * extra "intent_data", with two card photos, text fields and two dates. Tapping a photo sets
 * photoType and opens an example popup; choosing capture goes through a permission check,
 * ImageSelectActivity, compressImage and then recognizeIdCard, whose OCR result fills the form and
 * stores the returned url in driverData before loadPhotos redraws both thumbnails. The submit
 * button runs ordered checks, copies the form into driverData, asks for confirmation and then
 * submitIdCardInfo posts every field. driverData is the one model that the date picker, OCR,
 * delete and submit paths all change, and photoType must be set before any popup or capture that
 * reads it.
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
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import com.velbera.truckmarket.http.api.DriverIdCardInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.SimpleCallback;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.hjq.http.listener.HttpCallback;
import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.util.GBMBKBUtil;
import timber.log.Timber;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.velbera.truckmarket.ui.activity.DriverIdCardModifyListeners.CallServiceListener;
import com.velbera.truckmarket.ui.activity.DriverIdCardModifyListeners.CancelListener;

/**
 * @Description: 修改 身份证信息页面
 */
public final class DriverIdCardModifyActivity extends AppActivity {

    /**
     * Maps to driverData.idcardfrontfileid and to the national-emblem example in showExamplePopup;
     * the reverse value maps to idcardsidefileid and the portrait example.
     */
    private static final int PHOTO_TYPE_FRONT = 0;
    private static final int PHOTO_TYPE_REVERSE = 1;

    private AppCompatImageView frontPhotoView;
    private AppCompatImageView reversePhotoView;
    private AppCompatEditText nameEdit;
    private AppCompatEditText idCardEdit;
    private AppCompatTextView startDateView;
    private AppCompatTextView endDateView;
    private AppCompatEditText addressEdit;
    private AppCompatEditText issuingAuthorityEdit;

    private AppCompatTextView titleView;

    private AppCompatTextView titleEndView;
    private SubmitButton submitButton;

    private ShapeLinearLayout otherInfoLayout;
    private DriverDataBean driverData;


    /**
     * Only 0 and 1 are assigned in this class, by the two photo taps in onClick. The popup dismiss
     * callback and the image-select callback read the field later, so it names the side being
     * worked on until a capture finishes.
     */
    private int photoType = 0;// 0，身份证国徽照片   1，身份证人像照片 2,人脸照片  3 驾驶证正页 4 从业资格证 10 驾驶证副页
    /**
     * Holds the popup built in showExamplePopup so that its dismiss callback can read
     * getSelectType() from the same instance.
     */
    private ExamplePhotoPopup popup;
    private String exampleTitle;
    private String exampleContent;
    private int exampleImageRes = -100;//不填为 -100
    /**
     * Option codes "1", "2" and "3" are matched as strings in the popup's onDismiss to choose
     * capture, view or delete.
     */
    private List<TypeBean> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.driver_id_card_activity;
    }

    private MMKV mmkv;

    @Override
    public void initView() {
        // setOnClickListener sends taps on the five views to onClick, where each branch is chosen
        // by comparing view references.
        titleView = findViewById(R.id.tv_id_card_title);
        titleEndView = findViewById(R.id.tv_id_card_title_end);

        reversePhotoView = findViewById(R.id.img_id_card_reverse_photo);
        frontPhotoView = findViewById(R.id.img_id_card_front_photo);
        nameEdit = findViewById(R.id.et_driver_name);
        idCardEdit = findViewById(R.id.et_driver_id_card);
        startDateView = findViewById(R.id.tv_driver_id_card_start);
        endDateView = findViewById(R.id.tv_driver_id_card_end);
        otherInfoLayout = findViewById(R.id.ll_driver_other_info);
        issuingAuthorityEdit = findViewById(R.id.et_driver_id_card_institution);
        addressEdit = findViewById(R.id.et_driver_id_card_address);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(frontPhotoView, reversePhotoView, startDateView, endDateView, submitButton);


        // The two date views are not in this group, so an empty date is caught only by the checks
        // in onClick.
        InputTextManager.with(this).addView(idCardEdit)
                .addView(addressEdit)
                .addView(nameEdit)
                .addView(issuingAuthorityEdit)
                .setMain(submitButton)
                .build();

    }

    @Override
    public void initData() {
        // The second argument of each option is the code that the dismiss callback in
        // showExamplePopup compares against.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        mmkv = MMKV.defaultMMKV();
        // Both static start methods put the bean under "intent_data". When it is missing, the page
        // shows a toast and closes, and the return keeps bindDriverData from reading a null model.
        driverData = getParcelable("intent_data");
        if (driverData == null) {
            showToast("数据错误！");
            finish();
            return;
        }
        bindDriverData();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the page by itself. Only the "exit" button of this confirm dialog
        // calls finish, and cancel leaves the page open with the edits in place.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(Boolean.TRUE)
                .asConfirm("提示", "修改尚未提交，是否退出当前页面？", "取消", "退出", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        DriverIdCardModifyActivity.this.finish();

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The keyboard is hidden first so that it does not cover the shake animation or the tip
        // shown below.
        hideKeyboard(getCurrentFocus());

        // The checks run in a fixed order and the first one that fails wins. It shakes that view,
        // puts the button in its error state for 3000 ms and sets message for showTip. For
        // example, with both photos present and the name empty, only the name field shakes, even
        // if the dates are also empty.
        if (view == submitButton) {
            String message = null;
            if (StringUtils.isEmpty(driverData.idcardfrontfileid)) {
                message = "请拍摄身份证国徽照";
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(driverData.idcardsidefileid)) {
                message = "请拍摄身份证头像照";
                reversePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_txt_driver_name);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(idCardEdit.getText().toString()) || !DictUtils.isIdCard(idCardEdit.getText().toString())) {
                idCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_txt_driver_id_card);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(startDateView.getText().toString())) {
                startDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_id_card_start_date);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_id_card_end_date);
                submitButton.showError(3000);
            } else if (DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = "身份证有效期已过期！请修改";
                submitButton.showError(3000);
            } else {
                // The form is copied into driverData only after every check passes, with text
                // trimmed and dates parsed back to millis. The copy happens before the
                // confirmation, so cancelling still leaves driverData holding the new values.
                driverData.name = nameEdit.getText().toString().trim();
                driverData.idcard = idCardEdit.getText().toString().trim();
                driverData.idcardIssuingAuthority = issuingAuthorityEdit.getText().toString().trim();
                driverData.idcardAddress = addressEdit.getText().toString().trim();
                driverData.idCardVst = DateUtils.parseLong(startDateView.getText().toString(), "yyyy-MM-dd");
                driverData.idCardVet = DateUtils.parseLong(endDateView.getText().toString(), "yyyy-MM-dd");
                // 确认提交身份证信息
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(Boolean.TRUE)
                        .dismissOnTouchOutside(Boolean.FALSE)
                        .dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", "是否提交修改？", "取消", "提交", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitIdCardInfo();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling returns the button from its pending state so that it
                                // can be pressed again.
                                submitButton.reset();
                            }
                        }, false)
                        .show();
                // This return skips the message check below, because a passing form has no
                // message.
                return;
            }
            if (message != null) {
                showTip(message);
            }
            return;
        }

        // photoType is set before the popup opens because the dismiss callback and compressImage
        // read the field, not a parameter.
        if (view == frontPhotoView) {
            photoType = 0;
            showExamplePopup(driverData.idcardfrontfileid);
            return;
        }

        if (view == reversePhotoView) {
            photoType = 1;
            showExamplePopup(driverData.idcardsidefileid);
            return;
        }

        // 0 and 1 select which date view and which driverData field the picker callback writes.
        if (view == startDateView) {
            showDatePicker(0);
            return;
        }
        if (view == endDateView) {
            showDatePicker(1);
        }
    }

    /**
     * 显示示例弹框
     *
     * @param url
     */
    private void showExamplePopup(String url) {
        // photoType alone picks the title, text and sample image. The url argument is the current
        // file id of that side and is used only by the view and delete options.
        switch (photoType) {
            case PHOTO_TYPE_FRONT:
                exampleTitle = "身份证(国徽面)照片";
                exampleContent = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case PHOTO_TYPE_REVERSE:
                exampleTitle = "身份证(人像面)";
                exampleContent = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:
                exampleTitle = "人脸照片";
                exampleContent = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3:
                exampleTitle = "驾驶证正页照片";
                exampleContent = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 4:
                exampleTitle = "从业资格证照片";
                exampleContent = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;

            case 10:
                exampleTitle = "驾驶证副页照片";
                exampleContent = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
        }
        // A new popup is built on every tap, and isDestroyOnDismiss below discards it after
        // closing, so the field always points at the popup currently on screen.
        popup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleContent, exampleImageRes, typeList);


        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // All of the actions run after the popup closes, based on the option the
                        // user picked in it.
                        String selectType = popup.getSelectType();
                        if ("1".equals(selectType)) {
                            //  拍照方式
                            //检查相机以及存储权限
                            if (XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                ImageSelectActivity.start(DriverIdCardModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        // Only the first selected path is used, and photoType is
                                        // read when the selection returns rather than when the
                                        // popup opened.
                                        compressImage(photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(Boolean.FALSE)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm(
                                                "相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意",
                                                "同意",
                                                new OnConfirmListener() {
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
                                                },
                                                false)
                                        .show();
                                // Returning here skips the super.onDismiss call at the end of this
                                // callback for the branch that shows the permission dialog.
                                return;
                            }

                        } else if ("2".equals(selectType)) {
                            // 查看
                            if (StringUtils.isNotEmpty(url)) {
                                List<String> list = new ArrayList<>();
                                // The stored file id is turned into a preview address. Starting at
                                // list.size() - 1 opens the single image at index 0.
                                list.add(DictUtils.getPreviewUrl(url));
                                ImagePreviewActivity.start(DriverIdCardModifyActivity.this, list, list.size() - 1);
                            } else {
                                DriverIdCardModifyActivity.this.toast("没有照片呀");
                            }
                        } else if ("3".equals(selectType)) {
                            if (StringUtils.isNotEmpty(url)) {
                                //删除照片
                                switch (photoType) {
                                    case PHOTO_TYPE_FRONT:
                                        driverData.idcardfrontfileid = null;
                                        break;
                                    case PHOTO_TYPE_REVERSE:
                                        driverData.idcardsidefileid = null;
                                        break;
                                }
                                loadPhotos();
                            } else {
                                DriverIdCardModifyActivity.this.toast("请先拍照！");
                            }
                        }
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(popup)
                .show();

    }

    /**
     * 打开图片选择页面
     */
    private void startPhotoPicker() {
        // This path matches the one in the dismiss callback and is reached after permission is
        // granted through requestCameraPermission.
        ImageSelectActivity.start(this, new ImageSelectActivity.ImageSelectCallback() {
            @Override
            public void onSelected(List<String> data) {
                compressImage(photoType, new File(data.get(0)));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 申请相机以及存储权限
     */
    private void requestCameraPermission() {
        // Both permissions are requested together. A permanent denial opens the system settings
        // page, and granting there goes straight on to the picker.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    startPhotoPicker();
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
                        // A partial grant, for example camera without storage management, does not
                        // open the picker and only shows the failure toast.
                        if (all) {
                            startPhotoPicker();
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * type is passed in and captured, so the OCR call uses the side chosen when the picture was
     * taken. Output is limited to 1200 px and a maxSize of 250.
     */
    private void compressImage(int type, File file) {
        EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        Timber.d("EasyImgCompress=====onError error = %s", error);
                        DriverIdCardModifyActivity.this.toast("图片压缩失败！");
                        DriverIdCardModifyActivity.this.hideDialog();
                    }

                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        // The loading dialog opened here stays up through the upload. The success
                        // path does not hide it, and recognizeIdCard's onEnd closes it, while
                        // onError closes it itself.
                        DriverIdCardModifyActivity.this.showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(file.length())
                                + " getAbsolutePath= " + file.getAbsolutePath());
                        // The compressed file, not the original, is uploaded, and it is the file
                        // deleted after a successful OCR.
                        DriverIdCardModifyActivity.this.recognizeIdCard(type, file);
                    }
                })
                .start();
    }


    @Override
    public void onResume() {
        // Only calls the base implementation.
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    private void bindDriverData() {
        // A non-empty review remark from the server is shown in red beside the title. Otherwise
        // that view keeps its layout visibility.
        if (StringUtils.isNotEmpty(driverData.idRemark)) {
            titleEndView.setVisibility(View.VISIBLE);
            titleEndView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            titleEndView.setText(driverData.idRemark);
        }

        nameEdit.setText(
                StringUtils.getString(driverData.name, "")
        );
        idCardEdit.setText(
                StringUtils.getString(driverData.idcard, "")
        );
        // A stored value of zero or less shows as empty text, so the date checks in onClick make
        // the user pick a date.
        startDateView.setText(
                driverData.idCardVst <= 0 ? "" : DateUtils.formatTime(driverData.idCardVst, "yyyy-MM-dd")
        );

        endDateView.setText(
                driverData.idCardVet <= 0 ? "" : DateUtils.formatTime(driverData.idCardVet, "yyyy-MM-dd")
        );
        addressEdit.setText(
                StringUtils.getString(driverData.idcardAddress, "")
        );
        issuingAuthorityEdit.setText(
                StringUtils.getString(driverData.idcardIssuingAuthority, "")
        );
        // Every field is enabled first so that the lock below depends only on the current bean.
        nameEdit.setEnabled(true);
        idCardEdit.setEnabled(true);

        startDateView.setEnabled(true);
        endDateView.setEnabled(true);

        addressEdit.setEnabled(true);
        issuingAuthorityEdit.setEnabled(true);
        // Name and ID number are locked when isReal is 1 or faceStatus is 2. faceStatus is a boxed
        // value, so the null check comes before the comparison to avoid unboxing null.
        if (driverData.isReal == 1) {
            //实名后姓名和身份证号不可修改
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
        } else if (driverData.faceStatus != null && driverData.faceStatus == 2) {
            //人脸状态为2时姓名和身份证号不可修改
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
        }
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交修改");
        //显示图片
        loadPhotos();
    }

    /**
     * 显示日期选择器
     *
     * @param type 0，起始日期 1，终止日期
     */
    private void showDatePicker(int type) {
        // The picked date is written to the view and to driverData right away, so the picker and
        // the submit copy in onClick both shape the values that are sent.
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The text is built without zero padding, for example picking 5 March 2024 gives
                // "2024-3-5".
                String content = year + "-" + month + "-" + day;
                switch (type) {
                    case 0:
                        startDateView.setText(content);
                        driverData.idCardVst = DateUtils.parseLong(content, "yyyy-MM-dd");
                        break;
                    case 1:
                        // An end date is checked first against driverData.idCardVst and then
                        // against the current time. When either check fails, the view and
                        // idCardVet keep their old values. For example, with a start of 2020-1-1,
                        // picking 2019-6-1 gives the first toast.
                        if (DateUtils.parseLong(content, "yyyy-MM-dd") < driverData.idCardVst) {
                            toast("终止日期不可早于起始日期");
                        } else if (DateUtils.parseLong(content, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                            toast("终止日期不可早于当前日期");
                        } else {
                            driverData.idCardVet = DateUtils.parseLong(content, "yyyy-MM-dd");
                            endDateView.setText(content);
                        }
                        break;
                }
            }
        });
        wheelLayout.setDateMode(0);
        // Selectable dates run from 1900-01-01 to 3000-07-01, and the wheel opens on today.
        wheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        datePicker.show();
    }


    /**
     * 开启监听
     */
    public interface OnRegisterListener {

        /**
         * 注册成功
         */
        void onSuccess(CarDataBean data);

        /**
         * 注册取消
         */
        void onCancel();
    }


    /**
     * Starts the screen without a result callback.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverIdCardModifyActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * The lambda runs when this screen returns. It does nothing when there is no listener or no
     * result intent, calls onSuccess with the "intent_result_data" parcelable on RESULT_OK, and
     * otherwise calls onCancel.
     */
    @Log
    public static void start(BaseActivity activity, DriverDataBean data, DriverIdCardModifyActivity.OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverIdCardModifyActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            // 判断有没有回调监听
            if (listener == null || data1 == null) {
                return;
            }
            // 判断是否注册成功
            if (resultCode == RESULT_OK) {
                listener.onSuccess(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * 提交身份证信息
     */
    private void submitIdCardInfo() {
        ((PostRequest) EasyHttp.post(this)
                .api(new DriverIdCardInfoUpdateApi()
                        .setUpdateType(0)
                        .setDriverid(driverData.driverid)
                        .setIdcardfrontfileid(driverData.idcardfrontfileid)
                        .setIdcardsidefileid(driverData.idcardsidefileid)
                        .setIdCardVet(driverData.idCardVet)
                        .setIdCardVst(driverData.idCardVst)
                        .setIdcardAddress(driverData.idcardAddress)
                        .setIdcardIssuingAuthority(driverData.idcardIssuingAuthority)
                        .setName(driverData.name)
                        .setIdcard(driverData.idcard)))
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> data) {
                        toast("提交成功，请耐心等待审核！");
                        // After a success toast, the button shows success after 1 s and the page
                        // closes 1 s after that, so the page closes about 2 s after the reply.
                        postDelayed(() -> {
                            submitButton.showSucceed();
                            postDelayed(() -> finish(), 1000);
                        }, 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onFail(Exception throwable) {
                        // The base handler deals with the failure first, and the button shows its
                        // error state one second later for 3000 ms.
                        super.onFail(throwable);
                        postDelayed(() -> {
                            submitButton.showError(3000);
                        }, 1000);
                    }

                });
    }

    /**
     * 调用身份证识别接口
     */
    private void recognizeIdCard(final int type, final File file) {
        ((PostRequest) EasyHttp.post(this)
                .api(new UniversalOCRApi()
                        .setType(DictUtils.getOcrType(type))
                        .setFile(file)))
                .request(new HttpCallback<HttpData<OCRBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OCRBean> data) {
                        String idCardNumber = null;
                        String institution = null;

                        // 解析OCR识别结果
                        List<OCRWordsBean> info = data.getData().info;
                        // Each recognised item is matched by its label, so one reply can fill
                        // several fields in a single pass.
                        if (info != null && data.getData().info.size() > 0) {
                            for (OCRWordsBean bean : data.getData().info) {
                                // 处理身份证号码识别
                                if ("公民身份号码".equals(bean.word)) {
                                    idCardNumber = StringUtils.checkValue(bean.value);
                                    // 只有未实名认证且人脸状态不为2时才填充身份证号码
                                    if (driverData.isReal != 1 && (driverData.faceStatus == null || driverData.faceStatus != 2)) {
                                        idCardEdit.setText(StringUtils.getString(bean.value));
                                    } else {
                                        idCardEdit.setEnabled(false); // 禁用编辑框
                                        // 比较识别的身份证号码与系统中已有的身份证号码，若不一致则弹出警告
                                        if (!driverData.idcard.equals(idCardNumber)) {
                                            showIDWarningDialog();
                                        }
                                    }
                                }

                                // 处理姓名识别
                                if ("姓名".equals(bean.word)) {
                                    // 只有未实名认证且人脸状态不为2时才填充姓名
                                    if (driverData.isReal != 1 && (driverData.faceStatus == null || driverData.faceStatus != 2)) {
                                        nameEdit.setText(StringUtils.getString(bean.value));
                                    } else {
                                        nameEdit.setEnabled(false); // 禁用编辑框
                                    }
                                }

                                // 处理地址识别
                                if ("住址".equals(bean.word)) {
                                    addressEdit.setText(StringUtils.getString(bean.value));
                                }

                                // 处理签发机关识别
                                if ("签发机关".equals(bean.word)) {
                                    institution = StringUtils.getString(bean.value);
                                    issuingAuthorityEdit.setText(StringUtils.getString(bean.value));
                                }

                                // 处理签发日期识别
                                if ("签发日期".equals(bean.word)) {
                                    // Values arrive as yyyyMMdd and are shown as yyyy-MM-dd, for
                                    // example 20150301 becomes 2015-03-01. Only the view text
                                    // changes here; idCardVst is set later by the copy step in
                                    // onClick.
                                    long signingDate = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                    startDateView.setText(StringUtils.getString(DateUtils.formatTime(signingDate, "yyyy-MM-dd")));
                                }

                                // 处理失效日期识别
                                if ("失效日期".equals(bean.word)) {
                                    // A long-term card, whose value is the Chinese word for
                                    // long-term, is given an expiry of 2999-12-31. Any other value
                                    // is parsed as a yyyyMMdd date.
                                    long expiryDate = DateUtils.parseLong("29991231", "yyyyMMdd");
                                    if (!"长期".equals(bean.value)) {
                                        expiryDate = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                    }
                                    // Putting the raw expiry value into institution lets the
                                    // front-side check below pass when either the issuing
                                    // authority or the expiry date was read.
                                    institution = bean.value;
                                    // 检查终止日期是否早于当前日期
                                    if (expiryDate < DateUtils.getCurrentTimeMillis()) {
                                        DriverIdCardModifyActivity.this.toast("终止日期不可早于当前日期");
                                        driverData.idcardfrontfileid = null;
                                        DriverIdCardModifyActivity.this.loadPhotos();
                                        return;
                                    } else {
                                        endDateView.setText(StringUtils.getString(DateUtils.formatTime(expiryDate, "yyyy-MM-dd")));
                                    }
                                }
                            }
                        }

                        // 根据识别的照片类型进行不同处理
                        if (type == PHOTO_TYPE_FRONT) {
                            // 如果未识别出签发机关或失效日期，提示用户重新拍照
                            if (StringUtils.isEmpty(institution)) {
                                // Returning here keeps the old file id for that side and leaves
                                // the compressed file in place.
                                DriverIdCardModifyActivity.this.showTip("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                                return;
                            }
                            // 将识别结果的图片URL设置为身份证正面照片
                            driverData.idcardfrontfileid = StringUtils.getString(data.getData().url, "");
                        } else if (type == PHOTO_TYPE_REVERSE) {
                            // 如果身份证号码为空，提示用户重新拍照
                            if (StringUtils.isEmpty(idCardNumber)) {
                                DriverIdCardModifyActivity.this.showTip("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                                return;
                            }
                            // 将识别结果的图片URL设置为身份证背面照片
                            driverData.idcardsidefileid = StringUtils.getString(data.getData().url, "");
                        }

                        // 重新加载照片
                        loadPhotos();
                        // 删除已上传的临时文件
                        FileUtils.deleteFile(file);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, closing the dialog that
                        // compressImage opened in its onStart.
                        DriverIdCardModifyActivity.this.hideDialog();
                        super.onEnd(call);
                    }
                });
    }


    private void loadPhotos() {
        // File ids are turned into addresses, and a null address falls back to an empty string.
        // The placeholder and error image then show a camera icon for a side with no photo.
        String frontCardPhotoUrl = DictUtils.getImageUrl(driverData.idcardfrontfileid);
        String backCardPhotoUrl = DictUtils.getImageUrl(driverData.idcardsidefileid);
        // The 4 dp radius is converted to pixels for the current screen, for example 12 px at a
        // density of 3. The crop is applied before the rounding, so the corners fit the cropped
        // frame.
        final float cornerRadiusDp = 4f;
        GlideApp.with(this)
                .load(StringUtils.getString(frontCardPhotoUrl, ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, getResources().getDisplayMetrics()))))
                .into(frontPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(backCardPhotoUrl, ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, getResources().getDisplayMetrics()))))
                .into(reversePhotoView);
    }

    @Permissions("android.permission.CALL_PHONE")
    private void showIDWarningDialog() {
        // The message lists the stored name and ID number and the customer service number from
        // resources. The confirm and cancel handlers are the listener classes from
        // DriverIdCardModifyListeners, built with this activity.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("警告", "当前身份证识别出的身份证信息与原账号信息不一致，请保持姓名和身份证号与以下信息一致。\n "
                                + "姓名：【" + driverData.name + "】"
                                + "\n身份证号：【" + driverData.idcard + "】"
                                + "\n如有疑问，请联系平台客服：" + getString(R.string.service_call),
                        "忽略",
                        "联系客服",
                        new CallServiceListener(this),
                        // 此处没有特殊操作，留空
                        new CancelListener(this),
                        false)
                .show();

    }

    // Names this screen and its listeners use for the base toast.
    void showToast(String text) {
        // Passes the text to the base toast, and initData uses it for the missing-data message.
        toast(text);
    }

    private void showTip(String text) {
        // Passes the text to the base toast, and the validation and OCR retry messages use it.
        toast(text);
    }
}
