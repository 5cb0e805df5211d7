/*
 * Lets a driver whose ID card is near or past expiry capture both sides of a new card, have them
 * read by OCR, correct the details and resubmit them. start() puts a DriverDataBean under
 * "intent_data"; initData reads it into driverBean, creates an empty editBean for the new values
 * and calls updateViewState, which touches views, so initView must already have run. Tapping a
 * photo sets the shared photoType field and opens an example popup. Choosing to take a photo goes
 * through permission checks, ImageSelectActivity and compressImage to recognizeIdCard, which fills
 * the fields and stores the returned photo id in editBean. Submit validates the form, copies it
 * into editBean and asks for confirmation; submitIdCardUpdate posts editBean and finishes with
 * RESULT_OK.
 */
package com.velbera.truckmarket.ui.activity;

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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverIdCardInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.util.DictUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.util.GBMBKBUtil;
import com.lxj.xpopup.XPopup;
import com.hjq.http.listener.HttpCallback;
import com.bumptech.glide.load.MultiTransformation;
import timber.log.Timber;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.velbera.truckmarket.ui.activity.DriverIdCardUpdateListeners.SubmitCancelListener;
import com.velbera.truckmarket.ui.activity.DriverIdCardUpdateListeners.SubmitConfirmListener;
import com.velbera.truckmarket.ui.activity.DriverIdCardUpdateListeners.CallServiceListener;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.FileUtils;
import com.hjq.toast.ToastUtils;

/**
 * 司机身份证信息更新
 */
public final class DriverIdCardUpdateActivity extends AppActivity {

    /**
     * 界面返回值监听
     */
    public interface OnRegisterListener {

        /**
         * 注册成功或者失败
         *
         * @param result           回调结果
         */
        void onSuccess(DriverDataBean result);

        /**
         * 获取失败
         */
        void onCancel();
    }

    /**
     * Shared by onClick and the asynchronous pick, compress and OCR callbacks, which read it when
     * they fire rather than when they were created. Only 0 and 1 are assigned in this class; the
     * other codes only select texts in showExamplePopup.
     */
    private int photoType = 0; // 0 身份证国徽面 1 身份证人像面 2 人脸照片 3 驾驶证正页 4 从业资格证 10 驾驶证副页

    private AppCompatTextView titleText;
    private AppCompatTextView warningText;

    private AppCompatImageView backPhotoView;
    private AppCompatImageView frontPhotoView;

    private AppCompatEditText nameEdit;
    private AppCompatEditText idCardEdit;

    private AppCompatTextView startDateText;
    private AppCompatTextView endDateText;

    private ShapeLinearLayout otherInfoLayout;
    private AppCompatEditText institutionEdit;
    private AppCompatEditText addressEdit;

    private String exampleTitle;
    private String exampleTip;
    /**
     * Also assigned -100 for type 2, which has no example drawable here; any other value is a
     * mipmap resource id.
     */
    private int exampleImageRes = -100;
    /**
     * Rebuilt on every showExamplePopup call, because the popup is destroyed on dismiss; its
     * onDismiss reads getSelectType from this field.
     */
    private ExamplePhotoPopup examplePopup;
    /**
     * Option codes "1", "2" and "3" are compared as strings in the example popup's onDismiss.
     */
    private List<TypeBean> photoOptions = new ArrayList<>();
    SubmitButton submitButton;

    /**
     * Bean received from the caller; it supplies driverid, decides whether name and ID number are
     * locked, and is what is returned as the result.
     */
    private DriverDataBean driverBean;
    /**
     * Collects the new values. It starts with null photo ids, so both sides must be captured again
     * before onClick lets a submit through.
     */
    private DriverDataBean editBean;

    private MMKV kv;

    @Override
    public int getLayoutId() {
        return R.layout.driver_id_card_activity;
    }

    @Override
    public void initData() {
        // Codes: "1" take a photo, "2" view the stored one, "3" delete it.
        photoOptions.add(new TypeBean("拍照", "1"));
        photoOptions.add(new TypeBean("查看", "2"));
        photoOptions.add(new TypeBean("删除", "3"));

        kv = MMKV.defaultMMKV();
        // A missing extra ends the page before editBean is created, so updateViewState never runs
        // with a null driverBean.
        driverBean = getParcelable("intent_data");
        if (driverBean == null) {
            showMessage("数据错误！");
            finish();
            return;
        }
        // Fresh bean: its null photo ids make loadPhotos show the camera placeholder in both
        // views.
        editBean = new DriverDataBean();
        updateViewState();
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tv_id_card_title);
        warningText = findViewById(R.id.tv_id_card_title_end);
        backPhotoView = findViewById(R.id.img_id_card_reverse_photo);
        frontPhotoView = findViewById(R.id.img_id_card_front_photo);

        nameEdit = findViewById(R.id.et_driver_name);
        idCardEdit = findViewById(R.id.et_driver_id_card);
        startDateText = findViewById(R.id.tv_driver_id_card_start);
        endDateText = findViewById(R.id.tv_driver_id_card_end);
        otherInfoLayout = findViewById(R.id.ll_driver_other_info);
        institutionEdit = findViewById(R.id.et_driver_id_card_institution);
        addressEdit = findViewById(R.id.et_driver_id_card_address);
        submitButton = findViewById(R.id.sb_update);

        setOnClickListener(frontPhotoView, backPhotoView, startDateText, endDateText, submitButton);

        InputTextManager.with(DriverIdCardUpdateActivity.this)
                .addView(idCardEdit)
                .addView(addressEdit)
                .addView(nameEdit)
                .addView(institutionEdit)
                .setMain(submitButton)
                .build();
    }

    @SuppressLint("SetTextI18n")
    private void updateViewState() {
        // Type 1 shows the near-expiry warning in orange; any other value shows the expired
        // warning in red.
        if (driverBean.idCardUpdateType==1){
            warningText.setText("临期预警");
            warningText.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
        }else {
            warningText.setText("证件过期！");
            warningText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
        }

        warningText.setVisibility(View.VISIBLE);

        // A verified account (isReal 1, or faceStatus 2) gets its stored name and ID number shown
        // and locked; recognizeIdCard applies the same rule. faceStatus is checked for null first
        // because comparing a null boxed value with 2 would throw. Unverified drivers start with
        // empty, editable fields that OCR can fill.
        if (driverBean.isReal == 1 || (driverBean.faceStatus != null && driverBean.faceStatus == 2)) {
            nameEdit.setText(StringUtils.getString(driverBean.name, ""));
            idCardEdit.setText(StringUtils.getString(driverBean.idcard, ""));
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
        }
        // Validity dates, address and issuing authority stay editable for every driver.
        startDateText.setEnabled(true);
        endDateText.setEnabled(true);
        addressEdit.setEnabled(true);
        institutionEdit.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交更新");
        // Called while editBean has no photo ids, so both views show the gray camera icon.
        loadPhotos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Hides the keyboard for every click, so a popup or picker is not covered by it.
        hideKeyboard(getCurrentFocus());
        // Checks run in order and stop at the first failure: emblem photo, portrait photo, name,
        // ID number (non-empty and accepted by DictUtils.isIdCardNumber), start date, end date,
        // then end date not already past. Each failure shakes the offending view, puts the button
        // into its error state for 3000 ms and leaves a message for the toast below.
        if (view == submitButton) {
            String msg = "";
            if (StringUtils.isEmpty(editBean.idcardfrontfileid)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = "请拍摄身份证国徽照";
            } else if (StringUtils.isEmpty(editBean.idcardsidefileid)) {
                backPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = "请拍摄身份证头像照";
            } else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_txt_driver_name);
            } else if (StringUtils.isEmpty(idCardEdit.getText().toString()) || !DictUtils.isIdCardNumber(idCardEdit.getText().toString())) {
                idCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_txt_driver_id_card);
            } else if (StringUtils.isEmpty(startDateText.getText().toString())) {
                startDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_id_card_start_date);
            } else if (StringUtils.isEmpty(endDateText.getText().toString())) {
                endDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = getString(R.string.hint_id_card_end_date);
            } else if (DateUtils.getTimeDiffByCurrent(endDateText.getText().toString(), "yyyy-MM-dd") < 0) {
                endDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                msg = "身份证有效期已过期！请更新";
            } else {
                // editBean is filled only after every check passes. The dates are re-parsed from
                // the displayed text, which overwrites any value stored earlier by the date
                // picker.
                editBean.name = nameEdit.getText().toString().trim();
                editBean.idcard = idCardEdit.getText().toString().trim();
                editBean.idcardIssuingAuthority = institutionEdit.getText().toString().trim();
                editBean.idcardAddress = addressEdit.getText().toString().trim();
                editBean.idCardVst = DateUtils.parseLong(startDateText.getText().toString(), "yyyy-MM-dd");
                editBean.idCardVet = DateUtils.parseLong(endDateText.getText().toString(), "yyyy-MM-dd");
                // The dialog cannot be closed with the back key. Its confirm and cancel actions go
                // to listeners that receive this activity.
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(true).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asConfirm("提示", "是否提交更新？", "取消", "提交",
                                new SubmitConfirmListener(this),
                                new SubmitCancelListener(this),
                                false)
                        .show();
                // Skips the toast, since msg is still empty on this path.
                return;
            }
            // Reached only when a check failed, with msg set by that check.
            showToast(msg);
        } else if (view == frontPhotoView) {
            // Set before the popup opens so the capture and delete paths know which side they
            // belong to.
            photoType = 0;
            showExamplePopup(editBean.idcardfrontfileid);
        } else if (view == backPhotoView) {
            photoType = 1;
            showExamplePopup(editBean.idcardsidefileid);
        } else if (view == startDateText) {
            showDatePicker(0);
        } else if (view == endDateText) {
            showDatePicker(1);
        }
    }

    /**
     * photoFileUrl is the id held when the popup opens; view and delete use that value, not one
     * stored later.
     */
    private void showExamplePopup(String photoFileUrl) {
        if (photoType == 0) {
            exampleTitle = "身份证(国徽面)照片";
            exampleTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
            exampleImageRes = R.mipmap.img_id_card_back;
        } else if (photoType == 1) {
            exampleTitle = "身份证(人像面)";
            exampleTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
            exampleImageRes = R.mipmap.img_id_card_head;
        } else if (photoType == 2) {
            exampleTitle = "人脸照片";
            exampleTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
            exampleImageRes = -100;
        } else if (photoType == 3) {
            exampleTitle = "驾驶证正页照片";
            exampleTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
            exampleImageRes = R.mipmap.img_example_driving_license_front;
        } else if (photoType == 4) {
            exampleTitle = "从业资格证照片";
            exampleTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
            exampleImageRes = R.mipmap.img_example_qualification_certificate;
        } else if (photoType == 10) {
            exampleTitle = "驾驶证副页照片";
            exampleTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
            exampleImageRes = R.mipmap.img_example_driving_license_second;
        }
        // exampleTitle, exampleTip and exampleImageRes keep their last values if photoType matches
        // no branch.
        examplePopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleTip, exampleImageRes, photoOptions);
        XPopup.Builder builder = new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow(BasePopupView basePopupView) {
                super.onShow(basePopupView);
            }

            @Override
            public void onDismiss(BasePopupView basePopupView) {
                // The choice is acted on only after the popup closes. A value other than "1", "2"
                // or "3" does nothing and goes straight to super.onDismiss.
                String popupText = examplePopup.getSelectType();
                if ("1".equals(popupText)) {
                    // Both MANAGE_EXTERNAL_STORAGE and CAMERA must already be granted to pick an
                    // image directly. Otherwise an explanation dialog comes first: agreeing calls
                    // requestCameraAndStorage, refusing only shows a toast.
                    if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                                .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                        "不同意", "同意", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestCameraAndStorage();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");

                                            }
                                        }, false)
                                .show();
                        // This return also skips the super.onDismiss call at the end of the
                        // callback.
                        return;
                    } else {
                        ImageSelectActivity.start(DriverIdCardUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                            @Override
                            public void onSelected(List<String> fileList) {
                                // Only the first path in the list is used, so the list is expected
                                // to hold at least one entry. photoType is read when the selection
                                // arrives.
                                compressImage(photoType, new File(fileList.get(0)));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else if ("2".equals(popupText)) {
                    // A single-entry list, so the start index imgIndex.size() - 1 is 0.
                    // DictUtils.getPreviewUrl turns the stored id into the preview address.
                    if (StringUtils.isNotEmpty(photoFileUrl)) {
                        List<String> imgIndex = new ArrayList<>();
                        imgIndex.add(DictUtils.getPreviewUrl(photoFileUrl));
                        ImagePreviewActivity.start(DriverIdCardUpdateActivity.this, imgIndex, imgIndex.size() - 1);
                    } else {
                        toast("没有照片呀");
                    }
                } else if ("3".equals(popupText)) {
                    // Deleting clears only the id for photo type 0 or 1, and loadPhotos then shows
                    // the placeholder again. An empty id only gets the hint to take a photo first.
                    if (StringUtils.isNotEmpty(photoFileUrl)) {
                        if (photoType == 0) {
                            editBean.idcardfrontfileid = null;
                        } else if (photoType == 1) {
                            editBean.idcardsidefileid = null;
                        }
                        loadPhotos();
                    } else {
                        toast("请先拍照！");
                    }
                }
                super.onDismiss(basePopupView);
            }
        });
        builder.asCustom(examplePopup).show();
    }

    /**
     * Requests both permissions at once. A full grant opens image selection; a partial grant shows
     * the failure toast.
     */
    private void requestCameraAndStorage() {
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                // When the callback's flag is true, the user is sent to the system permission
                // page. Returning from it with the permissions granted opens image selection
                // there; otherwise a toast reports the refusal.
                if (all) {
                    ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            ImageSelectActivity.start(DriverIdCardUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> fileList) {
                                    compressImage(photoType, new File(fileList.get(0)));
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
                    ImageSelectActivity.start(DriverIdCardUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                        @Override
                        public void onSelected(List<String> fileList) {
                            compressImage(photoType, new File(fileList.get(0)));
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
     * Limits the image to 1200 px and to a maximum size of 250. onStart opens the loading dialog.
     * onError closes it, but onSuccess does not: the dialog stays open through the OCR request
     * until recognizeIdCard's onEnd closes it.
     */
    private void compressImage(int photo, File photoFile) {
        EasyImgCompress.withSinglePic(getActivity(), photoFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onError(String error) {
                        Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(compressFile.length()) + " getAbsolutePath= " + compressFile.getAbsolutePath());
                        // The compressed file goes to recognizeIdCard, which deletes it only after
                        // a fully successful recognition.
                        recognizeIdCard(photo, compressFile);
                    }
                }).start();
    }

    /**
     * A null id becomes an empty load source through StringUtils.getString, so Glide shows the
     * error icon, the same as the placeholder. The corner radius is 4 dp in pixels; at a display
     * density of 3.0 that is 12 px.
     */
    private void loadPhotos() {
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(editBean.idcardfrontfileid), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(frontPhotoView);
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(editBean.idcardsidefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(backPhotoView);
    }

    /**
     * 识别证件信息并保存照片地址
     *
     * @param photoType 证件类型
     * @param file      照片文件
     */
    private void recognizeIdCard(int photoType, File file) {
        // DictUtils.getOcrCardType maps photoType to the type string the OCR API expects.
        String cardtype = DictUtils.getOcrCardType(photoType);
        EasyHttp.post(this)
                .api(new UniversalOCRApi()
                        .setType(cardtype)
                        .setFile(file))
                .request(new HttpCallback<HttpData<OCRBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OCRBean> data) {
                        // Each returned entry pairs a label (word) with its value; the loop fills
                        // form fields by matching the labels: ID number, name, address, issuing
                        // authority, issue date and expiry date.
                        List<OCRWordsBean> words = data.getData().info;
                        String idNumber = null;
                        String agency = null;
                        // data.getData() is dereferenced without a check, so the response body
                        // must carry data even when info is empty.
                        if (words != null && data.getData().info.size() > 0) {
                            for (OCRWordsBean bean : data.getData().info) {
                                if ("公民身份号码".equals(bean.word)) {
                                    idNumber = StringUtils.checkValue(bean.value);
                                    // For a verified account the recognized number is not written
                                    // into the field. It is compared with the stored
                                    // driverBean.idcard, and a mismatch, including no number at
                                    // all, opens the warning dialog.
                                    if (driverBean.isReal == 1 || (driverBean.faceStatus != null && driverBean.faceStatus == 2)) {
                                        idCardEdit.setEnabled(false);
                                        if (!driverBean.idcard.equals(idNumber)) {
                                            showIDWarningDialog();
                                        }
                                    } else {
                                        idCardEdit.setText(StringUtils.getString(bean.value));
                                    }
                                }

                                if ("姓名".equals(bean.word)) {
                                    if (driverBean.isReal == 1 || (driverBean.faceStatus != null && driverBean.faceStatus == 2)) {
                                        nameEdit.setEnabled(false);
                                    } else {
                                        nameEdit.setText(StringUtils.getString(bean.value));
                                    }
                                }
                                if ("住址".equals(bean.word)) {
                                    addressEdit.setText(StringUtils.getString(bean.value));
                                }
                                // agency marks the emblem side as recognized; it is also
                                // overwritten by the expiry value below, so either label is
                                // enough.
                                if ("签发机关".equals(bean.word)) {
                                    agency = StringUtils.getString(bean.value);
                                    institutionEdit.setText(StringUtils.getString(bean.value));
                                }

                                if ("签发日期".equals(bean.word)) {
                                    // The OCR date comes as yyyyMMdd and is shown as yyyy-MM-dd;
                                    // for example "20150312" becomes "2015-03-12".
                                    long startTimestamp = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                    startDateText.setText(StringUtils.getString(DateUtils.formatTime(startTimestamp, "yyyy-MM-dd")));
                                }
                                if ("失效日期".equals(bean.word)) {
                                    // A card valid for the long term ("长期") gets the fixed end
                                    // date 2999-12-31 instead of a parsed date.
                                    long endTimestamp = DateUtils.parseLong("29991231", "yyyyMMdd");
                                    if (!"长期".equals(bean.value)) {
                                        endTimestamp = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                    }
                                    agency = bean.value;
                                    // An expiry earlier than now does not update the end-date
                                    // text, and break stops reading the remaining entries.
                                    if (endTimestamp < DateUtils.getCurrentTimeMillis()) {
                                        toast("终止日期不可早于当前日期");
                                        // 清除照片
                                        editBean.idcardfrontfileid = null;
                                        loadPhotos();
                                        break;
                                    } else {
                                        endDateText.setText(StringUtils.getString(DateUtils.formatTime(endTimestamp, "yyyy-MM-dd")));
                                    }
                                }
                            }
                        }
                        // A photo id is stored only if its key field was recognized: type 0 needs
                        // agency, type 1 needs idNumber. The early returns also skip loadPhotos
                        // and FileUtils.deleteFile.
                        if (photoType == 0) {
                            if (StringUtils.isEmpty(agency)) {
                                showToast("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                                return;
                            } else {
                                editBean.idcardfrontfileid= StringUtils.getString(data.getData().url, "");
                            }
                        } else if (photoType == 1) {
                            if (StringUtils.isEmpty(idNumber)) {
                                showToast("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                                return;
                            } else {
                                editBean.idcardsidefileid = StringUtils.getString(data.getData().url, "");
                            }
                        }
                        loadPhotos();
                        // Reached only when the check above passed for this photo type; the
                        // compressed temporary file is deleted here.
                        FileUtils.deleteFile(file);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Closes the loading dialog opened in compressImage, on both success and
                        // failure.
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }

    /**
     * type 0 sets the start date and type 1 the end date.
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayoutWheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The text is not zero-padded; for example year 2024, month 3, day 5 gives
                // "2024-3-5".
                String realTime = year + "-" + month + "-" + day;
                if (type == 0) {
                    startDateText.setText(realTime);
                    // The start date is stored without checks; it later bounds the end date.
                    editBean.idCardVst = DateUtils.parseLong(realTime, "yyyy-MM-dd");
                } else if (type == 1) {
                    // The end date must be no earlier than the stored start and no earlier than
                    // DateUtils.getCurrentTimeMillis(); otherwise it is neither stored nor shown.
                    if (DateUtils.parseLong(realTime, "yyyy-MM-dd") < editBean.idCardVst) {
                        toast("终止日期不可早于起始日期");
                    } else if (DateUtils.parseLong(realTime, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                        toast("终止日期不可早于当前日期");
                    } else {
                        editBean.idCardVet = DateUtils.parseLong(realTime, "yyyy-MM-dd");
                        endDateText.setText(realTime);
                    }
                }
            }
        });
        wheelLayoutWheelLayout.setDateMode(0);
        // 设置范围：开始时间，结束时间和默认选中的时间
        wheelLayoutWheelLayout.setRange(
                DateEntity.target(1900, 1, 1),
                DateEntity.target(3000, 7, 1),
                DateEntity.today());
        // 设置标签
        wheelLayoutWheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key leaves the page only when the user
        // confirms, which calls finish().
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(true).asConfirm("提示", "更新尚未提交，是否退出当前页面？", "取消", "退出",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    /**
     * Uses the values that onClick copied into editBean after validation, with update type 1 and
     * the driver id from driverBean.
     */
    void submitIdCardUpdate() {
        EasyHttp.post(this).api(new DriverIdCardInfoUpdateApi()
                        .setUpdateType(1)
                        .setDriverid(driverBean.driverid)
                        .setIdcardfrontfileid(editBean.idcardfrontfileid)
                        .setIdcardsidefileid(editBean.idcardsidefileid)
                        .setIdCardVet(editBean.idCardVet)
                        .setIdCardVst(editBean.idCardVst)
                        .setIdcardAddress(editBean.idcardAddress)
                        .setIdcardIssuingAuthority(editBean.idcardIssuingAuthority)
                        .setName(editBean.name)
                        .setIdcard(editBean.idcard)

        ).request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
                // The button shows progress until success or failure changes its state.
                submitButton.showProgress();
            }

            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> result) {
                toast("提交成功，请耐心等待审核！");
                // The result carries driverBean, the bean received at start, not editBean.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverBean));
                // After a 1 s delay the button shows success, and after another 1 s the page
                // closes, about 2 s in all.
                postDelayed(() -> showSuccess(), 1000);
            }

            @Override
            public void onFail(Exception e) {
                // super.onFail keeps the callback's default failure handling; 1 s later the button
                // shows its error state for 3000 ms.
                super.onFail(e);
                // 延迟一秒再重置按钮状态
                postDelayed(() -> {
                    resetSubmitButton();
                }, 1000);
            }

            private void showSuccess() {
                submitButton.showSucceed();
                // 延迟一秒返回上页
                postDelayed(() -> {
                    finishPage();
                }, 1000);
            }

            private void finishPage() {
                finish();
            }

            private void resetSubmitButton() {
                submitButton.showError(3000);
            }
        });

    }

    /**
     * 身份证信息与原账号不一致时提示（需要打电话权限）
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showIDWarningDialog() {
        // Shows the stored name and ID number the card must match, plus the service number.
        // Contact goes to CallServiceListener and ignore to WarningCancelListener.
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("警告",
                        "当前身份证识别出的身份证信息与原账号信息不一致，请保持姓名和身份证号与以下信息一致。\n 姓名：【" + driverBean.name + "】\n身份证号：【" + driverBean.idcard + "】\n" +
                                "如有疑问，请联系平台客服："+getString(R.string.service_call),
                        "忽略",
                        "联系客服", new CallServiceListener(this), new WarningCancelListener(this), false)
                .show();
    }

    /**
     * 启动界面
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        // Starts the page without waiting for a result.
        Intent intent = new Intent(context, DriverIdCardUpdateActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * 启动界面
     *
     * @param activity   当前界面
     * @param data       司机数据
     * @param registerListener 成功监听
     */
    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener registerListener) {
        Intent intent = new Intent(activity, DriverIdCardUpdateActivity.class);
        intent.putExtra("intent_data", data);
        // The listener is called only when it and the returned intent are both non-null. This
        // class sets a result only after a successful submit, with RESULT_OK. Leaving through the
        // back dialog sets none, so no intent comes back and neither callback runs.
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (registerListener != null && data1 != null) {
                if (resultCode == Activity.RESULT_OK) {
                    registerListener.onSuccess(data1.getParcelableExtra("intent_result_data"));
                } else {
                    registerListener.onCancel();
                }
            }
        });
    }

    void showToast(String text) {
        toast(text);
    }

    /**
     * Used by initData to report missing intent data just before the page finishes.
     */
    private void showMessage(String text) {
        toast(text);
    }
}
