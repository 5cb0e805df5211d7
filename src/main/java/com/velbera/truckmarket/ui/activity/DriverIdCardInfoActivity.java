/*
 * Collects a driver's ID card data: the user photographs the emblem and portrait sides, and each
 * image is compressed and uploaded for OCR, with the recognised fields filling the form. The
 * DriverDataBean arrives in the intent_data extra, and its intentType sets the starting state.
 * Mode 0 starts empty, mode 2 is prefilled and read-only, mode 3 is prefilled with expiry labels
 * and requires a new emblem photo, and any other mode is prefilled and editable. frontFileId and
 * sideFileId hold the current uploaded photo IDs. Validation, the photo popup and loadPhotos all
 * share them, and they are compared with the bean's original IDs. On a valid submit the form is
 * copied back into the same bean, which goes back through setResult to the callback registered by
 * start.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.activity.DriverIdCardInfoListeners.CallServiceListener;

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
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import app.common.MapUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class DriverIdCardInfoActivity extends AppActivity {
    /**
     * Which slot the next photo action targets: 0 is the emblem side (frontFileId, frontPhotoView)
     * and 1 the portrait side (sideFileId, reversePhotoView). The popup, selector and OCR
     * callbacks read it after the click that set it.
     */
    private int photoType = 0;
    /**
     * Options shown in the photo popup; their values "1", "2" and "3" are what onDismiss compares
     * the popup's selected value against to take, view or delete a photo.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Held in a field so onDismiss can read the user's choice from the popup instance that was
     * just shown; it is replaced on every showPhotoOptions call.
     */
    private ExamplePhotoPopup examplePopup;
    private String exampleTitle, exampleContent;
    /**
     * -100 is the value kept when no example image is set, as in the face photo case of
     * showPhotoOptions.
     */
    private int exampleImageRes = -100;
    public List<String> fileList=new ArrayList();
    private AppCompatTextView titleView;
    private AppCompatTextView titleEndView;
    private AppCompatImageView reversePhotoView;
    private AppCompatImageView frontPhotoView;
    private AppCompatEditText nameEdit;
    private AppCompatEditText idCardEdit;
    private AppCompatTextView startDateView;
    private AppCompatTextView endDateView;
    private ShapeLinearLayout otherInfoLayout;
    private AppCompatEditText issuingAuthorityEdit;
    private AppCompatEditText addressEdit;
    private SubmitButton submitButton;

    /**
     * Bean passed in by start, edited in place on submit and sent back as the result. Its
     * idcardfrontfileid and idcardsidefileid keep the photo IDs the screen opened with, so checks
     * can tell whether a photo was replaced.
     */
    private DriverDataBean driverData;
    /**
     * Photo IDs currently shown. A null or empty ID makes loadPhotos fall back to the default
     * image and makes submit validation fail for that side.
     */
    private String sideFileId;
    private String frontFileId;
    private MMKV mmkv;


    @Override
    public int getLayoutId() {
        return R.layout.driver_id_card_activity;
    }

    @Override
    public void initView() {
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
        // Only these five views route to onClick; the text fields are edited directly.
        setOnClickListener(frontPhotoView, reversePhotoView, startDateView, endDateView, submitButton);
    }

    @Override
    public void initData() {
        // A null bean means the screen was not opened with data through start, so it closes at
        // once; later methods read driverData without a null check.
        driverData = getParcelable("intent_data");
        if (null == driverData) {
            toast("数据错误！");
            finish();
            return;
        }
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        // intentType 0 leaves the form blank with name and ID number editable; any other value
        // prefills from the bean, where fillFormFromData decides what stays editable.
        if (0 == driverData.intentType) {
            nameEdit.setEnabled(true);
            idCardEdit.setEnabled(true);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            fillFormFromData();
        }
    }

    /**
     * 用传入的数据填充表单，控制编辑框状态
     */
    private void fillFormFromData() {
        // Only intentType 2 is read-only: every input is disabled and the submit button hidden.
        boolean canEdit = 2 != driverData.intentType;
        nameEdit.setText(StringUtils.getString(driverData.name, ""));
        idCardEdit.setText(StringUtils.getString(driverData.idcard, ""));
        // Times are stored as epoch milliseconds; a value of 0 or less means unset and shows as
        // empty, which submit validation rejects until a date is entered.
        startDateView.setText(driverData.idCardVst <= 0 ? "" : DateUtils.formatTime(driverData.idCardVst, "yyyy-MM-dd"));
        endDateView.setText(driverData.idCardVet <= 0 ? "" : DateUtils.formatTime(driverData.idCardVet, "yyyy-MM-dd"));
        addressEdit.setText(StringUtils.getString(driverData.idcardAddress, ""));
        issuingAuthorityEdit.setText(StringUtils.getString(driverData.idcardIssuingAuthority, ""));
        // Starts from the bean's saved photos; later uploads replace these fields while the bean's
        // own IDs stay as the originals for comparison.
        frontFileId = driverData.idcardfrontfileid;
        sideFileId = driverData.idcardsidefileid;
        nameEdit.setEnabled(canEdit);
        idCardEdit.setEnabled(canEdit);
        startDateView.setEnabled(canEdit);
        endDateView.setEnabled(canEdit);
        addressEdit.setEnabled(canEdit);
        issuingAuthorityEdit.setEnabled(canEdit);
        submitButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);

        // With isReal set to 1, name and ID number stay locked even in an editable mode, and for
        // intentType 1 and 3 OCR results also skip writing them.
        if (1 == driverData.isReal && 0 != driverData.intentType) {
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
        }
        // 仅更新状态下显示临期预警、已过期标签
        if (3 == driverData.intentType) {
            // idCardUpdateType 1 shows an orange near-expiry label and 2 a red expired label;
            // other values leave the label as the layout sets it.
            if (1 == driverData.idCardUpdateType) {
                titleEndView.setVisibility(View.VISIBLE);
                titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                titleEndView.setText("（临期预警）");
            } else if (2 == driverData.idCardUpdateType) {
                titleEndView.setVisibility(View.VISIBLE);
                titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                titleEndView.setText("（已过期）");
            }
        }

        // 显示图片
        loadPhotos();
    }


    @Override
    public void onBackPressed() {
        // Every mode except read-only (2) asks before leaving; only the confirm button finishes,
        // while cancel or tapping outside keeps the screen open.
        if (2 != driverData.intentType) {
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm(
                            "提示",
                            "资料尚未保存，是否退出当前页面？",
                            "取消",
                            "退出",
                            new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            },
                            new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            },
                            false
                    )
                    .show();
        } else {
            super.onBackPressed();
        }
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        // Runs for every click, including the date and photo views, so an open keyboard is closed
        // before a picker or popup appears.
        closeKeyboard(getCurrentFocus());

        // Checks run in this order and stop at the first failure: emblem photo, portrait photo,
        // name, ID number (empty or rejected by MapUtils.isIdCard), start date, end date. Each
        // failure shakes the offending view, puts the button in its error state for 3000 ms and
        // leaves message set for the tip below.
        if (view == submitButton) {
            String message = null;
            if (StringUtils.isEmpty(frontFileId)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                message = "请拍摄身份证国徽照";
            } else if (StringUtils.isEmpty(sideFileId)) {
                reversePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                message = "请拍摄身份证头像照";
            } else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                message = getString(R.string.hint_txt_driver_name);
            } else if (StringUtils.isEmpty(idCardEdit.getText().toString()) || !MapUtils.isIdCard(idCardEdit.getText().toString())) {
                idCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                message = getString(R.string.hint_txt_driver_id_card);
            } else if (StringUtils.isEmpty(startDateView.getText().toString())) {
                startDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                message = getString(R.string.hint_id_card_start_date);
            } else if (StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                message = getString(R.string.hint_id_card_end_date);
            } else if (3 == driverData.intentType) {
                // frontFileId is known non-empty here because the first check passed, so equals is
                // never called on null.
                if (frontFileId.equals(driverData.idcardfrontfileid)) {
                    frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    message = "请更新身份证国徽照！";
                    showTips(message);
                    return;
                } else if (DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                    endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    submitButton.showError(3000L);
                    message = "身份证有效期已过期！请更新";
                    showTips(message);
                    return;
                }
            }

            if (null != message) {
                showTips(message);
            } else {
                // 缓存数据
                driverData.idcardfrontfileid = frontFileId;
                driverData.idcardsidefileid = sideFileId;
                driverData.name = nameEdit.getText().toString();
                driverData.idcard = idCardEdit.getText().toString();
                driverData.idcardIssuingAuthority = issuingAuthorityEdit.getText().toString();
                driverData.idcardAddress = addressEdit.getText().toString();
                driverData.idCardVst = DateUtils.parseLong(startDateView.getText().toString(), "yyyy-MM-dd");
                driverData.idCardVet = DateUtils.parseLong(endDateView.getText().toString(), "yyyy-MM-dd");
                driverData.isIdCardUpdate = true;

                showSuccess("资料已保存！");
                // Finishing is staged: after 1000 ms finishWithDelay shows the button's success
                // state, and after another 1000 ms the result is set and the screen closes, about
                // two seconds in all.
                postDelayed(this::finishWithDelay, 1000L);
            }
        } else {
            if (view == frontPhotoView) {
                // photoType is set before the popup opens because the popup, permission and OCR
                // callbacks read it later instead of taking it as a parameter.
                photoType = 0;
                showPhotoOptions(frontFileId);
            } else if (view == reversePhotoView) {
                photoType = 1;
                showPhotoOptions(sideFileId);
            } else if (view == startDateView) {
                // Dates can only be picked once the emblem photo has been replaced by a new
                // upload: a null ID or one equal to the bean's original is refused. When the bean
                // has no original ID, equals returns false, so any uploaded photo passes.
                if (null == frontFileId || frontFileId.equals(driverData.idcardfrontfileid)) {
                    showTips("请先更新身份证国徽页照片！");
                    return;
                }
                showDatePicker(0);
            } else if (view == endDateView) {
                if (null == frontFileId || frontFileId.equals(driverData.idcardfrontfileid)) {
                    showTips("请先更新身份证国徽页照片！");
                    return;
                }
                showDatePicker(1);
            }
        }
    }

    /**
     * In every mode but read-only, shows a popup with example text and image for the current
     * photoType and acts on the option chosen when it closes. In read-only mode (2) it skips the
     * popup and previews the photo directly. fileId is captured at click time, so view and delete
     * act on the ID that was current when the popup opened.
     */
    private void showPhotoOptions(String fileId) {
        if (2 != driverData.intentType) {
            // Cases 0 and 1 are the two ID sides this screen sets; a value with no case keeps the
            // previous title, text and image.
            switch (photoType) {
                case 0: {
                    exampleTitle = "身份证(国徽面)照片";
                    exampleContent = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_id_card_back;
                    break;
                }
                case 1: {
                    exampleTitle = "身份证(人像面)";
                    exampleContent = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_id_card_head;
                    break;
                }
                case 2: {
                    exampleTitle = "人脸照片";
                    exampleContent = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                    exampleImageRes = -100;

                    break;
                }
                case 3: {
                    exampleTitle = "驾驶证正页照片";
                    exampleContent = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_driving_license_front;
                    break;
                }
                case 4: {
                    exampleTitle = "从业资格证照片";
                    exampleContent = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_qualification_certificate;
                    break;
                }
                case 10: {
                    exampleTitle = "驾驶证副页照片";
                    exampleContent = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_driving_license_second;
                    break;
                }
            }

            // 1、弹框选项
            // 2、判断是选择、查看、删除
            examplePopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleContent, exampleImageRes, typeList);
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // The choice is read on dismiss, so a selected value other than "1",
                            // "2" or "3" matches no branch and nothing happens.
                            String selectedType = examplePopup.getSelectedValue();
                            if ("1".equals(selectedType)) {
                                // With storage and camera already granted, the selector opens at
                                // once, and the first returned path is compressed and uploaded for
                                // the current photoType. Otherwise the explanation dialog must be
                                // confirmed before the system request is made.
                                if (XXPermissions.isGranted(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                    ImageSelectActivity.start(DriverIdCardInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressImage(photoType, new File(data.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    // 未授权时先说明权限用途
                                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                                            .dismissOnTouchOutside(false)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("相机信息和存储授权提示", "为了实现二维码扫描、交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // 申请权限
                                                            requestCameraAndStoragePermission();
                                                        }
                                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                        }
                                                    },
                                                    false).show();
                                    return;
                                }
                            } else if ("2".equals(selectedType)) {
                                // View: previews the single URL built from the file ID; index
                                // imgs.size() - 1 is 0 for this one-item list.
                                if (!StringUtils.isNotEmpty(fileId)) {
                                    showToast("没有照片呀");
                                } else {
                                    List<String> imgs = new ArrayList<>();
                                    imgs.add(MapUtils.getFileUrl(fileId));
                                    ImagePreviewActivity.start(DriverIdCardInfoActivity.this, imgs, imgs.size() - 1);
                                }
                            } else if ("3".equals(selectedType)) {
                                if (!StringUtils.isNotEmpty(fileId)) {
                                    showToast("请先拍照！");
                                } else {
                                    // Delete only clears the screen's ID while the bean keeps the
                                    // original, so a later submit fails validation until a new
                                    // photo is uploaded.
                                    switch (photoType) {
                                        case 0: {
                                            frontFileId = null;
                                            break;
                                        }
                                        case 1: {
                                            sideFileId = null;
                                            break;
                                        }
                                    }

                                    // Reloading with the cleared ID makes the slot fall back to
                                    // its default image.
                                    loadPhotos();
                                }
                            }
                            super.onDismiss(popupView);
                        }
                    })
                    .asCustom(examplePopup)
                    .show();
        } else {
            if (!StringUtils.isNotEmpty(fileId)) {
                showToast("没有照片呀");
            } else {
                List<String> imgs = new ArrayList<>();
                imgs.add(MapUtils.getFileUrl(fileId));
                // 放大
                ImagePreviewActivity.start(DriverIdCardInfoActivity.this, imgs, imgs.size() - 1);
            }
        }
    }

    /**
     * Requests storage and camera together. A permanent denial opens the system settings page and
     * starts the selector if the user grants there, while a partial grant (all false) only shows a
     * failure toast. Each success path feeds the first selected file into compressImage with the
     * photoType of the popup that started it.
     */
    private void requestCameraAndStoragePermission() {
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(DriverIdCardInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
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
                        if (all) {
                            ImageSelectActivity.start(DriverIdCardInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {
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
     * Shrinks the picked image before upload. The loading dialog opened in onStart is closed on a
     * compression error; on success it is closed only when the upload ends in uploadIdCardOcr's
     * onEnd, so it stays up across both steps.
     */
    private void compressImage(int type, File path) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), path.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250).enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        showToast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File newFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(newFile.length()) + " getAbsolutePath= " + newFile.getAbsolutePath());
                        // 上传
                        uploadIdCardOcr(type, newFile);
                    }
                }).start();
    }

    /**
     * 上传身份证照片进行 OCR 识别，并回填识别结果
     *
     * @param photoType 0 为国徽面，1 为人像面
     * @param file      压缩后的照片文件
     */
    private void uploadIdCardOcr(int photoType, File file) {
        // The OCR request type string comes from MapUtils.getOcrType for the side being uploaded.
        String type = MapUtils.getOcrType(photoType);
        PostRequest readIdCardRequest = EasyHttp.post(this).api(new UniversalOCRApi().setType(type).setFile(file));
        readIdCardRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {
            @Override
            public void onEnd(Call call) {
                hideDialog();
                FileUtils.deleteFile(file);
                super.onEnd(call);
            }

            @Override
            public void onSucceed(HttpData<OCRBean> apiResult) {
                // frontIdCard collects the recognised ID number and sideIdCard a value from the
                // issuing authority or expiry fields. After the loop, case 1 requires frontIdCard
                // and case 0 requires sideIdCard to accept the upload.
                String frontIdCard = null;
                String sideIdCard = null;
                List<OCRWordsBean> info = apiResult.getData().info;
                if (null != info && apiResult.getData().info.size() > 0) {
                    for (OCRWordsBean word : apiResult.getData().info) {
                        // With isReal 1 in mode 1 or 3, the recognised number never overwrites the
                        // field, and a number that differs from the bean's idcard opens the
                        // mismatch warning. Otherwise the OCR value fills the field; the name
                        // below follows the same rule.
                        if ("公民身份号码".equals(word.word)) {
                            frontIdCard = StringUtils.checkValue(word.value);
                            if (1 == driverData.isReal && (1 == driverData.intentType || 3 == driverData.intentType)) {
                                idCardEdit.setEnabled(false);
                                if (!driverData.idcard.equals(frontIdCard)) {
                                    // 与原账号身份证号不一致
                                    showIDWarningDialog();
                                }
                            } else {
                                idCardEdit.setText(StringUtils.getString(word.value));
                            }
                        }
                        if ("姓名".equals(word.word)) {
                            if (1 == driverData.isReal && (1 == driverData.intentType || 3 == driverData.intentType)) {
                                nameEdit.setEnabled(false);
                            } else {
                                nameEdit.setText(StringUtils.getString(word.value));
                            }
                        }
                        // The address is only taken from a portrait-side upload (photoType 1).
                        if ("住址".equals(word.word)) {
                            if (photoType == 1) {
                                addressEdit.setText(StringUtils.getString(word.value));
                            }
                        }
                        if ("签发机关".equals(word.word)) {
                            sideIdCard = StringUtils.getString(word.value);
                            issuingAuthorityEdit.setText(StringUtils.getString(word.value));
                        }
                        if ("签发日期".equals(word.word)) {
                            // OCR dates arrive as compact yyyyMMdd and are re-shown as yyyy-MM-dd,
                            // the pattern submit parses.
                            long value = DateUtils.parseLong(word.value, "yyyyMMdd");
                            startDateView.setText(StringUtils.getString(DateUtils.formatTime(value, "yyyy-MM-dd")));
                        }
                        // A long-term card ("长期") is mapped to a fixed far-future value. An expiry
                        // before now clears the emblem photo ID and returns before the side check,
                        // so the uploaded URL is not stored and the end date stays unchanged.
                        if ("失效日期".equals(word.word)) {
                            sideIdCard = word.value;
                            long value = DateUtils.parseLong("29991231", "yyyyMMdd");
                            if (!"长期".equals(word.value)) {
                                value = DateUtils.parseLong(word.value, "yyyyMMdd");
                            }
                            if (value < DateUtils.getCurrentTimeMillis()) {
                                showToast("终止日期不可早于当前日期");
                                frontFileId = null;
                                loadPhotos();
                                return;
                            }
                            endDateView.setText(StringUtils.getString(DateUtils.formatTime(value, "yyyy-MM-dd")));
                        }
                    }
                }
                // The returned URL is stored only when the expected side's field was recognised;
                // otherwise a retake tip is shown and the slot keeps its previous ID.
                switch (photoType) {
                    case 0: {
                        if (StringUtils.isEmpty(sideIdCard)) {
                            showTips("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                            return;
                        }
                        frontFileId = StringUtils.getString(apiResult.getData().url, "");
                        break;
                    }
                    case 1: {
                        if (StringUtils.isEmpty(frontIdCard)) {
                            showTips("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                            return;
                        }
                        sideFileId = StringUtils.getString(apiResult.getData().url, "");
                        break;
                    }
                }

                loadPhotos();

                // 删除压缩后的本地文件
                FileUtils.deleteFile(file);
            }
        });
    }

    /**
     * Both slots load the URL that MapUtils.getImageUrl builds from the current file ID. A null
     * result becomes an empty string, so Glide shows the side's error image, which matches its
     * placeholder. Corners are rounded by 4 dp converted to pixels, for example 12 px at a density
     * of 3.
     */
    private void loadPhotos() {
        GlideApp.with(this)
                // 加载图片 url
                .load(StringUtils.getString(MapUtils.getImageUrl(frontFileId), ""))
                // 加载中图片的 id
                .placeholder(R.mipmap.img_id_card_back)
                // 显示错误图片的 id
                .error(R.mipmap.img_id_card_back)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4,
                                getResources().getDisplayMetrics()))))
                .into(frontPhotoView);

        GlideApp.with(this)
                // 加载图片 url
                .load(StringUtils.getString(MapUtils.getImageUrl(sideFileId), ""))
                // 加载中图片的 id
                .placeholder(R.mipmap.img_id_card_head)
                .error(R.mipmap.img_id_card_head)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4,
                                getResources().getDisplayMetrics()))))
                .into(reversePhotoView);
    }

    /**
     * 显示日期选择弹框
     *
     * @param dateType 0 为起始日期，1 为终止日期
     */
    private void showDatePicker(final int dateType) {
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        datePicker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are joined without zero padding, so month 3 and day 5 give "-3-5"
                // in the text.
                String showDate = year + "-" + month + "-" + day;
                switch (dateType) {
                    case 0: {
                        startDateView.setText(showDate);
                        break;
                    }
                    case 1: {
                        // An end date is refused if it is before driverData.idCardVst, the start
                        // time held in the bean, or before the current time; a refused pick only
                        // shows a toast and leaves the text unchanged.
                        if (DateUtils.parseLong(showDate, "yyyy-MM-dd") < driverData.idCardVst) {
                            showToast("终止日期不可早于起始日期");
                            return;
                        }
                        if (DateUtils.parseLong(showDate, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                            showToast("终止日期不可早于当前日期");
                            return;
                        }
                        endDateView.setText(showDate);
                        break;
                    }
                }
            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        datePicker.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shown when OCR reads an ID number different from the bean's. The message repeats the bean's
     * name and ID number; CallServiceListener handles the confirm button and IgnoreCancelListener
     * the ignore button.
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showIDWarningDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm(
                        "警告",
                        "当前身份证识别出的身份证信息与原账号信息不一致，请保持姓名和身份证号与以下信息一致。\n 姓名：【" + driverData.name + "】\n身份证号：【" + driverData.idcard + "】\n如有疑问，请联系平台客服：4000000000",
                        "忽略",
                        "联系客服",
                        new CallServiceListener(this),
                        new IgnoreCancelListener(this),
                        false
                ).show();
    }

    /**
     * Second stage of the submit sequence: the success state on the button now, then the result
     * and close after a further 1000 ms.
     */
    private void finishWithDelay() {
        submitButton.showSucceed();
        postDelayed(() -> {
            setResultAndFinish();
        }, 1000L);
    }

    /**
     * Returns the same bean instance that was edited, under the intent_result_data key that
     * start's callback reads.
     */
    private void setResultAndFinish() {
        setResult(RESULT_OK, new Intent()
                .putExtra("intent_result_data", driverData));
        finish();
    }

    // ========== AOP 注解方法 ==========

    @Log
    public static void start(
            final BaseActivity activity,
            final DriverDataBean dataBean,
            final OnRegisterListener onMaterialListener) {
        // Opens the screen for a result: the bean goes out under intent_data and comes back under
        // intent_result_data. A null listener or a null result intent ends the callback before
        // either listener method runs.
        Intent intent = new Intent(activity, DriverIdCardInfoActivity.class);
        intent.putExtra("intent_data", dataBean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (null == onMaterialListener) {
                return;
            }
            if (null == data) {
                return;
            }
            if (resultCode == RESULT_OK) {
                onMaterialListener.onResult(data.getParcelableExtra("intent_result_data"));
            } else {
                onMaterialListener.onCancel();
            }
        });
    }

    /**
     * Result callback for start; onCancel has an empty default, so callers need only handle
     * onResult.
     */
    public interface OnRegisterListener {
        void onResult(DriverDataBean data); // 返回

        default void onCancel() { // 取消
        }
    }

    // Toast helpers under the names this screen calls.
    void showTips(String text) {
        // All three toast helpers route to the same toast call, so tips, successes and errors look
        // alike.
        toast(text);
    }

    void showSuccess(String text) {
        toast(text);
    }

    void showToast(String text) {
        toast(text);
    }

    /** Hides the soft keyboard from the given view. */
    void closeKeyboard(View view) {
        hideKeyboard(view);
    }
}
