/*
 * Collects and submits a trailer's registration: three document photos and a plate number, all
 * edited on a TrailerDataBean that arrives in the launching Intent. Tapping a photo opens an
 * example popup, and the chosen action leads through permission checks, image selection,
 * compression and upload; the returned server file name is stored on the bean, and an OCR request
 * may fill the plate field. Submitting checks the photos and plate, then, depending on intentType,
 * either hands the bean straight back or asks the server whether the plate is registered and then
 * registers it or offers to join the existing trailer. The photoType field is shared state: a
 * photo tap sets it and later asynchronous selection callbacks read it.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCanRegisterTrailerApi;
import com.velbera.truckmarket.http.api.JoinTrailerApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.TrailerRegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.InputTextManager;
import app.common.MapUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class TrailerRegisterActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    /**
     * Extra key under which a caller passes the bean to edit; initData finishes the activity when
     * nothing parcelable is found under it.
     */
    private static final String INTENT_KEY_IN_TRAILER_DETAILS = "intent_details";

    /**
     * Working copy of the trailer; photo uploads, the owner switch and the plate field all write
     * into it, and finishWithResult and finishWithSuccess return it to the caller.
     */
    private TrailerDataBean trailerData;
    // 2 is read-only; 1 and 4 edit existing data
    private int intentType;
    // 5: license main page, 6: license second page, 102: road transport certificate
    private int photoType = 5;
    private MMKV mmkvStore;
    /**
     * False only for intentType 2; it gates the photo popup, the text fields, the register area
     * and which error icon refreshPhotos shows.
     */
    private boolean editable = true;

    private String agreementUrl = "http://www.agreement.example/agreement_sd.html";

    private boolean agreementAccepted = false;

    /**
     * Thumbnails for photo types 5, 6 and 102; tapping one sets photoType and opens
     * showPhotoPreview.
     */
    private AppCompatImageView frontPhotoView;
    private AppCompatImageView backPhotoView;
    private AppCompatImageView carTailPhotoView;
    private TextView endTitleView;
    private AppCompatTextView basicInfoTitle;
    private LinearLayoutCompat basicInfoLayout;
    /**
     * Filled by OCR or by hand, and copied into trailerData.platenum only when submit passes its
     * checks.
     */
    private AppCompatEditText plateNoInput;
    private AppCompatEditText roadTransportLicenseInput;
    private FrameLayout registerLayout;
    /**
     * Its progress, error, succeed and reset states are driven by the checks in onClick and by the
     * request callbacks.
     */
    private SubmitButton submitButton;
    private SwitchButton ownSwitch;

    /**
     * Rebuilt on every editable photo tap; onDismiss reads its getSelectedValue to pick one of the
     * typeList actions.
     */
    private ExamplePhotoPopup examplePhotoPopup;

    /**
     * Texts and image shown by the example popup, filled per photoType in showPhotoPreview; a
     * photoType other than 5, 6 or 102 keeps the previous values.
     */
    private String exampleTitle;
    private String exampleContent;
    private int exampleImageRes = -100;
    /**
     * Action choices for the photo popup, whose values 1 (take photo), 2 (view) and 3 (delete) are
     * compared in onDismiss.
     */
    private List<TypeBean> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.trailer_register_activity;
    }

    @Override
    public void initData() {
        // These value strings must match the literals checked in showPhotoPreview's onDismiss, or
        // a choice reaches no branch.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        mmkvStore = MMKV.defaultMMKV();
        // Reads the bean passed by start; a missing extra ends the activity with a toast and skips
        // all setup below, which uses the view fields assigned in initView.
        trailerData = (TrailerDataBean) getParcelable(INTENT_KEY_IN_TRAILER_DETAILS);
        if (trailerData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        intentType = trailerData.intentType;
        // Mode 2 opens read-only with the stored data shown; every other mode is editable, and
        // modes 1 and 4 also prefill the form and relabel the screen for modification.
        if (intentType == 2) {
            editable = false;
            fillFormData();
            basicInfoLayout.setVisibility(View.VISIBLE);
            basicInfoTitle.setText("基本信息");
        } else {
            editable = true;
            basicInfoTitle.setText("请先上传照片信息！");
            // Links the plate field to the submit button through InputTextManager, in editable
            // modes only.
            InputTextManager.with(this)
                    .addView(plateNoInput)
                    .setMain(submitButton)
                    .build();
            if (intentType == 1 || intentType == 4) {
                basicInfoLayout.setVisibility(View.VISIBLE);
                basicInfoTitle.setText("基本信息");
                submitButton.setText("修 改");
                setTitle("挂车修改");
                fillFormData();
            }
        }
        // Maps the switch to carOwner: checked gives 1, unchecked gives 2.
        ownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                trailerData.carOwner = isChecked ? 1 : 2;

            }
        });
        ownSwitch.setEnabled(editable);
        // The listener is attached first so this call can update carOwner, but only if the checked
        // state actually changes; if the switch already matches, no event fires and carOwner keeps
        // the value it arrived with.
        ownSwitch.setChecked(trailerData.carOwner == 1);
        // Applies editable to both text fields and hides the register area in read-only mode.
        updateEditState();
    }

    @Override
    public void initView() {
        frontPhotoView = findViewById(R.id.img_vehicle_license_front_photo);
        backPhotoView = findViewById(R.id.img_vehicle_license_reverse_photo);
        carTailPhotoView = findViewById(R.id.img_car_end_photo);
        endTitleView = findViewById(R.id.tv_end_title);
        basicInfoTitle = findViewById(R.id.tv_basic_info_title);
        basicInfoLayout = findViewById(R.id.ll_basic_info);
        plateNoInput = findViewById(R.id.et_plate_no);
        roadTransportLicenseInput = findViewById(R.id.et_road_transport_license_no);
        registerLayout = findViewById(R.id.fl_register);
        submitButton = findViewById(R.id.sb_register);
        ownSwitch = findViewById(R.id.sb_is_own);
        // Only the three photo views and the submit button are routed into onClick.
        setOnClickListener(carTailPhotoView, frontPhotoView, backPhotoView, submitButton);
        plateNoInput.setOnEditorActionListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Checks run in the order front license photo, back license photo, road transport photo,
        // then plate; the first missing item shakes its view, shows the button error for 3000 ms
        // and stops, so each tap reports one problem.
        if (view == submitButton) {
            if (StringUtils.isEmpty(trailerData.drivingLicenseFrontPhoto)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastError("请拍摄行驶证正面照");
                return;
            }
            if (StringUtils.isEmpty(trailerData.drivingLicenseBackPhoto)) {
                backPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastError("请拍摄行驶证侧面照");
                return;
            }
            if (StringUtils.isEmpty(trailerData.carTailPhoto)) {
                carTailPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastError("请拍摄挂车道路行驶证照片");
                return;
            }

            if (StringUtils.isEmpty(plateNoInput.getText().toString())) {
                plateNoInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastError(getString(R.string.hint_txt_plate_no));
                return;
            }

            hideKeyboard(getCurrentFocus());
            // The plate is copied to the bean only after every check has passed.
            trailerData.platenum = plateNoInput.getText().toString();
            // Modes 0 and 1 return the bean without any server call; modes 3 and 4 confirm the
            // plate and then go through checkTrailerRegistered; any other mode sends nothing here.
            if (intentType == 0 || intentType == 1) {
                finishWithResult();
            } else if (intentType == 3 || intentType == 4) {
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "请确认注册车牌是否为：" + trailerData.platenum + " ?", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkTrailerRegistered();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling the confirmation takes the button out of its pressed
                                // state so it can be tapped again.
                                submitButton.reset();
                            }
                        })
                        .show();
            }
            return;
        }

        // photoType is set before the popup opens because the selection and permission callbacks
        // read this field later rather than a captured value, so they use whichever type was set
        // last.
        if (view == frontPhotoView) {
            photoType = 5;
            showPhotoPreview(trailerData.drivingLicenseFrontPhoto);
        } else if (view == backPhotoView) {
            photoType = 6;
            showPhotoPreview(trailerData.drivingLicenseBackPhoto);
        } else if (view == carTailPhotoView) {
            photoType = 102;
            showPhotoPreview(trailerData.carTailPhoto);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the Done action from the plate field; other actions and fields keep their
        // default handling.
        if (v == plateNoInput && actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(plateNoInput);
            return true;
        }
        return false;
    }

    /**
     * Joins an already registered trailer: joinType 0 joins directly and 1 sends an application
     * with joinReason, as chosen in checkTrailerRegistered. On success it returns a new bean that
     * holds only the plate and the server trailer id, without the photos, and it closes after 1000
     * ms.
     */
    private void joinTrailer(String trailerId, int joinType, String joinReason) {
        com.hjq.http.request.PostRequest postRequest = EasyHttp.post(this).api(new JoinTrailerApi().
                setTrailerId(trailerId).
                setJoinType(joinType).
                setJoinReason(joinReason));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                TrailerDataBean data = new TrailerDataBean();
                data.platenum = trailerData.platenum;
                data.id = trailerId;
                setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_TRAILER_DETAILS, data));
                postDelayed(() -> finish(), 1000);
            }
        });
    }

    /**
     * Uploads the compressed file and, for photo types that have an OCR mapping, sends it to OCR
     * at the same time. The upload's fileName is stored on the bean field that matches type, which
     * is the value passed from the selection callback through startPhotoCompress.
     */
    private void uploadPhoto(int type, File photoFile) {
        // MapUtils maps the photo type to an OCR type; the NO_OCR_PHOTO marker means the OCR
        // request below is skipped.
        String ocrPhotoType = MapUtils.getOcrPhotoType(type);
        com.hjq.http.request.PostRequest postRequest = EasyHttp.post(this).api(new UploadFileApi().setFile(photoFile));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
            @Override
            public void onSucceed(HttpData<FileBean> result) {
                String fileName = StringUtils.getString(result.getData().fileName);
                if (type == 102) {
                    trailerData.carTailPhoto = fileName;
                } else if (type == 5) {
                    trailerData.drivingLicenseFrontPhoto = fileName;
                } else if (type == 6) {
                    trailerData.drivingLicenseBackPhoto = fileName;
                }
                // A successful upload reveals the basic info section, so the plate can be checked
                // or corrected.
                basicInfoLayout.setVisibility(View.VISIBLE);
                basicInfoTitle.setText("基本信息");
                refreshPhotos();
            }

            @Override
            public void onEnd(Call call) {
                // startPhotoCompress's onStart opened the loading dialog; this callback and the
                // OCR callback both close it when their request ends, whichever finishes first.
                hideDialog();
                super.onEnd(call);
            }
        });
        if (!"NO_OCR_PHOTO".equals(ocrPhotoType)) {
            postRequest = EasyHttp.post(this).api(new UniversalOCRApi().setType(ocrPhotoType).setFile(photoFile));
            postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSucceed(HttpData<OCRBean> result) {
                    // Only OCR entries labelled as the plate number fill the plate input; if
                    // several match, the last one wins, and the user can still edit the field
                    // before submitting.
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean ocrWordsBean : result.getData().info) {
                            if ("号牌号码".equals(ocrWordsBean.word)) {
                                plateNoInput.setText(StringUtils.getString(ocrWordsBean.value));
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


    private void checkTrailerRegistered() {
        // The plate must end with the trailer suffix character, or a toast is shown and nothing is
        // sent. For example, ' ab1234挂 ' passes after trimming, is stored as 'AB1234挂' in both the
        // field and the bean, and that uppercase value is the one queried.
        if (!StringUtils.isEndsWith(plateNoInput.getText().toString().trim(), "挂")) {
            toastError("请正确上传挂车的行驶证照片");
            return;
        }
        String trim = plateNoInput.getText().toString().trim();
        plateNoInput.setText(trim.toUpperCase());
        trailerData.platenum = trim.toUpperCase();

        GetCanRegisterTrailerApi api = new GetCanRegisterTrailerApi().setPlateNum(plateNoInput.getText().toString().trim());
        GetRequest getRequest = EasyHttp.get(this).api(api);
        getRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<GetCanRegisterTrailerApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<GetCanRegisterTrailerApi.Bean> result) {
                // A null body does nothing. isRegister 1 means the plate already exists:
                // joinStatus 0 offers a direct join, 1 asks for an application reason, and any
                // other status warns and clears the plate without a popup. Any other isRegister
                // value goes on to submitRegister.
                if (result.getData() != null) {
                    if (result.getData().isRegister == 1) {
                        BasePopupView basePopupView;
                        if (result.getData().joinStatus == 0) {
                            basePopupView = new XPopup.Builder(TrailerRegisterActivity.this.getActivity())
                                    .isDestroyOnDismiss(true)
                                    .dismissOnTouchOutside(false)
                                    .asConfirm("提示", "该挂车已注册，是否直接加盟并选择该挂车", "取消", "加盟", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            joinTrailer(result.getData().trailerId, 0, null);
                                            // The plate is cleared in every branch of both
                                            // dialogs, so the next submit needs it entered or
                                            // scanned again.
                                            plateNoInput.setText(null);
                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            plateNoInput.setText(null);
                                            submitButton.reset();
                                        }
                                    }, false);
                        } else if (result.getData().joinStatus == 1) {
                            basePopupView = new XPopup.Builder(TrailerRegisterActivity.this.getActivity())
                                    .isDestroyOnDismiss(true)
                                    .dismissOnTouchOutside(false)
                                    .asInputConfirm("申请", "该挂车已注册，是否填写申请待车主同意后再选择该挂车匹配", null, "请输入申请理由", new OnInputConfirmListener() {
                                        @Override
                                        public void onConfirm(String content) {
                                            // The text from the input popup becomes joinReason,
                                            // sent with joinType 1.
                                            joinTrailer(result.getData().trailerId, 1, content);
                                            plateNoInput.setText(null);

                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            plateNoInput.setText(null);
                                            submitButton.reset();
                                        }
                                    },0);

                        } else {
                            toastWarning("您已注册当前车牌号挂车，请勿重复注册注册！");
                            plateNoInput.setText(null);
                            return;
                        }
                        // Reached only for joinStatus 0 or 1, where basePopupView was built; the
                        // other branch returns before this line.
                        basePopupView.show();
                    } else {
                        submitRegister();
                    }
                }
            }
        });
    }

    /**
     * In editable mode it shows the example popup for the current photoType and acts on the chosen
     * action when the popup closes; in read-only mode it skips the popup and previews the photo
     * directly. photo is the bean's file name at tap time.
     */
    private void showPhotoPreview(String photo) {
        if (editable) {
            switch (photoType) {
                case 5:
                    exampleTitle = "行驶证主页照片";
                    exampleContent = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                    break;
                case 6:
                    exampleTitle = "行驶证副页照片";
                    exampleContent = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                    break;
                case 102:
                    exampleTitle = "挂车道路运输证照片";
                    exampleContent = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                    break;

            }
            // A new popup is built on each tap because isDestroyOnDismiss discards the old one;
            // the reference is kept so onDismiss can read the selection.
            examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleContent, exampleImageRes, typeList);
            new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // The choice is read when the popup closes; a value other than 1, 2 or
                            // 3 matches no branch and nothing happens.
                            String selectedValue = examplePhotoPopup.getSelectedValue();
                            if ("1".equals(selectedValue)) {
                                // If all three permissions are already granted the picker opens at
                                // once; otherwise an explanation dialog comes first, and only its
                                // confirm button calls requestCameraPermission.
                                if (XXPermissions.isGranted(TrailerRegisterActivity.this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                    ImageSelectActivity.selectImage(TrailerRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> id2s) {
                                            // Only the first selected path is used, and photoType
                                            // is read here at selection time.
                                            startPhotoCompress(photoType, new File(id2s.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    new XPopup.Builder(TrailerRegisterActivity.this.getActivity())
                                            .dismissOnTouchOutside(false)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意",
                                                    new com.lxj.xpopup.interfaces.OnConfirmListener() {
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
                            } else if ("2".equals(selectedValue)) {
                                if (StringUtils.isNotEmpty(photo)) {
                                    List<String> photos = new ArrayList<>();
                                    // The stored value is a server file name, so it is turned into
                                    // a viewable URL; with one item, the start index photos.size()
                                    // - 1 is 0.
                                    photos.add(MapUtils.getFileVisitUrl(photo));
                                    ImagePreviewActivity.start(TrailerRegisterActivity.this, photos, photos.size() - 1);
                                } else {
                                    toast("没有照片呀");
                                }
                            } else if ("3".equals(selectedValue)) {
                                if (StringUtils.isNotEmpty(photo)) {
                                    // Delete clears only the bean field for the current type and
                                    // sends no request; refreshPhotos then shows the empty-state
                                    // icon for that slot.
                                    switch (photoType) {
                                        case 5:
                                            trailerData.drivingLicenseFrontPhoto = null;
                                            break;
                                        case 6:
                                            trailerData.drivingLicenseBackPhoto = null;
                                            break;
                                        case 102:
                                            trailerData.carTailPhoto = null;
                                            break;
                                    }
                                    refreshPhotos();
                                } else {
                                    toast("请先拍照！");
                                }
                            }
                            super.onDismiss(popupView);
                        }
                    })
                    .asCustom(examplePhotoPopup)
                    .show();
        } else {
            // Read-only mode gives the same preview as option 2, without the popup.
            if (StringUtils.isNotEmpty(photo)) {
                List<String> photos = new ArrayList<>();
                photos.add(MapUtils.getFileVisitUrl(photo));
                ImagePreviewActivity.start(TrailerRegisterActivity.this, photos, photos.size() - 1);
            } else {
                toast("没有照片呀");
            }
        }
    }

    /**
     * Asks for both storage permissions and the camera permission together. If all three are
     * granted the picker opens; a partial grant or a temporary denial only shows a toast; a
     * permanent denial opens the system permission page, and returning from it with permission
     * granted opens the picker.
     */
    private void requestCameraPermission() {

        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // never is true only for a permanent denial, the one case that opens the
                        // settings page.
                        if (!never) {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                            return;
                        }
                        ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                        XXPermissions.startPermissionActivity(TrailerRegisterActivity.this.getActivity(), denied, new OnPermissionPageCallback() {
                            @Override
                            public void onGranted() {
                                ImageSelectActivity.selectImage(TrailerRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                    @Override
                                    public void onSelected(List<String> id2s) {
                                        startPhotoCompress(photoType, new File(id2s.get(0)));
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
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        if (allGranted) {
                            ImageSelectActivity.selectImage(TrailerRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> id2s) {
                                    startPhotoCompress(photoType, new File(id2s.get(0)));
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
     * Compresses the picked file within the maxPx(1200) and maxSize(250) limits before uploading
     * it. onStart opens the loading dialog that uploadPhoto's callbacks close; on error the dialog
     * is closed here and nothing is uploaded.
     */
    private void startPhotoCompress(int type, File photo) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), photo.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onError(String msg) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", msg);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        uploadPhoto(type, file);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                }).start();
    }

    /**
     * Registers the trailer with the bean's owner flag, id, plate and the three uploaded file
     * names. The button shows progress on start and is reset when the call ends; the success and
     * error states are posted 1000 ms later, so they appear after that reset instead of being
     * undone by it.
     */
    private void submitRegister() {
        com.hjq.http.request.PostRequest postRequest = EasyHttp.post(this).api(new TrailerRegisterApi().
                setCarOwner(trailerData.carOwner).
                setTrailerId(trailerData.id).
                setCarTailPhoto(trailerData.carTailPhoto).
                setPlatenum(trailerData.platenum).
                setDrivingLicenseFrontPhoto(trailerData.drivingLicenseFrontPhoto).
                setDrivingLicenseBackPhoto(trailerData.drivingLicenseBackPhoto));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> result) {
                toast("资料提交成功，请耐心等待审核！");
                // On success the toast shows at once, the success state and result follow after
                // 1000 ms, and the activity finishes after another 1000 ms in finishWithSuccess.
                postDelayed(() -> finishWithSuccess(), 1000);
            }

            @Override
            public void onEnd(Call call) {
                submitButton.reset();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                postDelayed(() -> showErrorState(), 1000);
            }

            @Override
            public void onStart(Call call) {
                submitButton.showProgress();
            }
        });
    }

    /**
     * Only the two text fields and the register area follow editable; the photo views stay
     * clickable and branch on editable inside showPhotoPreview.
     */
    private void updateEditState() {
        plateNoInput.setEnabled(editable);
        roadTransportLicenseInput.setEnabled(editable);
        registerLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void fillFormData() {
        // The plate is always shown in uppercase; in read-only mode the second argument to
        // StringUtils.getString is two spaces instead of an empty string.
        String append = editable ? "" : "  ";
        plateNoInput.setText(StringUtils.getString(trailerData.platenum, append).toUpperCase());
        refreshPhotos();
    }

    /**
     * Reloads all three thumbnails from the bean, so it must run after any photo field changes. A
     * missing file name becomes an empty model, which leaves a drawable instead of a photo: the
     * camera icon when editable, a no-photo icon when read-only.
     */
    private void refreshPhotos() {
        int i = editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo;
        // Each thumbnail is center-cropped and rounded; applyDimension with unit 1 (dp) converts 4
        // dp to pixels, for example 4 × 2.75 = 11 px on a screen of density 2.75.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(trailerData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(i)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(1, 4, getResources().getDisplayMetrics()))))
                .into(frontPhotoView);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(trailerData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(i)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(1, 4, getResources().getDisplayMetrics()))))
                .into(backPhotoView);
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(trailerData.carTailPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(i)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(1, 4, getResources().getDisplayMetrics()))))
                .into(carTailPhotoView);
    }

    private void finishWithSuccess() {
        // Returns the whole bean, uploaded file names included, as the result; the finish waits
        // 1000 ms so the success state stays visible.
        submitButton.showSucceed();
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_TRAILER_DETAILS, trailerData));
        postDelayed(() -> finish(), 1000);
    }

    private void showErrorState() {
        submitButton.showError(3000);
    }

    private void finishWithResult() {
        // Used by modes 0 and 1: the caller gets the edited bean at once and no registration
        // request is sent.
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_TRAILER_DETAILS, trailerData));
        finish();
    }

    @Log
    public static void start(Context context, TrailerDataBean data) {
        Intent intent = new Intent(context, TrailerRegisterActivity.class);
        intent.putExtra(INTENT_KEY_IN_TRAILER_DETAILS, data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, TrailerDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, TrailerRegisterActivity.class);
        intent.putExtra(INTENT_KEY_IN_TRAILER_DETAILS, data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener != null && data1 != null) {
                if (resultCode == RESULT_OK) {
                    TrailerDataBean res = (TrailerDataBean) data1.getParcelableExtra(INTENT_KEY_OUT_TRAILER_DETAILS);
                    listener.onRegistered(res);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Key under which every result path (finishWithResult, finishWithSuccess and joinTrailer)
     * stores its TrailerDataBean.
     */
    private static final String INTENT_KEY_OUT_TRAILER_DETAILS = "intent_result_data";

    /**
     * Callback for the result-aware start; onRegistered may receive a partial bean from the join
     * path that holds only the plate and id.
     */
    public interface OnRegisterListener {
        void onRegistered(TrailerDataBean data);

        void onCancel();
    }

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        toast(text);
    }


    /** Variant name of toast(CharSequence). */
    private void toastWarning(CharSequence text) {
        toast(text);
    }

}
