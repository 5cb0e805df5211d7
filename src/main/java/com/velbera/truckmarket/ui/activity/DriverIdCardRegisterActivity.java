/*
 * Runs the ID-card step of driver registration: the user photographs both sides of the card, each
 * photo is compressed and sent for OCR, and recognized text fills the form while the returned file
 * URL is stored on the shared DriverDataBean. Saving validates the form, copies it into the bean
 * and asks the server whether a face check is needed. If one is needed, the screen opens a
 * face-check web page and polls for its result once this screen resumes. Only a completed save
 * finishes the screen with RESULT_OK and the bean. photoIndex, the popup fields and the face-check
 * flags are state shared between the click handlers and the asynchronous callbacks.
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

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import lib.common.util.DateUtils;
import lib.common.util.FileUtils;
import lib.common.util.StringUtils;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.SubmitButton;
import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.util.GBMBKBUtil;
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
import com.velbera.truckmarket.http.api.GetFaceCheckResultApi;
import com.velbera.truckmarket.http.api.GetFaceCheckUrlApi;
import com.velbera.truckmarket.http.api.GetNeedFaceCheckApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FaceCheckBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import timber.log.Timber;

/**
 * Keeps one DriverDataBean for its whole life. OCR results, photo file ids, typed fields and
 * face-check results are all written into that object, and the same object goes back to the caller
 * when saving succeeds.
 */
public final class DriverIdCardRegisterActivity extends AppActivity {

    private AppCompatTextView titleTextView;
    private AppCompatTextView titleEndTextView;
    private AppCompatImageView reversePhotoView;
    private AppCompatImageView frontPhotoView;
    private AppCompatEditText driverNameEdit;
    private AppCompatEditText idCardNumberEdit;
    private AppCompatTextView startDateView;
    private AppCompatTextView endDateView;
    private ShapeLinearLayout otherInfoLayout;
    private AppCompatEditText institutionEdit;
    private AppCompatEditText addressEdit;
    private SubmitButton submitButton;

    private MMKV kvStore;

    /**
     * A new popup is built for every photo tap. The dismiss callback reads the chosen option back
     * from this field, so the field must refer to the popup that is being dismissed.
     */
    private ExamplePhotoPopup examplePopup;
    /**
     * This is the Parcelable passed in under "intent_data". initData finishes the screen when it
     * is absent, so every other method dereferences it without a null check.
     */
    private DriverDataBean driverData;
    /**
     * Title and message for the next example popup, set by showExamplePhoto from photoIndex. A
     * photoIndex value with no case there reuses whatever the previous call left in these fields.
     */
    private String popupTitle;
    private String popupMessage;
    /**
     * Example image resource for the popup. -100 is both the starting value and what the
     * face-photo case sets.
     */
    private int exampleImageRes = -100;
    /**
     * Selects the photo the popup and its callbacks act on: 0 for the idcardfrontfileid slot and 1
     * for idcardsidefileid. It is read again when an asynchronous image selection arrives, so its
     * value at that moment decides which slot the upload fills.
     */
    private int photoIndex = 0;
    /**
     * Options listed in the example popup. The codes "1", "2" and "3" are the strings onDismiss
     * compares with getSelectType() to choose take-photo, view or delete.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Set once the server reports that this identity needs a face check. Together with
     * faceH5Opened it decides whether onResume polls for a result.
     */
    private boolean needFaceVerify = false;
    /**
     * True while the face-check web page is expected to be open. onResume clears it before
     * polling, so a later resume does not start a second poll.
     */
    private boolean faceH5Opened = false;
    /**
     * Counts the result queries in the current polling run. A pending answer on the fourth query
     * ends the run, and the failure outcomes reset the count to zero.
     */
    private int faceCheckCount;

    /**
     * Launches the screen without a result callback, so this caller never learns whether the data
     * was saved.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverIdCardRegisterActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Launches the screen for a result. RESULT_OK with data delivers the updated bean that
     * finishWithResult stored under "intent_result_data", and any other code with data calls
     * onCancel. A null result Intent notifies neither listener method.
     */
    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverIdCardRegisterActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, resultData) -> {
            if (listener == null || resultData == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onRegistered((DriverDataBean) resultData.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_id_card_activity;
    }

    /**
     * Needs the views looked up by initView, because bindDataToViews writes into them.
     */
    @Override
    public void initData() {
        // The second argument is the option code that the popup's dismiss callback matches later.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        kvStore = MMKV.defaultMMKV();
        driverData = getParam("intent_data");
        // A missing bean ends the screen at once. Returning here also keeps bindDataToViews from
        // dereferencing null.
        if (driverData == null) {
            showErrorToast("数据错误！");
            finish();
            return;
        }
        bindDataToViews();
    }

    /**
     * The date fields are plain text views registered as click targets, so dates can only be
     * entered through showDatePicker or filled by OCR. The four edit texts are handed to
     * InputTextManager with the save button as the main view.
     */
    @Override
    public void initView() {
        titleTextView = findViewById(R.id.tv_id_card_title);
        titleEndTextView = findViewById(R.id.tv_id_card_title_end);
        reversePhotoView = findViewById(R.id.img_id_card_reverse_photo);
        frontPhotoView = findViewById(R.id.img_id_card_front_photo);
        driverNameEdit = findViewById(R.id.et_driver_name);
        idCardNumberEdit = findViewById(R.id.et_driver_id_card);
        startDateView = findViewById(R.id.tv_driver_id_card_start);
        endDateView = findViewById(R.id.tv_driver_id_card_end);
        otherInfoLayout = findViewById(R.id.ll_driver_other_info);
        institutionEdit = findViewById(R.id.et_driver_id_card_institution);
        addressEdit = findViewById(R.id.et_driver_id_card_address);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(frontPhotoView, reversePhotoView, startDateView, endDateView, submitButton);
        InputTextManager.with(this)
                .addView(idCardNumberEdit)
                .addView(addressEdit)
                .addView(driverNameEdit)
                .addView(institutionEdit)
                .setMain(submitButton)
                .build();
    }

    /**
     * Until markSaved sets isIdCardSave, back asks for confirmation. Confirming calls finish
     * without setResult, so a caller's result callback gets no data Intent from this screen. After
     * saving, the default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (!driverData.isIdCardSave) {
            new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？",
                            "取消", "退出", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            }, false).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * For the save button, checks run in a fixed order and stop at the first failure: emblem-side
     * photo, portrait-side photo, name, ID number (empty or failing DictUtils.isIdCardNumber),
     * start date, end date, then a negative DateUtils.diffFromToday for the end date. Only the
     * first failing view shakes, and only its message is shown.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Closes the soft keyboard of the focused view before any validation message, picker or
        // popup appears.
        hideKeyboard(getCurrentFocus());
        String message = null;
        if (view == submitButton) {
            if (StringUtils.isEmpty(driverData.idcardfrontfileid)) {
                message = "请拍摄身份证国徽照";
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(driverData.idcardsidefileid)) {
                message = "请拍摄身份证头像照";
                reversePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(driverNameEdit.getText().toString())) {
                message = getString(R.string.hint_txt_driver_name);
                driverNameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(idCardNumberEdit.getText().toString())
                    || !DictUtils.isIdCardNumber(idCardNumberEdit.getText().toString())) {
                message = getString(R.string.hint_txt_driver_id_card);
                idCardNumberEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(startDateView.getText().toString())) {
                message = getString(R.string.hint_id_card_start_date);
                startDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(endDateView.getText().toString())) {
                message = getString(R.string.hint_id_card_end_date);
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            } else if (DateUtils.diffFromToday(endDateView.getText().toString(), "yyyy-MM-dd") < 0) {
                message = "身份证有效期已过期！请修改";
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
            }
            if (message != null) {
                showHint(message);
            } else {
                // The trimmed fields and parsed dates are copied into driverData only after every
                // check passes. checkNeedFaceVerify and the face-check requests then send the name
                // and ID number from these values, so this copy must come first.
                driverData.name = driverNameEdit.getText().toString().trim();
                driverData.idcard = idCardNumberEdit.getText().toString().trim();
                driverData.idcardIssuingAuthority = institutionEdit.getText().toString().trim();
                driverData.idcardAddress = addressEdit.getText().toString().trim();
                // Dates are parsed again from the view text. OCR only sets the text of the date
                // views, so OCR-filled dates reach driverData at this point.
                driverData.idCardVst = DateUtils.parseDate(startDateView.getText().toString(), "yyyy-MM-dd");
                driverData.idCardVet = DateUtils.parseDate(endDateView.getText().toString(), "yyyy-MM-dd");
                checkNeedFaceVerify();
            }
        } else {
            // photoIndex is recorded before the popup opens, so the popup callbacks and the later
            // upload know which slot to fill.
            if (view == frontPhotoView) {
                photoIndex = 0;
                showExamplePhoto(driverData.idcardfrontfileid);
            } else if (view == reversePhotoView) {
                photoIndex = 1;
                showExamplePhoto(driverData.idcardsidefileid);
            } else if (view == startDateView) {
                showDatePicker(0);
            } else if (view == endDateView) {
                showDatePicker(1);
            }
        }
    }

    /**
     * Copies the bean into the form: null strings become empty text, and a start or end timestamp
     * of zero or less shows as an empty date. All inputs are enabled here; OCR may later disable
     * the name field for a driver who is already verified.
     */
    @SuppressLint("SetTextI18n")
    private void bindDataToViews() {
        driverNameEdit.setText(StringUtils.nullToDefault(driverData.name, ""));
        idCardNumberEdit.setText(StringUtils.nullToDefault(driverData.idcard, ""));
        startDateView.setText(driverData.idCardVst <= 0 ? "" : DateUtils.formatDate(driverData.idCardVst, "yyyy-MM-dd"));
        endDateView.setText(driverData.idCardVet <= 0 ? "" : DateUtils.formatDate(driverData.idCardVet, "yyyy-MM-dd"));
        addressEdit.setText(StringUtils.nullToDefault(driverData.idcardAddress, ""));
        institutionEdit.setText(StringUtils.nullToDefault(driverData.idcardIssuingAuthority, ""));
        driverNameEdit.setEnabled(true);
        idCardNumberEdit.setEnabled(true);
        startDateView.setEnabled(true);
        endDateView.setEnabled(true);
        addressEdit.setEnabled(true);
        institutionEdit.setEnabled(true);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("保存");
        // Loads both photo slots from the incoming file ids.
        refreshPhotos();
    }

    /**
     * type 0 edits the start date and type 1 the end date. The picked numbers are joined with "-"
     * and no zero padding, so a month of 3 becomes the segment "3". That same string is shown and
     * parsed with the yyyy-MM-dd pattern.
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String date = year + "-" + month + "-" + day;
                switch (type) {
                    case 0:
                        startDateView.setText(date);
                        // The start date is accepted as picked. It is only compared with the end
                        // date when the end date is picked later.
                        driverData.idCardVst = DateUtils.parseDate(date, "yyyy-MM-dd");
                        break;
                    case 1:
                        // The end date must not be before the stored start date or before now.
                        // When either test fails, only a toast is shown, and neither the view nor
                        // driverData changes.
                        if (DateUtils.parseDate(date, "yyyy-MM-dd") < driverData.idCardVst) {
                            showToast("终止日期不可早于起始日期");
                        } else if (DateUtils.parseDate(date, "yyyy-MM-dd") < DateUtils.now()) {
                            showToast("终止日期不可早于当前日期");
                        } else {
                            driverData.idCardVet = DateUtils.parseDate(date, "yyyy-MM-dd");
                            endDateView.setText(date);
                        }
                        break;
                }
            }
        });
        layout.setDateMode(0);
        // Range covers the years 1900 to 3000; today is passed as the third argument, the date the
        // wheels start on.
        layout.setRange(DateEntity.target(1900, 1, 1),
                DateEntity.target(3000, 7, 1),
                DateEntity.today());
        layout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Callback for the result-based start. onRegistered receives the saved bean; onCancel covers a
     * non-OK result that still carried an Intent.
     */
    public interface OnRegisterListener {
        void onRegistered(DriverDataBean data);

        void onCancel();
    }

    /**
     * Fills the popup text and example image from photoIndex, shows the popup, and acts on the
     * option chosen once it closes. imgPath is the slot's file id captured at tap time; the view
     * and delete options use it to tell whether a photo exists.
     */
    private void showExamplePhoto(String imgPath) {
        switch (photoIndex) {
            case 0:
                this.popupTitle = "身份证(国徽面)照片";
                this.popupMessage = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1:
                this.popupTitle = "身份证(人像面)";
                this.popupMessage = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:
                this.popupTitle = "人脸照片";
                this.popupMessage = "请上传人脸照片照片，确保照片清晰，亮度均匀";

                this.exampleImageRes = -100;
                break;
            case 3:
                this.popupTitle = "驾驶证正页照片";
                this.popupMessage = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 4:
                this.popupTitle = "从业资格证照片";
                this.popupMessage = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
            case 10:
                this.popupTitle = "驾驶证副页照片";
                this.popupMessage = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
        }
        // A new popup is built each time and shown with isDestroyOnDismiss(true), so the selection
        // read in onDismiss belongs only to this showing.
        examplePopup = new ExamplePhotoPopup(getActivity(), popupTitle, popupMessage, exampleImageRes, typeList);

        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The choice is handled after the popup has closed. A selection other than
                        // "1", "2" or "3" falls through every branch, and nothing happens.
                        String selectedOption = examplePopup.getSelectType();
                        if ("1".equals(selectedOption)) {
                            // Storage management and camera must both be granted already to go
                            // straight to image selection. Otherwise an explanation dialog comes
                            // first, and the permission request only runs if the user agrees.
                            if (!XXPermissions.isGranted(getActivity(),
                                    Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA)) {
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm(
                                                "相机信息和存储授权提示",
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
                                // Returning here leaves image selection to
                                // requestCameraPermission's callbacks.
                                return;
                            }
                            ImageSelectActivity.launch(DriverIdCardRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first selected path is used, and photoIndex is read
                                    // when the selection arrives.
                                    compressImage(photoIndex, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else if ("2".equals(selectedOption)) {
                            // imgPath holds only the stored file id; DictUtils.getFullUrl turns it
                            // into the address the preview loads. With a single entry,
                            // paths.size() - 1 opens index 0.
                            if (StringUtils.isNotEmpty(imgPath)) {
                                List<String> paths = new ArrayList<>();
                                paths.add(DictUtils.getFullUrl(imgPath));
                                ImagePreviewActivity.start(DriverIdCardRegisterActivity.this, paths, paths.size() - 1);
                            } else {
                                showToast("没有照片呀");
                            }
                        } else if ("3".equals(selectedOption)) {
                            // Deleting clears only the local file id for slot 0 or 1 and redraws;
                            // the shown code sends nothing to the server. Save validation then
                            // fails for that side until a new photo is taken.
                            if (StringUtils.isNotEmpty(imgPath)) {
                                switch (photoIndex) {
                                    case 0:
                                        driverData.idcardfrontfileid = null;
                                        break;
                                    case 1:
                                        driverData.idcardsidefileid = null;
                                        break;
                                }
                                refreshPhotos();
                            } else {
                                showToast("请先拍照！");
                            }
                        }
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePopup)
                .show();
    }

    /**
     * Requests storage management and camera together. Image selection opens only when all are
     * granted, either directly or after the user comes back from the settings page that follows a
     * permanent denial. A partial grant or an ordinary denial only shows a toast.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ImageSelectActivity.launch(DriverIdCardRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressImage(photoIndex, new File(data.get(0)));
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
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(DriverIdCardRegisterActivity.this.getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    // Uses the same selection handler as the other two paths, so
                                    // the chosen picture is compressed for the current photoIndex.
                                    ImageSelectActivity.launch(DriverIdCardRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressImage(photoIndex, new File(data.get(0)));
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

    /**
     * Shrinks the chosen picture before upload, with 1200 as the pixel limit and 250 as the size
     * limit. The loading dialog opened in onStart stays up through the OCR request;
     * recognizeIdCard's onEnd closes it, or onError here closes it if compression fails.
     */
    private void compressImage(int index, File toCompressFile) {
        EasyImgCompress.withSinglePic(getActivity(), toCompressFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        showLoading();

                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(compressedFile.length()) +
                                " getAbsolutePath= " + compressedFile.getAbsolutePath());
                        // Hands the compressed copy on to OCR; recognizeIdCard deletes it only
                        // after a successful recognition.
                        recognizeIdCard(index, compressedFile);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Timber.d("EasyImgCompress=====onError error = %s", errorMessage);
                        showToast("图片压缩失败！");
                        hideLoading();
                    }
                }).start();
    }

    /**
     * First server step of saving, run after onClick has validated and copied the form. It asks
     * whether identity type 1 needs a face check. If so, the flow goes on to fetchFaceH5Url with
     * the loading dialog still shown; if not, the data is marked saved at once. A null payload or
     * a failed request leaves the screen open with the button in its error state.
     */
    private void checkNeedFaceVerify() {
        showLoading();
        EasyHttp.post(this)
                .api(new GetNeedFaceCheckApi().setIdentityType(1))
                .request(new HttpCallback<HttpData<FaceCheckBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FaceCheckBean> result) {
                        if (result.getData() != null) {
                            if (result.getData().needFaceVerify) {
                                needFaceVerify = true;
                                fetchFaceH5Url();
                            } else {
                                hideLoading();
                                markSaved();
                            }
                        } else {
                            hideLoading();
                            submitButton.showError();
                        }
                    }

                    @Override
                    public void onFail(Exception t) {
                        super.onFail(t);
                        hideLoading();
                        submitButton.showError();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    // An empty onStart override keeps the base HttpCallback's start handling from
                    // running; showLoading was already called before the request.
                    @Override
                    public void onStart(Call call) {
                        // no op
                    }
                });
    }

    /**
     * Requests a face-check page for the saved name and ID number. A non-empty URL opens
     * BrowserFaceH5Activity and sets faceH5Opened while the loading dialog stays up. Polling
     * starts from onResume when this screen returns to the front.
     */
    private void fetchFaceH5Url() {
        EasyHttp.post(this)
                .api(new GetFaceCheckUrlApi().setDriverName(driverData.name).setIdNumber(driverData.idcard))
                .request(new HttpCallback<HttpData<FaceCheckBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FaceCheckBean> result) {
                        if (result.getData() != null && StringUtils.isNotEmpty(result.getData().faceH5Url)) {
                            BrowserFaceH5Activity.start(getActivity(), result.getData().faceH5Url, "人脸验证");
                            // The flag is set straight after the browser activity is started, so
                            // it is already true when this screen's onResume runs on return.
                            faceH5Opened = true;
                        } else {
                            hideLoading();
                            submitButton.showError();
                            faceH5Opened = false;
                            showErrorToast(StringUtils.joinMessage("获取人脸验证H5地址失败，请与运营人员联系！", result.getMessage()));
                        }
                    }

                    @Override
                    public void onFail(Exception t) {
                        super.onFail(t);
                        hideLoading();
                        submitButton.showError();
                        faceH5Opened = false;
                    }

                    // An empty onEnd override keeps the base end handling from running while the
                    // face page is open.
                    @Override
                    public void onEnd(Call call) {
                        // no op
                    }

                    @Override
                    public void onStart(Call call) {
                        // no op
                    }
                });
    }

    /**
     * Runs on every return to this screen, but only polls when a face check is required and the
     * face page was opened. Clearing faceH5Opened first limits polling to one start per visit to
     * the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needFaceVerify && faceH5Opened) {
            faceH5Opened = false;
            queryFaceCheckResult();
        }
    }

    /**
     * Polls the face-check result. Status 2 saves, status 3 fails with a toast, and any other
     * status retries after 3 seconds. Example: queries run with faceCheckCount 1, 2, 3 and 4, and
     * a pending answer at 4 gives up. One run therefore makes at most four queries, with three
     * 3-second waits between them.
     */
    private void queryFaceCheckResult() {
        ++faceCheckCount;
        EasyHttp.post(this)
                .api(new GetFaceCheckResultApi().setDriverName(driverData.name).setIdNumber(driverData.idcard))
                .request(new HttpCallback<HttpData<FaceCheckBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FaceCheckBean> result) {
                        if (result.getData() != null && result.getData().faceStatus != null) {
                            if (result.getData().faceStatus == 2) {
                                // A pass copies faceStatus and faceResult into driverData before
                                // saving, so the caller receives them with the rest of the data.
                                showSuccessToast(StringUtils.joinMessage("人脸验证已通过！", result.getData().faceResult));
                                faceH5Opened = false;
                                driverData.faceStatus = result.getData().faceStatus;
                                driverData.faceResult = result.getData().faceResult;
                                hideLoading();
                                markSaved();
                            } else if (result.getData().faceStatus == 3) {
                                // A definite mismatch ends the run and resets the count, so the
                                // next save attempt starts a fresh run of up to four queries.
                                showErrorToast(StringUtils.trimToNull("人脸验证识别不通过，无法确认为同一人！请核实身份证号码与姓名"));
                                hideLoading();
                                submitButton.showError();
                                faceCheckCount = 0;
                            } else {
                                if (faceCheckCount == 4) {// 最多查4次
                                    showErrorToast("获取人脸验证结果失败，请稍后重试！");
                                    hideLoading();
                                    submitButton.showError();
                                    faceCheckCount = 0;
                                } else {
                                    // Each retry calls this method again, and the method
                                    // increments faceCheckCount before sending the query.
                                    postDelayed(() -> queryFaceCheckResult(), 3 * 1000);
                                }
                            }
                        } else {
                            hideLoading();
                            submitButton.showError();
                            faceCheckCount = 0;
                            faceH5Opened = false;
                            showErrorToast(StringUtils.joinMessage("获取人脸验证结果失败，请与运营人员联系！", result.getMessage()));
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // no op
                    }

                    @Override
                    public void onStart(Call call) {
                        // Shows the waiting message for every query, retries included.
                        showLoading("正在等待人脸验证结果，请稍后");
                    }

                    @Override
                    public void onFail(Exception t) {
                        super.onFail(t);
                        hideLoading();
                        submitButton.showError();
                        faceH5Opened = false;
                    }
                });
    }

    /**
     * Uploads the compressed image for OCR, using the type DictUtils.getOcrType gives for this
     * slot, and fills form fields from the recognized label and value pairs. The returned file URL
     * is stored in the slot only if the field that side requires was found. The loading dialog
     * opened by compressImage is closed in onEnd whatever the outcome.
     */
    private void recognizeIdCard(int index, File toUploadFile) {
        final String type = DictUtils.getOcrType(index);
        EasyHttp.post(this)
                .api(new UniversalOCRApi().setType(type).setFile(toUploadFile))
                .request(new HttpCallback<HttpData<OCRBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<OCRBean> result) {
                        // Each OCRWordsBean pairs a label (word) with its value. Labels are
                        // matched against the captions printed on the card, and unmatched labels
                        // are ignored.
                        List<OCRWordsBean> wordsBeans = result.getData().info;
                        String idCardIssuingAuthority = null;
                        String idCardBackOcrValue = null;
                        if (wordsBeans != null && result.getData().info.size() > 0) {
                            for (OCRWordsBean bean : result.getData().info) {
                                // The ID number is also kept in idCardBackOcrValue; slot 1 is
                                // accepted only if that value is non-null after trimming.
                                if ("公民身份号码".equals(bean.word)) {
                                    idCardBackOcrValue = StringUtils.trimToNull(bean.value);
                                    idCardNumberEdit.setText(StringUtils.nullToEmpty(bean.value));
                                }
                                if ("姓名".equals(bean.word)) {
                                    // The name is overwritten only for a driver who is neither
                                    // real-name verified (isReal 1) nor face-verified (faceStatus
                                    // 2). For a verified driver the field is locked instead, so
                                    // OCR cannot replace a checked name.
                                    if (driverData.isReal != 1 && (driverData.faceStatus == null || driverData.faceStatus != 2)) {
                                        driverNameEdit.setText(StringUtils.nullToEmpty(bean.value));
                                    } else {
                                        driverNameEdit.setEnabled(false);
                                    }
                                }
                                if ("住址".equals(bean.word)) {
                                    addressEdit.setText(StringUtils.nullToEmpty(bean.value));
                                }
                                if ("签发机关".equals(bean.word)) {
                                    idCardIssuingAuthority = StringUtils.nullToEmpty(bean.value);
                                    institutionEdit.setText(StringUtils.nullToEmpty(bean.value));
                                }
                                if ("签发日期".equals(bean.word)) {
                                    // The card gives dates as yyyyMMdd; they are reformatted to
                                    // yyyy-MM-dd for display only. driverData receives them when
                                    // saving parses the view text again.
                                    long date = DateUtils.parseDate(bean.value, "yyyyMMdd");
                                    startDateView.setText(StringUtils.nullToEmpty(DateUtils.formatDate(date, "yyyy-MM-dd")));
                                }
                                if ("失效日期".equals(bean.word)) {
                                    // “长期”有效按 2999-12-31 处理
                                    long date = DateUtils.parseDate("29991231", "yyyyMMdd");
                                    // Any value other than the long-term marker is parsed as an
                                    // ordinary yyyyMMdd date.
                                    if (!"长期".equals(bean.value)) {
                                        date = DateUtils.parseDate(bean.value, "yyyyMMdd");
                                    }
                                    idCardIssuingAuthority = bean.value;
                                    // An expired card clears idcardfrontfileid, redraws, and
                                    // breaks out of the loop, so labels after this one are not
                                    // applied.
                                    if (date < DateUtils.now()) {
                                        showToast("终止日期不可早于当前日期");
                                        driverData.idcardfrontfileid = null;
                                        refreshPhotos();
                                        break;
                                    } else {
                                        endDateView.setText(StringUtils.nullToEmpty(DateUtils.formatDate(date, "yyyy-MM-dd")));
                                    }
                                }
                            }
                        }
                        // Slot 0 needs idCardIssuingAuthority to have been set in the loop, and
                        // slot 1 needs the ID number. When that check fails, a hint is shown and
                        // the method returns before storing the URL, redrawing or deleting the
                        // compressed file.
                        switch (index) {
                            case 0:
                                if (StringUtils.isEmpty(idCardIssuingAuthority)) {
                                    showHint("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                                    return;
                                }
                                // A null URL is stored as an empty string rather than null.
                                driverData.idcardfrontfileid = StringUtils.nullToDefault(result.getData().url, "");
                                break;
                            case 1:
                                if (StringUtils.isEmpty(idCardBackOcrValue)) {
                                    showHint("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                                    return;
                                }
                                driverData.idcardsidefileid = StringUtils.nullToDefault(result.getData().url, "");

                                break;
                        }
                        refreshPhotos();
                        // The compressed copy is deleted only on this success path.
                        FileUtils.delete(toUploadFile);
                    }
                });
    }

    /**
     * Redraws both slots from the current file ids through DictUtils.getFileUrl, with a camera
     * icon as placeholder and error image, center-cropped with rounded corners. The 4dp radius is
     * converted with the display metrics; at density 2.0 it becomes 8 pixels.
     */
    private void refreshPhotos() {
        GlideApp.with(this)
                .load(StringUtils.nullToDefault(DictUtils.getFileUrl(driverData.idcardfrontfileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(frontPhotoView);
        GlideApp.with(this)
                .load(StringUtils.nullToDefault(DictUtils.getFileUrl(driverData.idcardsidefileid), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(reversePhotoView);
    }

    /**
     * Marking the bean saved also lets onBackPressed skip its confirmation. One second later the
     * button shows success, and one second after that the screen finishes with the result, so
     * about two seconds pass between the toast and closing.
     */
    private void markSaved() {
        driverData.isIdCardSave = true;
        showSuccessToast("资料已保存！");
        postDelayed(() -> {
            resetSubmitThenFinish();
        }, 1000);

    }

    private void resetSubmitThenFinish() {
        submitButton.showSucceed();
        postDelayed(() -> {
            finishWithResult();
        }, 1000);
    }

    /**
     * Stores the bean under the same "intent_result_data" key that the result-based start reads.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
        finish();
    }


    // Names this screen uses for the base toasts and the loading dialog.
    private DriverDataBean getParam(String name) {
        // The generic getParcelable result is returned as a DriverDataBean, so the extra under
        // this name must hold that type.
        return getParcelable(name);
    }

    private void showToast(String text) {
        toast(text);
    }

    private void showHint(String text) {
        toast(text);
    }

    private void showErrorToast(String text) {
        toast(text);
    }

    private void showSuccessToast(String text) {
        toast(text);
    }

    private void showLoading() {
        showDialog();
    }

    private void showLoading(String message) {
        showDialog(message);
    }

    private void hideLoading() {
        hideDialog();
    }
}
