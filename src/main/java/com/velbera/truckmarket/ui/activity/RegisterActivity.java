/*
 * Collects name, phone, SMS code, password twice, a role and an optional invitation code, checks
 * them on submit, posts them with RegisterApi and returns phone and password through the listener
 * given to start. Helper classes in this package do part of the work through the static accessors
 * at the end: CodeRequestCallback starts the countdown, RolePopupListener applies the chosen role,
 * CameraScanClickListener leads to requestCameraPermission, and RegisterRequestCallback animates
 * the button and sets the result. A scan comes back under request code 211 to onActivityResult,
 * which fills the invitation code. initData writes to views that initView looks up, so initView
 * must run first.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.Nullable;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCodeApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.ui.popup.RoleSelectPopup;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import com.velbera.truckmarket.manager.InputTextManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;

import dev.utils.common.StringUtils;

import java.util.List;
import java.util.Objects;

/**
 *    desc   : 注册
 */
public final class RegisterActivity extends AppActivity implements TextView.OnEditorActionListener {

    /**
     * Opens this screen with a phone and password to prefill, and maps its result onto the
     * listener. If the listener is null, or the screen closes without result data, nothing is
     * called; with data, RESULT_OK leads to onResult with the returned extras and any other code
     * leads to onCancel.
     */
    @Log
    public static void start(BaseActivity activity, String phone, String password, OnRegisterListener listener) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }

            if (resultCode == RESULT_OK) {
                listener.onResult(data.getStringExtra(PHONE_KEY), data.getStringExtra(PASSWORD_KEY));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Receives the outcome of start; phone and password come from the extras that
     * RegisterRequestCallback writes before finishing.
     */
    public interface OnRegisterListener {

        /**
         * 结果回调
         */
        void onResult(String phone, String password);

        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * RegisterRequestCallback writes its result under the literal keys "phone" and "password", so
     * these values must stay equal to those literals.
     */
    private static final String PHONE_KEY = "phone";
    private static final String PASSWORD_KEY = "password";

    private RegexEditText nameEdit;
    private EditText phoneEdit;
    private CountdownView countdownView;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private SubmitButton submitButton;
    private AppCompatCheckBox agreeCheckBox;
    private AppCompatTextView roleText;
    /**
     * Built once in initView and reused for every show, because it is shown with
     * isDestroyOnDismiss(false); its selection therefore survives between openings and is still
     * there when RolePopupListener reads it.
     */
    private RoleSelectPopup rolePopup;
    private ClearEditText invitationCodeEdit;
    /**
     * Sent as the user type on submit. It starts at 0, which RolePopupListener labels the same way
     * initData does, and only setRole changes it, when the role popup closes.
     */
    private int role;
    private LinearLayoutCompat invitationLayout;
    private AppCompatImageView scanIcon;            // 扫码按钮
    private View invitationLine;                    // 邀请码下分割线

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initData() {
        // Prefills from the extras passed to start; the confirm field gets the same password, so a
        // passed-in password passes the match check without retyping.
        phoneEdit.setText(getString(PHONE_KEY));
        passwordEdit.setText(getString(PASSWORD_KEY));
        confirmPasswordEdit.setText(getString(PASSWORD_KEY));
        roleText.setText("个体司机");
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.et_register_name);
        phoneEdit = findViewById(R.id.et_register_phone);
        countdownView = findViewById(R.id.cv_register_countdown);
        codeEdit = findViewById(R.id.et_register_code);
        passwordEdit = findViewById(R.id.et_register_password1);
        confirmPasswordEdit = findViewById(R.id.et_register_password2);
        submitButton = findViewById(R.id.btn_register_commit);
        roleText = findViewById(R.id.tv_role);
        rolePopup = new RoleSelectPopup(getActivity());
        invitationLayout = findViewById(R.id.ll_invitation_code);
        invitationCodeEdit = findViewById(R.id.et_invitation_code);
        scanIcon = findViewById(R.id.iv_scan_invitation_code);
        invitationLine = findViewById(R.id.line_invitation_code);
        agreeCheckBox = findViewById(R.id.tv_login_remark);

        // These three views are routed to onClick below; the scan icon has its own listener, and
        // the confirm field's Done key goes to onEditorAction.
        setOnClickListener(roleText, countdownView, submitButton);
        scanIcon.setOnClickListener(cameraScanListener);
        confirmPasswordEdit.setOnEditorActionListener(this);

        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));

        // 初始化协议文本
        initAgreementText();

        // The invitation code field is not registered here and onClick never checks it, so it can
        // be left empty.
        InputTextManager.with(this)
                .addView(nameEdit)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .setMain(submitButton)
                .build();
    }

    @Override
    @androidx.annotation.NonNull
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Send-code branch: only a length of exactly 11 is checked before asking for a code, and
        // CodeRequestCallback then starts the countdown whether the request succeeds or fails.
        if (view == countdownView) {
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            EasyHttp.get(this)
                    .api(new GetCodeApi().setType(0).setMobile(phoneEdit.getText().toString()))
                    .request(new CodeRequestCallback(this, this));
        } else if (view == roleText) {
            // The popup is kept instead of destroyed on dismiss, so rolePopup keeps its selection;
            // RolePopupListener copies that into role when the popup closes.
            new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(false)
                    .setPopupCallback(new RolePopupListener(this))
                    .asCustom(rolePopup)
                    .show();
        } else if (view == submitButton) {
            // Checks run in a fixed order and stop at the first failure: agreement, name, phone
            // length, code length, password rule, password match. Only the agreement case resets
            // the button; the others shake the field, show a three-second error state and a toast.
            if (!agreeCheckBox.isChecked()) {
                toast("请勾选同意《用户服务协议》和《隐私政策》！");
                submitButton.reset();
                return;
            }
            // requireNonNull throws if the field returns no Editable, instead of treating that as
            // an empty name.
            if (StringUtils.isEmpty(Objects.requireNonNull(nameEdit.getText()).toString())) {
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_name_input_hint);
                return;
            }
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            // The expected length comes from the sms_code_length integer resource, so changing
            // that resource changes this check.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_code_error_hint);
                return;
            }
            if (!MapUtils.isValidPassword(passwordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                // Both password fields are cleared when the first fails the rule, while a mismatch
                // below clears only the confirm field.
                passwordEdit.setText(null);
                confirmPasswordEdit.setText(null);
                submitButton.showError(3000);
                toast(R.string.common_password_input_invalid);
                return;
            }
            if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.setText(null);
                submitButton.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());
            // Reached only after every check passed; the request sends role as the user type and
            // the trimmed invitation code, and RegisterRequestCallback shows progress and later
            // success or error on the button.
            EasyHttp.post(this)
                    .api(new RegisterApi().setEnterpriseId("yuanfakeji")
                            .setUserType(role)
                            .setUserName(nameEdit.getText().toString())
                            .setPhone(phoneEdit.getText().toString())
                            .setCode(codeEdit.getText().toString())
                            .setInvitationCode(StringUtils.checkValue(null, invitationCodeEdit.getText().toString().trim()))
                            .setPassword(passwordEdit.getText().toString()))
                    .request(new RegisterRequestCallback(this, this));
        }
    }

    /**
     * Reached through requestCameraPermissionOf after the user agrees in the explanation dialog. A
     * scan starts when the permission is granted here, or after a permanent denial once the user
     * grants it on the settings page opened for them; every other outcome only shows a toast.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never marks a permanent denial that a normal request can no longer
                        // change, so the user is sent to the app's permission settings instead.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ScanUtil.startScan(getActivity(), REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予相机权限！相关功能无法使用！");
                                }
                            });

                        } else {
                            ToastUtils.show("获取相机权限失败！无法正常扫码!请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the requested list was granted; with
                        // CAMERA as the only entry, the scan starts only on a full grant.
                        if (all) {
                            ScanUtil.startScan(getActivity(), REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
                        } else {
                            ToastUtils.show("获取相机权限失败！无法正常扫码!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * CameraScanClickListener starts the scanner with the literal 211, so the two must stay equal
     * for results to reach onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 211;

    /**
     * Created during construction, before initView runs; the listener touches the activity only
     * when clicked.
     */
    public View.OnClickListener cameraScanListener = new CameraScanClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //receive result after your activity finished scanning
        if (requestCode != REQUEST_CODE_SCAN || data == null) {
            return;
        }
        // The scanner's result is read from the SCAN_RESULT extra; anything that is not an
        // HmsScan, or a scan with an empty original value, is dropped without a toast.
        Object obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj instanceof HmsScan) {
            if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                timber.log.Timber.e(((HmsScan) obj).getOriginalValue());
                String result = ((HmsScan) obj).getOriginalValue();
                //截取字符串
                if (StringUtils.isContains("invitationCode=", result)) {
                    String invitationCode = StringUtils.split(result, "invitationCode=", 1);
                    invitationCodeEdit.setText(invitationCode);
                } else {
                    toast("扫码识别失败，请正确扫描车老板邀请二维码！");
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done key submits only while the submit button is enabled and then consumes the
        // event; otherwise returning false leaves the key to its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && submitButton.isEnabled()) {
            // 允许把键盘中的完成键识别成提交表单操作
            onClick(submitButton);
            return true;
        }
        return false;
    }

    /**
     * LinkMovementMethod is what makes the ClickableSpans react to taps inside the checkbox text.
     */
    public void initAgreementText() {
        SpannableString spannableString = buildAgreementText();
        agreeCheckBox.setText(spannableString);
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString buildAgreementText() {
        String prefix = "请勾选同意";
        String userService = "《用户服务协议》";
        String and = "和";
        String privacyPolicy = "《隐私政策》";
        String fullText = prefix + userService + and + privacyPolicy;
        // 计算各部分的位置
        int userServiceStart = fullText.indexOf(userService);
        int andStart = fullText.indexOf(and);
        int privacyStart = fullText.indexOf(privacyPolicy);
        int privacyEnd = fullText.length();
        // 创建 SpannableString
        SpannableString ssWithRes = new SpannableString(fullText);
        // Tapping the service-agreement range opens it in BrowserActivity; updateDrawState keeps
        // the link colour and drops the underline.
        ssWithRes.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(getActivity(), "http://www.vendor.example/agreement_sd.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, userServiceStart, andStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy range runs to the end of the text and opens the privacy page the same way.
        ssWithRes.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(getActivity(), "http://www.vendor.example/privacy_sd.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A fixed blue ForegroundColorSpan is laid over the same two ranges as the clickable
        // spans.
        ssWithRes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), userServiceStart, andStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssWithRes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssWithRes;
    }

    /**
     * These static accessors give the helper classes in this package access to this activity's
     * private fields and to its private requestCameraPermission.
     */
    public static void requestCameraPermissionOf(RegisterActivity activity) {
        activity.requestCameraPermission();
    }

    public static CountdownView countdownOf(RegisterActivity activity) {
        return activity.countdownView;
    }

    public static int roleOf(RegisterActivity activity) {
        return activity.role;
    }

    public static int setRole(RegisterActivity activity, int role) {
        activity.role = role;
        return role;
    }

    public static RoleSelectPopup rolePopupOf(RegisterActivity activity) {
        return activity.rolePopup;
    }

    public static AppCompatTextView roleViewOf(RegisterActivity activity) {
        return activity.roleText;
    }

    public static View invitationLineOf(RegisterActivity activity) {
        return activity.invitationLine;
    }

    public static LinearLayoutCompat invitationLayoutOf(RegisterActivity activity) {
        return activity.invitationLayout;
    }

    public static SubmitButton submitButtonOf(RegisterActivity activity) {
        return activity.submitButton;
    }

    public static EditText passwordOf(RegisterActivity activity) {
        return activity.passwordEdit;
    }

    public static EditText phoneOf(RegisterActivity activity) {
        return activity.phoneEdit;
    }

}
