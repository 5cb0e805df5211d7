/*
 * Lets a vehicle owner fill in and submit identity-card details for registration. It reads a
 * CarBossBean from the launching intent, and that bean's intentType decides whether the form can
 * be edited and whether saved details are fetched before the form is filled. Tapping a card photo
 * opens a menu to take, view or delete that photo. A taken photo is compressed, then recognised
 * and uploaded, and the recognised ID number, address and validity dates are written into the form
 * and into carBoss. photoIndex, carBoss and the two photo URLs are state shared across these
 * asynchronous callbacks. Submitting checks the fields in a fixed order and posts them, and
 * RegisterCallback handles the reply.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarBossRegisterApi;
import com.velbera.truckmarket.http.api.GetCarBossDetailsApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.model.CarBossBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import app.common.MapUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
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

public final class CarBossRegisterActivity extends AppActivity {

    /**
     * Selects the card side that the photo menu and the upload act on: 0 means frontPhotoView and
     * identityCardHeadUrl, 1 means reversePhotoView and identityCardTailUrl. The image-selection
     * callbacks read this field when they run, not when the menu was opened.
     */
    private int photoIndex = 0;

    public List<String> photoMenuItems = new ArrayList<>();


    private AppCompatImageView frontPhotoView;
    private AppCompatImageView reversePhotoView;
    private AppCompatEditText nameEdit;
    private AppCompatEditText idCardEdit;
    private AppCompatEditText mailboxEdit;
    private AppCompatTextView idCardStartView;
    private AppCompatTextView idCardEndView;
    private AppCompatEditText addressEdit;
    private FrameLayout registerLayout;
    private SubmitButton submitButton;

    /**
     * Server paths of the two card photos. An empty or null value blocks submission and makes
     * refreshPhotoViews show a placeholder instead of a photo.
     */
    private String identityCardHeadUrl;
    private String identityCardTailUrl;

    /**
     * Copied from the intent bean; 2 is read-only, 1 is editable with a detail fetch, 0 is
     * editable behind a consent dialog.
     */
    private int intentType;
    /**
     * Drives the enabled state of the inputs, the submit area's visibility, the text suffix in
     * fillFormFields, the error image, and whether a photo tap opens a menu or goes straight to a
     * preview.
     */
    private boolean editable = true;

    /**
     * Starts as the intent bean and is replaced by the fetched bean in loadCarBossDetails. Its
     * idCardValStart and idCardValEnd are the dates actually submitted, and both the date picker
     * and recognition set them.
     */
    private CarBossBean carBoss;

    /**
     * The caller must supply a bean, because initData closes the screen at once when this extra is
     * absent.
     */
    @Log
    public static void start(Context context, CarBossBean carBoss) {
        Intent intent = new Intent(context, CarBossRegisterActivity.class);
        // This key must match the one initData reads through getParcelable.
        intent.putExtra("intent_details", carBoss);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.car_boss_register_activity;
    }

    @Override
    public void initView() {
        frontPhotoView = findViewById(R.id.img_id_card_front_photo);
        reversePhotoView = findViewById(R.id.img_id_card_reverse_photo);
        nameEdit = findViewById(R.id.et_boss_name);
        idCardEdit = findViewById(R.id.et_boss_id_card);
        mailboxEdit = findViewById(R.id.et_mailbox);
        idCardStartView = findViewById(R.id.tv_boss_id_card_start);
        idCardEndView = findViewById(R.id.tv_boss_id_card_end);
        addressEdit = findViewById(R.id.et_boss_id_card_address);
        registerLayout = findViewById(R.id.fl_register);
        submitButton = findViewById(R.id.sb_register);
        setOnClickListener(frontPhotoView, reversePhotoView, submitButton, idCardStartView, idCardEndView);
    }

    /**
     * Menu entries handed to ExamplePhotoPopup. Their values "1", "2" and "3" are what the popup's
     * dismiss handler compares to choose take, view or delete.
     */
    private List<TypeBean> photoTypes = new ArrayList<>();

    /**
     * Fills the menus, reads the bean and branches on intentType. 2 makes the form read-only and
     * fetches details, 1 keeps it editable and fetches, and 0 keeps it editable and asks for
     * consent first. Any other value gives an editable form with no fetch and no dialog.
     */
    @Override
    public void initData() {
        photoMenuItems.add("拍照");
        photoMenuItems.add("查看");
        photoMenuItems.add("删除");

        photoTypes.add(new TypeBean("拍照", "1"));
        photoTypes.add(new TypeBean("查看", "2"));
        photoTypes.add(new TypeBean("删除", "3"));

        carBoss = getParcelable("intent_details");
        if (carBoss == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // The name is shown from the intent bean. This disable is overridden by
        // updateEditableState at the end of the method, which sets every input from editable.
        nameEdit.setEnabled(false);
        nameEdit.setText(StringUtils.checkValue(carBoss.legal));

        intentType = carBoss.intentType;

        if (intentType == 2) {
            editable = false;
            loadCarBossDetails();
        } else {
            editable = true;
            // Input watching is set up only in the editable modes, linking the four inputs to
            // submitButton.
            InputTextManager.with(this)
                    .addView(nameEdit)
                    .addView(idCardEdit)
                    .addView(addressEdit)
                    .addView(mailboxEdit)
                    .setMain(submitButton)
                    .build();
            if (intentType == 1) {
                loadCarBossDetails();
            } else if (intentType == 0) {
                showPrivacyDialog();
            }
        }
        // Runs before the detail request above returns, so the enabled state applies straight
        // away; fillFormFields later changes only texts and images.
        updateEditableState();
    }

    /**
     * Package-private so that RegisterCallback can switch the button between its progress, error
     * and success states.
     */
    SubmitButton getSubmitButton() {
        return submitButton;
    }

    /**
     * The form is filled in onEnd, so when the request fails or returns no data it is filled from
     * the intent bean instead.
     */
    private void loadCarBossDetails() {
        EasyHttp.get(this).api(new GetCarBossDetailsApi()).request(new com.hjq.http.listener.HttpCallback<HttpData<CarBossBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<CarBossBean> data) {
                // The fetched bean replaces carBoss, so the name and telephone from the intent
                // bean are copied onto it first to keep them.
                if (data.getData() != null) {
                    data.getData().legal = carBoss.legal;
                    data.getData().telephone = carBoss.telephone;
                    carBoss = data.getData();
                }
            }

            @Override
            public void onEnd(Call call) {
                fillFormFields();
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }
        });

    }

    /**
     * 填充表单字段
     */
    private void fillFormFields() {
        String suffix = editable ? "" : "  "; // 可编辑时为空串，否则为两个空格

        nameEdit.setText(StringUtils.getString(carBoss.legal, suffix));
        idCardEdit.setText(StringUtils.getString(carBoss.idCard, suffix));
        idCardStartView.setText(StringUtils.getString(carBoss.idCardValStart, suffix));
        idCardEndView.setText(StringUtils.getString(carBoss.idCardValEnd, suffix));
        addressEdit.setText(StringUtils.getString(carBoss.address, suffix));
        mailboxEdit.setText(StringUtils.getString(carBoss.mailbox, suffix));
        // The photo URLs are reset from the bean, replacing any photo uploaded before the response
        // arrived.
        identityCardHeadUrl = carBoss.identityCardHeard;
        identityCardTailUrl = carBoss.identityCardTail;
        refreshPhotoViews();
    }

    /**
     * 更新字段的可编辑状态
     */
    private void updateEditableState() {
        idCardEdit.setEnabled(editable);
        addressEdit.setEnabled(editable);
        mailboxEdit.setEnabled(editable);
        nameEdit.setEnabled(editable);
        idCardStartView.setEnabled(editable);
        idCardEndView.setEnabled(editable);
        // In read-only mode the submit area is removed from the layout.
        registerLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示收集个人敏感信息提示对话框
     */
    private void showPrivacyDialog() {
        // Back presses and outside touches cannot close the dialog, so the user must choose.
        // Agreeing does nothing further, while refusing shows a toast and closes the screen.
        new com.lxj.xpopup.XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("收集使用个人敏感信息提示", "我们将收集您提交的身份证，用于道路运输个人资料安全合规补全:" +
                        "如果您不同意该项授权，我们将不会获取您提交的个人信息，并且当前功能将无法正常使用", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.show("用户不同意收集个人敏感信息，车老板认证功能无法正常使用！");
                        finish();
                    }
                }, false)
                .show();
    }

    /**
     * Holds -100 until the first menu is built; each popup build sets these three from photoIndex
     * 0 or 1.
     */
    private int exampleImageRes = -100;
    private String exampleTitle;
    private String exampleContent;
    private ExamplePhotoPopup examplePhotoPopup;

    /**
     * 可编辑时显示身份证照片示例及操作菜单，否则直接预览照片
     *
     * @param data 当前照片地址
     */
    private void showPhotoExample(String data) {
        // In editable mode a popup offers take, view and delete. In read-only mode the photo goes
        // straight to preview, or a hint is shown when there is none.
        if (editable) {
            switch (photoIndex) {
                case 0:
                    exampleTitle = "身份证(国徽面)照片";
                    exampleContent = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_id_card_back;
                    break;
                case 1:
                    exampleTitle = "身份证(人像面)";
                    exampleContent = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_id_card_head;
                    break;
            }

            examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleContent, exampleImageRes, photoTypes);

            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // The choice is read when the popup closes. data is the URL captured
                            // when the photo was tapped, so view and delete act on that value.
                            String value = examplePhotoPopup.getSelectedValue();
                            if ("1".equals(value)) {
                                // Both storage permissions and the camera permission must all be
                                // granted. Otherwise an explanation dialog appears, and only its
                                // confirm button starts the system request.
                                boolean serviceEnabled = XXPermissions.isGranted(getActivity(),
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA");
                                if (!serviceEnabled) {
                                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                                            .dismissOnTouchOutside(false)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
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
                                    // Stops here; image selection resumes from
                                    // requestCameraPermission once the grant arrives.
                                    return;
                                } else {
                                    ImageSelectActivity.start(CarBossRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> list) {
                                            // Only the first selected path is used, and it goes to
                                            // the side in photoIndex.
                                            compressAndUploadImage(photoIndex, new File(list.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                            } else if ("2".equals(value)) {
                                if (StringUtils.isNotEmpty(data)) {
                                    List<String> list = new ArrayList<>();
                                    list.add(MapUtils.getPreviewUrl(data));
                                    // The preview opens at the last index, which for this one-item
                                    // list is 0.
                                    ImagePreviewActivity.start(CarBossRegisterActivity.this, list, list.size() - 1);
                                } else {
                                    toast("没有照片呀");
                                }

                            } else if ("3".equals(value)) {
                                // Deleting with no photo only shows a hint. Otherwise the URL for
                                // the tapped side is cleared and both views reload, so submitting
                                // will again ask for that photo.
                                if (StringUtils.isNotEmpty(data)) {
                                    switch (photoIndex) {
                                        case 0:
                                            identityCardHeadUrl = null;
                                            break;
                                        case 1:
                                            identityCardTailUrl = null;
                                            break;
                                    }
                                    refreshPhotoViews();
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
            if (StringUtils.isNotEmpty(data)) {
                List<String> list = new ArrayList<>();
                list.add(MapUtils.getPreviewUrl(data));
                ImagePreviewActivity.start(this, list, list.size() - 1);
            } else {
                toast("没有照片呀");
            }

        }

    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Every path that ends in a full grant opens image selection with the same handler as
        // showPhotoExample, uploading the first path for the current photoIndex.
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        // When the flag is set, the toast treats the denial as permanent and the
                        // system permission page is opened. A grant made there continues to image
                        // selection.
                        if (all) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(CarBossRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> list) {
                                            compressAndUploadImage(photoIndex, new File(list.get(0)));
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
                        // A partial grant is handled as a failure; all three permissions are
                        // needed.
                        if (all) {
                            ImageSelectActivity.start(CarBossRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> list) {
                                    compressAndUploadImage(photoIndex, new File(list.get(0)));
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

    @SingleClick
    @Override
    public void onClick(View view) {
        // Checks stop at the first failure, in this order: front photo, reverse photo, name, ID
        // number (empty, or rejected by MapUtils.isIdCard), address, start date, end date. The
        // failing view shakes, the button shows its error state for 3000 ms and the message is
        // shown as a toast.
        if (view == submitButton) {
            String message;
            if (StringUtils.isEmpty(identityCardHeadUrl)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = "请拍摄身份证国徽照";
                submitButton.showError(3000L);
            } else if (StringUtils.isEmpty(identityCardTailUrl)) {
                reversePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = "请拍摄身份证头像照";
                submitButton.showError(3000L);
            } else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_txt_name);
                submitButton.showError(3000L);
            } else if (StringUtils.isEmpty(idCardEdit.getText().toString()) || !MapUtils.isIdCard(idCardEdit.getText().toString())) {
                idCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_txt_driver_id_card);
                submitButton.showError(3000L);
            } else if (StringUtils.isEmpty(addressEdit.getText().toString())) {
                addressEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_driver_id_card_address);
                submitButton.showError(3000L);
            } else if (StringUtils.isEmpty(idCardStartView.getText().toString())) {
                idCardStartView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_start_date);
                submitButton.showError(3000L);
            } else if (StringUtils.isEmpty(idCardEndView.getText().toString())) {
                idCardEndView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                message = getString(R.string.hint_end_date);
                submitButton.showError(3000L);
            } else {
                hideKeyboard(getCurrentFocus());
                // The dates sent come from carBoss, not from the text views. The picker and
                // recognition update both together.
                EasyHttp.post(this)
                        .api(new CarBossRegisterApi()
                                .setIdCard(idCardEdit.getText().toString())
                                .setAddress(addressEdit.getText().toString())
                                .setIdentityCardHeard(identityCardHeadUrl)
                                .setIdentityCardTail(identityCardTailUrl)
                                .setIdCardValStart(carBoss.idCardValStart)
                                .setIdCardValEnd(carBoss.idCardValEnd)
                                .setLegal(nameEdit.getText().toString())
                                .setMailbox(mailboxEdit.getText().toString())
                        )
                        .request(new RegisterCallback(this, this));
                // Returns early so showMessage, which only serves the validation failures, is
                // skipped.
                return;
            }



            showMessage(message);
        } else if (view == frontPhotoView) {
            // photoIndex must be set before showPhotoExample, because the menu texts and the later
            // upload both read it.
            photoIndex = 0;
            showPhotoExample(identityCardHeadUrl);

        } else if (view == reversePhotoView) {
            photoIndex = 1;
            showPhotoExample(identityCardTailUrl);

        } else if (view == idCardStartView) {
            showDatePicker(0);

        } else if (view == idCardEndView) {
            showDatePicker(1);

        }
    }

    /**
     * 显示时间选择器
     * @param type 0为开始时间，1为结束时间
     */
    private void showDatePicker(final int type) {
        // type 0 writes the start date and 1 the end date, updating the text view and carBoss
        // together.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The parts are not zero-padded: 2024, 3, 5 gives "2024-3-5", whereas recognised
                // dates arrive as "2024-03-05".
                String date = year + "-" + month + "-" + day;
                switch (type) {
                    case 0:
                        idCardStartView.setText(date);
                        carBoss.idCardValStart = date;
                        break;
                    case 1:
                        idCardEndView.setText(date);
                        carBoss.idCardValEnd = date;
                        break;
                }
            }
        });

        wheelLayout.setDateMode(0);
        // The selectable range runs from 1900-01-01 to 3000-07-01, starting at today.
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * The progress dialog is shown in onStart and hidden on error. On success it stays up until
     * the request in recognizeAndUpload ends. index is passed through so the result lands on the
     * side that was tapped.
     */
    private void compressAndUploadImage(int index,File file) {
        // 压缩拍摄或选择的图片，然后识别并上传

        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath()).maxPx(1200).maxSize(250).enableLog(true).setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
            @Override
            public void onError(String error) {
                timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);

                toast("图片压缩失败！");
                hideDialog();
            }

            @Override
            public void onSuccess(File file) {

                // The compressed file here shadows the method's argument, and only the compressed
                // file is sent on.
                timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                recognizeAndUpload(index, file);

            }

            @Override
            public void onStart() {
                timber.log.Timber.d("EasyImgCompress============onStart");
                showDialog();
            }
        }).start();
    }
    /**
     * MapUtils.getOcrType maps the side index to a recognition type. A result of "NO_OCR_PHOTO"
     * takes a plain upload whose response is ignored, so no URL is stored for it.
     */
    private void recognizeAndUpload(int type, File file) {
        String type2 = MapUtils.getOcrType(type);
        if ("NO_OCR_PHOTO".equals(type2)) {
            EasyHttp.post(this)
                    .api(new UploadFileApi().setFile(file))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<FileBean> data) {

                        }

                        @Override
                        public void onEnd(Call call) {
                            hideDialog();
                            super.onEnd(call);
                        }
                    });
            return;
        }
        EasyHttp.post(this)
                .api(new UniversalOCRApi().setType(type2).setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<OCRBean> data) {
                        switch (type) {
                            case 0:
                                // The URL for the side comes from the response. An empty value
                                // still fails the photo check on submit.
                                identityCardHeadUrl = StringUtils.getString(data.getData().url, "");
                                break;
                            case 1:
                                identityCardTailUrl = StringUtils.getString(data.getData().url, "");
                                break;
                        }

                        // Recognised words are matched by their labels. The ID number is taken
                        // from either side, the address only from side 1, and the issue and expiry
                        // dates fill both carBoss and the date views.
                        if (data.getData().info != null && data.getData().info.size() > 0) {
                            for (OCRWordsBean bean : data.getData().info) {
                                if ("公民身份号码".equals(bean.word)) {
                                    idCardEdit.setText(StringUtils.getString(bean.value));
                                }
                                if ("住址".equals(bean.word)) {
                                    if (type == 1) {
                                        addressEdit.setText(StringUtils.getString(bean.value));
                                    }
                                }
                                if ("签发日期".equals(bean.word)) {
                                    // Converts compact dates, for example "20200115" into
                                    // "2020-01-15".
                                    String time = DateUtils.parseString(bean.value, "yyyyMMdd", "yyyy-MM-dd");
                                    carBoss.idCardValStart = time;
                                    idCardStartView.setText(time);
                                }
                                if ("失效日期".equals(bean.word)) {
                                    // A long-term expiry is stored as 2999-12-31, which lies
                                    // inside the picker's range.
                                    String time = "长期".equals(bean.value) ? "2999-12-31" : DateUtils.parseString(bean.value, "yyyyMMdd", "yyyy-MM-dd");
                                    carBoss.idCardValEnd = time;
                                    idCardEndView.setText(time);
                                }
                            }

                        }
                        refreshPhotoViews();
                        // The compressed file is deleted only after a successful recognition.
                        FileUtils.deleteFile(file);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Hiding the dialog in onEnd covers both success and failure.
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }

    private void refreshPhotoViews() {
        // The camera image always shows while loading. On error it is the camera image when
        // editable and the no-photo image otherwise.
        int placeholder = editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo;
        // Converts 4 dp to pixels; at a density of 3.0 this gives 12 px.
        int cornerRadius = (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        // Center-crop runs before rounding, so the corners are cut on the final cropped frame.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(identityCardHeadUrl),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(placeholder)
                .transform(new com.bumptech.glide.load.MultiTransformation<Bitmap>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners(cornerRadius)))
                .into(frontPhotoView);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(identityCardTailUrl),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(placeholder)
                .transform(new com.bumptech.glide.load.MultiTransformation<Bitmap>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners(cornerRadius)))
                .into(reversePhotoView);
    }


    // Shows a validation message as a toast.
    private void showMessage(String message) {
        toast(message);
    }
}
