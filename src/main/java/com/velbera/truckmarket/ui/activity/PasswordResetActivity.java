/*
 * Resets a password in two steps with one click handler. The countdown view requests an SMS code
 * of type CODE_TYPE_RESET for the phone. The commit button checks the code length, the password
 * rule and the confirmation, then posts the phone, code and new password. Every click first checks
 * that the phone is 11 characters long.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.ForgetPasswordApi;
import com.velbera.truckmarket.http.api.GetCodeApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.InputTextManager;

import app.common.MapUtils;
import okhttp3.Call;

/**
 * Resets a forgotten password (also the "change password" entry of account safety): the phone
 * gets an SMS code, then the code and the new password go to the server.
 */
public final class PasswordResetActivity extends AppActivity {

    private static final String INTENT_KEY_PHONE = "phone";
    private static final String INTENT_KEY_CODE = "code";
    /** Code type of the SMS request for a password reset. */
    private static final int CODE_TYPE_RESET = 1;

    private EditText phoneEdit;
    private EditText codeEdit;
    private CountdownView countdownView;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private SubmitButton commitButton;

    @Log
    public static void launch(Context context, String phone, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_CODE, code);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.password_reset_activity;
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.et_password_reset_phone);
        codeEdit = findViewById(R.id.et_password_reset_code);
        countdownView = findViewById(R.id.cv_password_reset_countdown);
        passwordEdit = findViewById(R.id.et_password_reset_password1);
        confirmPasswordEdit = findViewById(R.id.et_password_reset_password2);
        commitButton = findViewById(R.id.btn_password_reset_commit);
        setOnClickListener(countdownView, commitButton);
        // Registers all four inputs with InputTextManager, with the commit button as the main
        // view.
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .setMain(commitButton)
                .build();
    }

    @Override
    protected void initData() {
        // Prefills from the extras; login passes only the phone, so the code field starts empty
        // there.
        phoneEdit.setText(getString(INTENT_KEY_PHONE));
        codeEdit.setText(getString(INTENT_KEY_CODE));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The phone check sits before the branch, so it guards both the code request and the
        // submit.
        String phone = phoneEdit.getText().toString();
        if (phone.length() != 11) {
            phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toast(R.string.common_phone_input_error);
            return;
        }
        // The countdown starts only after the server accepts the request, so a failed send leaves
        // the view ready to tap again.
        if (view == countdownView) {
            EasyHttp.get(this)
                    .api(new GetCodeApi().setMobile(phone).setType(CODE_TYPE_RESET))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast(R.string.common_code_send_hint);
                            countdownView.start();
                        }
                    });
            // Stops here so that requesting a code never runs the submit checks.
            return;
        }
        // The expected code length comes from a resource integer, not a number in this code.
        if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
            codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toast(R.string.common_code_error_hint);
            return;
        }
        String password = passwordEdit.getText().toString();
        if (!MapUtils.isValidPassword(password)) {
            passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toast(R.string.common_password_input_invalid);
            return;
        }
        // Only the first field is checked against the password rule; the second must match it
        // exactly.
        if (!password.equals(confirmPasswordEdit.getText().toString())) {
            confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toast(R.string.common_password_input_unlike);
            return;
        }
        hideKeyboard(getCurrentFocus());
        EasyHttp.post(this)
                .api(new ForgetPasswordApi()
                        .setLoginaccount(phone)
                        .setCode(codeEdit.getText().toString())
                        .setPassword(password))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onStart(Call call) {
                        commitButton.showProgress();
                    }

                    // Overriding with an empty body replaces the base callback's end handling;
                    // onSucceed and onFail set the button state.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        commitButton.showSucceed();
                        toast(R.string.password_reset_succeed);
                        // Waits 1000 ms so the success state and toast are seen before the screen
                        // closes.
                        postDelayed(() -> finish(), 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The button shows the error state for 3000 ms after the base failure
                        // handling.
                        commitButton.showError(3000);
                    }
                });
    }
}
