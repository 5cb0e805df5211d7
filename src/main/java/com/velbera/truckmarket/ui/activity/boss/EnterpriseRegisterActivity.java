/*
 * Lets a company user enter or view enterprise certification data: two identity-card photos, a
 * business-licence photo, and the text and date fields around them, which are then posted with
 * CarBossRegisterApi. The CarBossBean handed to start() sets the mode in initData: its intentType
 * picks a read-only view of server details, an editable form prefilled from the server, or a blank
 * editable form behind a consent dialog. A photo tap records photoType and opens an options popup;
 * taking a photo runs through permissions, image selection, compression, then upload with OCR, and
 * the recognised values fill the form. The three photo fields and bossInfo's date fields are the
 * shared state that refreshPhotos draws and the submit request reads.
 */
package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterListeners.RegisterCallback;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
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
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 公司用户 认证/完善信息
 */

public final class EnterpriseRegisterActivity extends AppActivity {

    /**
     * Drawable id of the example picture shown in the photo popup; the negative start value is
     * replaced in showPhotoDialog before any popup is built, since every photoType that onClick
     * sets has its own case there.
     */
    private int popupImageRes = -100;
    private AppCompatImageView idCardBackImage;
    private AppCompatImageView idCardFrontImage;
    private RelativeLayout businessLicenseLayout;
    private AppCompatImageView businessLicenseImage;
    private AppCompatEditText bossNameEdit;
    private AppCompatEditText bossIdCardEdit;
    private AppCompatEditText licenseNoEdit;
    private SubmitButton submitButton;
    private AppCompatEditText businessScopeEdit;
    private AppCompatTextView registerDateText;
    private AppCompatEditText capitalEdit;
    private AppCompatTextView openFromText;
    private AppCompatTextView openToText;
    private AppCompatEditText mailboxEdit;
    private AppCompatTextView idCardStartText;
    private AppCompatTextView idCardEndText;
    private AppCompatEditText addressEdit;
    /**
     * Rebuilt on every editable photo tap; the dismiss callback reads the user's choice from this
     * field, so it must refer to the popup currently on screen.
     */
    private ExamplePhotoPopup examplePhotoPopup;
    private FrameLayout registerLayout;

    /**
     * Title and body text for the example-photo popup, set per photoType just before the popup is
     * created.
     */
    private String popupTitle;
    private String popupContent;
    /**
     * Popup options pairing each label with a code; the dismiss handler in showPhotoDialog
     * branches on those codes, with 1 starting capture, 2 previewing and 3 deleting, so a code
     * changed here must be changed there too.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Chooses which photo a capture, preview or delete acts on: 0 targets identityCardHead and the
     * front image view, 1 identityCardTail and the back image view, 110 businessLicensePic. Being
     * a field, it is read again when an image selection returns, so the value current at that
     * moment decides the target.
     */
    private int photoType = 0; //0:身份证国徽面   1：身份证头像面   110:营业执照
    public List<String> photoOptions = new ArrayList<>();
    /**
     * Copied from the incoming bean: 2 opens read-only with server details, 1 editable with server
     * details, 0 editable behind the consent dialog; any other value gives an editable form with
     * no load and no dialog.
     */
    private int intentType;
    /**
     * Working copy of the enterprise record. Date pickers and OCR write its date fields,
     * loadBossDetails may replace the whole object, and the submit request reads its four date
     * values from here rather than from the date text views.
     */
    private CarBossBean bossInfo;
    /**
     * False only when intentType is 2; it drives field enablement, whether photo taps open the
     * option popup or go straight to preview, and which error image refreshPhotos uses.
     */
    private boolean editable = true;

    /**
     * These three photo values come from loaded details or from the OCR upload url, are set to
     * null by delete, and each must be non-empty before submit proceeds.
     */
    private String identityCardHead;   //个人/法人身份证-国徽面
    private String identityCardTail;   //个人/法人身份证-头像面
    private String businessLicensePic;//营业执照照片

    /**
     * Stores the record under the intent_details key, the same key initData reads back; when
     * initData finds no record there it toasts an error and closes the activity.
     */
    @Log
    public static void start(Context context, CarBossBean data) {
        Intent intent = new Intent(context, EnterpriseRegisterActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.logistics_enterprise_register_activity;
    }

    /**
     * Fills the popup option lists, reads the bean, then sets the mode. It uses the views bound in
     * initView, so those must already be found. The name field starts disabled and prefilled from
     * the bean's legal value; setFieldsEditable at the end enables it again in the editable modes,
     * so it stays locked only when intentType is 2.
     */
    @Override
    public void initData() {

        photoOptions.add("拍照");
        photoOptions.add("查看");
        photoOptions.add("删除");

        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        bossInfo = getParcelableExtra("intent_details");

        // A missing extra ends the activity at once; the return keeps the view code below from
        // running with a null bean.
        if (bossInfo != null) {
            intentType = bossInfo.intentType;

        } else {
            toast("数据错误！");
            finish();
            return;
        }

        bossNameEdit.setEnabled(false);
        bossNameEdit.setText(StringUtils.checkValue(bossInfo.legal));

        // Read-only mode skips InputTextManager, so the submit button is not tied to the text
        // fields; details are still loaded for display.
        if (intentType == 2) {
            editable = false;
            loadBossDetails();

        } else {
            editable = true;

            // Ties the submit button to these six text fields only; the mailbox and the date texts
            // are left out and are checked, apart from the mailbox, only in onClick.
            InputTextManager.with(this)
                    .addView(bossNameEdit)
                    .addView(bossIdCardEdit)
                    .addView(addressEdit)
                    .addView(capitalEdit)
                    .addView(licenseNoEdit)
                    .addView(businessScopeEdit)
                    .setMain(submitButton)
                    .build();

            // For 1 the server record prefills the form; for 0 the user must first accept the
            // consent dialog, and refusing closes the activity.
            if (intentType == 1) {
                loadBossDetails();
            } else if (intentType == 0) {
                showPrivacyDialog();
            }

        }

        // Runs before any loadBossDetails response arrives, so enablement matches the mode at
        // once, while the field values come later through fillBossInfo.
        setFieldsEditable();
    }

    /**
     * Binds every view and routes taps on the three photos, the submit button and the five date
     * texts to onClick; the business licence layout is bound but gets no listener here.
     */
    @Override
    public void initView() {
        idCardBackImage = findViewById(R.id.img_id_card_reverse_photo);
        idCardFrontImage = findViewById(R.id.img_id_card_front_photo);
        businessLicenseLayout = findViewById(R.id.rl_business_license_photo);
        businessLicenseImage = findViewById(R.id.img_business_license_photo);
        bossNameEdit = findViewById(R.id.et_boss_name);
        bossIdCardEdit = findViewById(R.id.et_boss_id_card);
        licenseNoEdit = findViewById(R.id.et_business_license_no);
        businessScopeEdit = findViewById(R.id.et_business_license_scope);
        registerDateText = findViewById(R.id.tv_register_date);
        capitalEdit = findViewById(R.id.et_business_license_capital);
        openFromText = findViewById(R.id.tv_business_start);
        openToText = findViewById(R.id.tv_business_end);
        mailboxEdit = findViewById(R.id.et_mailbox);
        idCardStartText = findViewById(R.id.tv_boss_id_card_start);
        idCardEndText = findViewById(R.id.tv_boss_id_card_end);
        addressEdit = findViewById(R.id.et_boss_id_card_address);
        registerLayout = findViewById(R.id.fl_register);

        submitButton = findViewById(R.id.sb_register);
        setOnClickListener(idCardFrontImage, idCardBackImage, submitButton, idCardStartText, idCardEndText, registerDateText, openFromText, openToText, businessLicenseImage);

    }

    /**
     * Returns the bound submit button; it is null until initView has run.
     */
    public SubmitButton getSubmitButton() {
        return submitButton;
    }

    /**
     * SingleClick guards this handler against repeated taps. Photo taps record photoType before
     * opening the popup so later callbacks know which photo to fill; the submit branch checks
     * fields in a fixed order and stops at the first one that fails.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == idCardFrontImage) {

            photoType = 0;
            showPhotoDialog(identityCardHead);

        } else if (view == idCardBackImage) {

            photoType = 1;
            showPhotoDialog(identityCardTail);


        } else if (view == businessLicenseImage) {

            photoType = 110;
            showPhotoDialog(businessLicensePic);


        } else if (view == submitButton) {
            // Each failed check shakes the offending view, puts the button in its error state for
            // 3000 ms and toasts a hint, then returns; the request is sent only when all fourteen
            // checks pass.
            if (StringUtils.isEmpty(identityCardHead)) {
                idCardFrontImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast("请拍摄身份证国徽照");
                return;
            }

            if (StringUtils.isEmpty(identityCardTail)) {
                idCardBackImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast("请拍摄身份证头像照");
                return;
            }

            if (StringUtils.isEmpty(businessLicensePic)) {
                businessLicenseImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast("请拍摄营业执照照片");
                return;
            }


            if (StringUtils.isEmpty(bossNameEdit.getText().toString())) {
                bossNameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_txt_name));
                return;
            }

            // An id number that is present but fails MapUtils.isIdCard is rejected with the same
            // hint as an empty one.
            if (StringUtils.isEmpty(bossIdCardEdit.getText().toString()) || !MapUtils.isIdCard(bossIdCardEdit.getText().toString())) {
                bossIdCardEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_txt_driver_id_card));
                return;
            }

            if (StringUtils.isEmpty(addressEdit.getText().toString())) {
                addressEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_driver_id_card_address));
                return;
            }

            if (StringUtils.isEmpty(licenseNoEdit.getText().toString())) {
                licenseNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_business_license_no));
                return;
            }

            if (StringUtils.isEmpty(businessScopeEdit.getText().toString())) {
                businessScopeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_business_license_scope));
                return;
            }

            if (StringUtils.isEmpty(capitalEdit.getText().toString())) {
                capitalEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_business_license_capital));
                return;
            }

            // The date checks look only at the displayed text; the values sent come from bossInfo,
            // which the picker and OCR update together with the text.
            if (StringUtils.isEmpty(registerDateText.getText().toString())) {
                registerDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_register_date));
                return;
            }

            if (StringUtils.isEmpty(openFromText.getText().toString())) {
                openFromText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_start_date));
                return;
            }

            if (StringUtils.isEmpty(openToText.getText().toString())) {
                openToText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_end_date));
                return;
            }

            if (StringUtils.isEmpty(idCardStartText.getText().toString())) {
                idCardStartText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_start_date));
                return;
            }

            if (StringUtils.isEmpty(idCardEndText.getText().toString())) {
                idCardEndText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000L);
                showToast(getString(R.string.hint_end_date));
                return;
            }

            hideKeyboard(getCurrentFocus());

            // Text fields are sent as shown, the mailbox included even when empty, while the ID
            // validity dates, register date and business dates come from bossInfo; the register
            // date is the long parsed from the picked or recognised date string. The response goes
            // to RegisterCallback, which receives this activity for both arguments.
            EasyHttp.post(this).api(new CarBossRegisterApi()
                    .setIdCard(bossIdCardEdit.getText().toString())
                    .setAddress(addressEdit.getText().toString())
                    .setIdentityCardHeard(identityCardHead)
                    .setIdentityCardTail(identityCardTail)
                    .setIdCardValStart(bossInfo.idCardValStart)
                    .setIdCardValEnd(bossInfo.idCardValEnd)
                    .setLegal(bossNameEdit.getText().toString())
                    .setMailbox(mailboxEdit.getText().toString())
                    .setLicenseno(licenseNoEdit.getText().toString())
                    .setBusiness(businessScopeEdit.getText().toString())
                    .setRegisterdate(bossInfo.registerdate)
                    .setCapital(capitalEdit.getText().toString())
                    .setOpenfrom(bossInfo.openfrom)
                    .setOpento(bossInfo.opento)
                    .setPic1(businessLicensePic)
            )
                    .request(new RegisterCallback(this, this));

        } else if (view == idCardStartText) {
            // Picker types 0 and 1 fill the ID validity texts and type 3 the business end date.
            showDatePicker(0);

        } else if (view == idCardEndText) {
            showDatePicker(1);

        } else if (view == openFromText) {
            showDatePicker(2);

        } else if (view == openToText) {
            showDatePicker(3);

        } else if (view == registerDateText) {
            // The register date uses picker type 2, the same as the business start date, so
            // picking from either view sets both texts and both bean fields.
            showDatePicker(2);
        }
    }

    /**
     * 打开某种功能的隐私政策弹窗
     */
    private void showPrivacyDialog() {
        // Neither the back key nor an outside tap closes this dialog, so the user must press a
        // button. Accepting does nothing further and the form stays open; refusing toasts and
        // finishes the activity.
        new com.lxj.xpopup.XPopup.Builder(this)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asConfirm("收集使用个人敏感信息提示", "我们将收集您提交的身份证，用于道路运输个人资料安全合规补全:如果您不同意该项授权，我们将不会获取您提交的个人信息，并且当前功能将无法正常使用",
                        "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtils.show("用户不同意收集个人敏感信息，物流企业认证功能无法正常使用！");
                                EnterpriseRegisterActivity.this.finish();
                            }
                        }, false)
                .show();
    }


    /**
     * 显示日期选择器弹窗
     *
     * @param type 类型(0:身份证开始日期  1：身份证结束日期 2：注册日期及经营开始日期  3：经营结束日期)
     */
    private void showDatePicker(int type) {
        // A new picker is created on each call, and values are written only in the pick listener,
        // so dismissing the picker without picking changes nothing.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();

        picker.setOnDatePickedListener((year, month, day) -> {

            // Month and day are not zero-padded, so month 3 and day 5 give a string ending in
            // -3-5, unlike the padded yyyy-MM-dd strings produced by OCR and by loaded data.
            String selectDate = year + "-" + month + "-" + day;

            switch (type) {
                case 0:
                    idCardStartText.setText(selectDate);

                    bossInfo.idCardValStart = selectDate;

                    break;

                case 1:
                    idCardEndText.setText(selectDate);

                    bossInfo.idCardValEnd = selectDate;

                    break;

                case 2:
                    openFromText.setText(selectDate);

                    bossInfo.openfrom = selectDate;
                    registerDateText.setText(selectDate);

                    // Also stores the register date as a long parsed with yyyy-MM-dd, which is the
                    // value submit sends; the text view keeps the unpadded string.
                    bossInfo.registerdate = DateUtils.parseLong(selectDate, "yyyy-MM-dd");

                    break;

                case 3:
                    openToText.setText(selectDate);
                    bossInfo.opento = selectDate;

                    break;
            }
        });

        wheelLayout.setDateMode(0);
        // Selectable years run from 1900 to 3000, and the wheels start at today's date.
        wheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();


    }


    /**
     * photoPath is the tapped photo's value at click time; preview and the delete guard use this
     * captured value, while capture and the actual delete pick their target through photoType.
     */
    private void showPhotoDialog(String photoPath) {

        // In editable mode the example popup offers capture, preview and delete; read-only mode
        // skips it and goes straight to preview.
        if (editable) {
            switch (photoType) {
                case 0:
                    popupTitle = "法人身份证(国徽面)照片";
                    popupContent = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    popupImageRes = R.mipmap.img_id_card_back;
                    break;
                case 1:
                    popupTitle = "法人身份证(人像面)";
                    popupContent = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                    popupImageRes = R.mipmap.img_id_card_head;
                    break;
                case 110:
                    popupTitle = "营业执照";
                    popupContent = "请按照示例上传营业执照照片，确保证件四角齐全，照片清晰，亮度均匀";
                    popupImageRes = R.mipmap.img_business_license;
                    break;

            }

            // A fresh popup is built per tap with the per-type title, text and example image set
            // just above, plus the shared option list.
            examplePhotoPopup = new ExamplePhotoPopup(getActivity(), popupTitle, popupContent, popupImageRes, typeList);
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popup) {
                            super.onCreated(popup);

                        }

                        @Override
                        public void onDismiss(BasePopupView popup) {
                            // The choice is acted on only after the popup closes; a value matching
                            // none of the three codes falls through and nothing happens.
                            String selectedValue = examplePhotoPopup.getSelectedValue();

                            if ("1".equals(selectedValue)) {

                                // Storage read, storage write and camera must all be granted;
                                // otherwise an explanation dialog appears first, and the system
                                // request starts only when the user accepts it.
                                if (!XXPermissions.isGranted(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                                            .dismissOnTouchOutside(Boolean.FALSE)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                    "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                            requestPhotoPermissions();
                                                        }
                                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                        }
                                                    }, false)
                                            .show();
                                    return;

                                } else {

                                    ImageSelectActivity.start(EnterpriseRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // Only the first selected path is used, and photoType
                                            // is read when the selection returns.
                                            compressAndUpload(photoType, new File(data.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            } else if ("2".equals(selectedValue)) {
                                if (StringUtils.isNotEmpty(photoPath)) {
                                    List<String> images = new ArrayList<>();
                                    // Wraps the single stored value in a list after converting it
                                    // with MapUtils.getFileVisitUrl; the start index size() - 1 is
                                    // 0 for this one-item list.
                                    images.add(MapUtils.getFileVisitUrl(photoPath));

                                    ImagePreviewActivity.start(EnterpriseRegisterActivity.this, images, images.size() - 1);
                                } else {
                                    toast("没有照片呀");
                                }

                            } else if ("3".equals(selectedValue)) {
                                if (StringUtils.isNotEmpty(photoPath)) {

                                    // Clears only the field for the current photoType;
                                    // refreshPhotos then redraws all three images from the fields,
                                    // so the cleared one shows Glide's placeholder or error image.
                                    switch (photoType) {
                                        case 0:
                                            identityCardHead = null;
                                            break;

                                        case 1:
                                            identityCardTail = null;
                                            break;

                                        case 110:
                                            //营业执照
                                            businessLicensePic = null;
                                            break;
                                    }
                                    refreshPhotos();

                                } else {
                                    // Delete with no stored photo only shows a toast.
                                    toast("请先拍照！");
                                }

                            }

                            super.onDismiss(popup);
                        }

                    }).asCustom(examplePhotoPopup).show();
        } else {
            // Read-only mode previews the stored photo if there is one, otherwise it toasts.
            if (StringUtils.isNotEmpty(photoPath)) {
                List<String> images = new ArrayList<>();
                images.add(MapUtils.getFileVisitUrl(photoPath));
                ImagePreviewActivity.start(EnterpriseRegisterActivity.this, images, images.size() - 1);
            } else {
                toast("没有照片呀");
            }

        }
    }


    /**
     * 根据类型 压缩上传并识别图片
     */
    private void compressAndUpload(int type, File file) {
        // Compression runs asynchronously: onStart shows the loading dialog, onSuccess hands the
        // compressed file to uploadAndRecognize with the type passed in, and onError hides the
        // dialog. On success the dialog stays up until the upload request ends.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        uploadAndRecognize(type, file);
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }
                })
                .start();
    }

    /**
     * Fetches the current record with no parameters. On success the server bean replaces bossInfo,
     * but legal and telephone are first copied over from the starting bean, so those two keep the
     * caller's values. fillBossInfo runs in onEnd, after success or failure, so after a failure
     * the fields show the starting bean.
     */
    private void loadBossDetails() {
        EasyHttp.get(this)
                .api(new GetCarBossDetailsApi())
                .request(new HttpCallback<HttpData<CarBossBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        fillBossInfo();
                        super.onEnd(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<CarBossBean> result) {
                        // A response without data leaves bossInfo unchanged.
                        if (result.getData() != null) {
                            result.getData().legal = bossInfo.legal;
                            result.getData().telephone = bossInfo.telephone;
                            bossInfo = result.getData();
                        }
                    }
                });
    }

    /**
     * Copies every bossInfo value into the views and the three photo fields, then redraws the
     * photos. Missing text values show as empty when editable and as two spaces when read-only.
     */
    private void fillBossInfo() {
        String EMPTY_STR = editable ? "" : "  ";
        bossNameEdit.setText(StringUtils.getString(bossInfo.legal, EMPTY_STR));
        bossIdCardEdit.setText(StringUtils.getString(bossInfo.idCard, EMPTY_STR));

        idCardStartText.setText(StringUtils.getString(bossInfo.idCardValStart, EMPTY_STR));
        idCardEndText.setText(StringUtils.getString(bossInfo.idCardValEnd, EMPTY_STR));
        addressEdit.setText(StringUtils.getString(bossInfo.address, EMPTY_STR));
        mailboxEdit.setText(StringUtils.getString(bossInfo.mailbox, EMPTY_STR));

        // Photo values are taken as they are, null included, so a record without photos keeps
        // submit blocked until new photos are taken.
        identityCardHead = bossInfo.identityCardHeard;
        identityCardTail = bossInfo.identityCardTail;
        businessLicensePic = bossInfo.pic1;

        licenseNoEdit.setText(StringUtils.getString(bossInfo.licenseno, EMPTY_STR));
        businessScopeEdit.setText(StringUtils.getString(bossInfo.business, EMPTY_STR));

        // The register date is held as a number and formatted back to yyyy-MM-dd for display; the
        // other dates are already strings.
        registerDateText.setText(MapUtils.formatTime(bossInfo.registerdate, "yyyy-MM-dd"));

        capitalEdit.setText(StringUtils.getString(bossInfo.capital, EMPTY_STR));
        openFromText.setText(StringUtils.getString(bossInfo.openfrom, EMPTY_STR));
        openToText.setText(StringUtils.getString(bossInfo.opento, EMPTY_STR));

        refreshPhotos();
    }


    /**
     * Applies editable to every text and date field and shows the register layout only when
     * editable. The photo views stay clickable in both modes because showPhotoDialog handles
     * read-only on its own.
     */
    private void setFieldsEditable() {
        bossIdCardEdit.setEnabled(editable);
        addressEdit.setEnabled(editable);
        mailboxEdit.setEnabled(editable);
        bossNameEdit.setEnabled(editable);
        licenseNoEdit.setEnabled(editable);
        capitalEdit.setEnabled(editable);
        businessScopeEdit.setEnabled(editable);
        idCardStartText.setEnabled(editable);
        idCardEndText.setEnabled(editable);
        registerDateText.setEnabled(editable);
        openFromText.setEnabled(editable);
        openToText.setEnabled(editable);
        registerLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }


    /**
     * 上传图片并识别
     */
    private void uploadAndRecognize(int photoType, File file) {

        // The parameter photoType shadows the field of the same name, so the value chosen when
        // compression started decides both the OCR type and which photo field is filled.
        // MapUtils.getOcrPhotoType maps it either to an OCR type or to the NO_OCR_PHOTO marker,
        // which takes the plain upload branch.
        String ocrType = MapUtils.getOcrPhotoType(photoType);
        if ("NO_OCR_PHOTO".equals(ocrType)) {
            //当前证件不支持识别
            EasyHttp.post(this).api(new UploadFileApi()
                    .setFile(file)).request(new HttpCallback<HttpData<FileBean>>(this) {

                @Override
                public void onSucceed(HttpData<FileBean> result) {

                }

                @Override
                public void onEnd(Call call) {
                    // Closes the loading dialog that compressAndUpload opened, whether the request
                    // succeeded or failed.
                    hideDialog();
                    super.onEnd(call);
                }
            });
        } else {
            //当前证件支持识别
            EasyHttp.post(this).api(new UniversalOCRApi().setType(ocrType).setFile(file)).request(new HttpCallback<HttpData<OCRBean>>(this) {

                @Override
                public void onSucceed(HttpData<OCRBean> result) {

                    // The returned url goes into the field for this photo type, or an empty string
                    // if the url is missing; the views are redrawn only after all recognised
                    // values are applied.
                    switch (photoType) {
                        case 0:
                            identityCardHead = StringUtils.getString(result.getData().url, "");
                            break;

                        case 1:
                            identityCardTail = StringUtils.getString(result.getData().url, "");
                            break;

                        case 110:
                            //营业执照
                            businessLicensePic = StringUtils.getString(result.getData().url, "");
                            break;
                    }


                    // Each recognised entry is a label and value pair matched by exact label text.
                    // Any entry can fill fields whatever photo was sent, except the address, which
                    // is taken only for type 1. A later entry with the same label overwrites an
                    // earlier one.
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean wordsBean : result.getData().info) {

                            if ("姓名".equals(wordsBean.word)) {
                                bossNameEdit.setText(StringUtils.getString(wordsBean.value));
                            }

                            if ("公民身份号码".equals(wordsBean.word)) {
                                bossIdCardEdit.setText(StringUtils.getString(wordsBean.value));
                            }

                            if ("社会信用代码".equals(wordsBean.word)) {
                                licenseNoEdit.setText(StringUtils.getString(wordsBean.value));
                            }

                            if ("经营范围".equals(wordsBean.word)) {
                                businessScopeEdit.setText(StringUtils.getString(wordsBean.value));
                            }

                            if ("注册资本".equals(wordsBean.word)) {
                                // A capital value of none clears the field; otherwise the
                                // ten-thousand-yuan unit suffix is passed to replaceEndsWith so
                                // only the amount remains.
                                if ("无".equals(wordsBean.value)) {
                                    capitalEdit.setText(null);

                                } else {
                                    capitalEdit.setText(StringUtils.getString(StringUtils.replaceEndsWith(wordsBean.value, "万元")));

                                }

                            }

                            if ("住址".equals(wordsBean.word) && photoType == 1) {
                                addressEdit.setText(StringUtils.getString(wordsBean.value));
                            }

                            if ("签发日期".equals(wordsBean.word)) {
                                // The issue date arrives as eight digits in yyyyMMdd and is
                                // re-formatted with dashes before going into both bossInfo and the
                                // text view.
                                String idCardStartTime = DateUtils.parseString(wordsBean.value, "yyyyMMdd", "yyyy-MM-dd");

                                bossInfo.idCardValStart = idCardStartTime;
                                idCardStartText.setText(idCardStartTime);
                            }

                            if ("失效日期".equals(wordsBean.word)) {
                                // A long-term expiry has no date, so the fixed far-future end date
                                // is kept; any other value is re-formatted from yyyyMMdd.
                                String idCardEndTime = "2999-12-31";

                                if (!"长期".equals(wordsBean.value)) { //如果不是长期
                                    idCardEndTime = DateUtils.parseString(wordsBean.value, "yyyyMMdd", "yyyy-MM-dd");
                                }

                                bossInfo.idCardValEnd = idCardEndTime;
                                idCardEndText.setText(idCardEndTime);


                            }

                            if ("成立日期".equals(wordsBean.word)) {
                                // The licence founding date uses the Chinese year-month-day
                                // format; like picker type 2 it sets the business start date, the
                                // register date text and the long register date together.
                                String openFrom = DateUtils.parseString(wordsBean.value, "yyyy年MM月dd日", "yyyy-MM-dd");

                                bossInfo.openfrom = openFrom;

                                bossInfo.registerdate = DateUtils.parseLong(openFrom, "yyyy-MM-dd");
                                registerDateText.setText(openFrom);
                                openFromText.setText(openFrom);
                            }

                            if ("有效日期至".equals(wordsBean.word)) {
                                // Long-term or none keeps the fixed far-future end date; the empty
                                // branch exists only to leave that default in place.
                                String openTo = "2999-12-31";
                                if ("长期".equals(wordsBean.value) || "无".equals(wordsBean.value)) {
                                    //长期或无
                                } else {
                                    openTo = DateUtils.parseString(wordsBean.value, "yyyy年MM月dd日", "yyyy-MM-dd");
                                }

                                bossInfo.opento = openTo;
                                openToText.setText(openTo);
                            }

                        }
                    }

                    // The compressed copy is deleted only here, after a successful recognition
                    // response.
                    refreshPhotos();
                    FileUtils.deleteFile(file);
                }

                @Override
                public void onEnd(Call call) {
                    // Runs after success or failure and closes the dialog shown when compression
                    // started.
                    hideDialog();
                    super.onEnd(call);
                }
            });
        }


    }

    /**
     * 显示照片
     */
    private void refreshPhotos() {
        // Redraws all three photo views from the current fields; each value goes through
        // MapUtils.getFirstFileUrl, with null turned into an empty string. Failed loads show the
        // camera icon in editable mode and a no-photo image in read-only mode.
        int errorImgRes = editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo;
        // Each load is center-cropped, then given 4 dp rounded corners converted to pixels with
        // the screen density, so at a density of 3 the radius is 12 px.
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(identityCardHead), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorImgRes)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(idCardFrontImage);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(identityCardTail), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorImgRes)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(idCardBackImage);

        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getFirstFileUrl(businessLicensePic), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(errorImgRes)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(businessLicenseImage);
    }


    private void requestPhotoPermissions() {

        // Requests the same three permissions that showPhotoDialog checks. Every path that ends
        // with all of them granted opens the image picker and sends the first chosen file to
        // compressAndUpload with the current photoType.
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant counts as failure and only shows a toast.
                        if (all) {

                            ImageSelectActivity.start(EnterpriseRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));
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
                        // When the denial is permanent the system settings page opens; coming back
                        // with the permissions granted opens the picker, otherwise a toast says
                        // the features stay unusable.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {


                                    ImageSelectActivity.start(EnterpriseRegisterActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressAndUpload(photoType, new File(data.get(0)));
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


    // Intent extra and validation toast helpers used above.
    private <T extends android.os.Parcelable> T getParcelableExtra(String key) {
        // The return type is inferred at the call site, so the variable receiving it must match
        // what was stored under the key; a mismatch throws ClassCastException at that assignment.
        return getIntent().getParcelableExtra(key);
    }

    /**
     * Thin wrapper over the base class toast, used by the submit checks.
     */
    private void showToast(String message) {
        toast(message);
    }
}
