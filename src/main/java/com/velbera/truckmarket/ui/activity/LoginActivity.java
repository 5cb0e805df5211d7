/*
 * Login screen with phone and password fields that may be prefilled from intent extras. onClick
 * checks the inputs and then calls login. It also opens SMS login with a push device token read
 * from MMKV, registration with the current input, and password reset. A login whose response
 * carries data is handed to LoginSMSActivity.requestUserInfo together with the login button, so
 * the user-info step runs from there. Back sends the task to the background instead of closing
 * this screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.LoginApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.LoginBean;

import app.activitylaunch.LoginRegisterBridge;
import app.common.MapUtils;
import okhttp3.Call;

/**
 * Login screen reached from the splash, from logout and from an expired token: login with the
 * phone and password (filled in by a registration or a caller), or the SMS login, which this
 * screen opens with the push device token the splash stored.
 */
public final class LoginActivity extends AppActivity {

    private static final String INTENT_KEY_PHONE = "phone";
    private static final String INTENT_KEY_PASSWORD = "password";

    private EditText phoneEdit;
    private EditText passwordEdit;
    private SubmitButton loginButton;
    private View smsLoginButton;
    private View registerView;
    private View forgetView;

    @Log
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_PASSWORD, password);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.btn_login_commit);
        smsLoginButton = findViewById(R.id.btn_login_sms);
        registerView = findViewById(R.id.tv_login_register);
        forgetView = findViewById(R.id.tv_login_forget);
        setOnClickListener(loginButton, smsLoginButton, registerView, forgetView);
    }

    @Override
    protected void initData() {
        // Prefills from start's extras, or from a registration through onRegisterSuccess later.
        phoneEdit.setText(getString(INTENT_KEY_PHONE));
        passwordEdit.setText(getString(INTENT_KEY_PASSWORD));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The checks run in order: the phone must be 11 characters long, then the password must
        // pass MapUtils.isValidPassword. The first failure shakes its field, shows the button
        // error for 3000 ms, toasts and stops.
        if (view == loginButton) {
            // The sign-up screen's checks: an 11-digit phone, then the password rule.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                loginButton.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }
            if (!MapUtils.isValidPassword(passwordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                loginButton.showError(3000);
                toast(R.string.common_password_input_invalid);
                return;
            }
            // The keyboard is hidden before the request so it does not cover the button's progress
            // state.
            hideKeyboard(getCurrentFocus());
            login();
        } else if (view == smsLoginButton) {
            // Reads the token from the "cache_user" MMKV store; the value passed may be null if
            // nothing was stored under that key.
            LoginSMSActivity.start(this, MMKV.mmkvWithID("cache_user").decodeString("cache_push_device_token"));
        } else if (view == registerView) {
            // Passes the current input and a bridge holding this screen, which onRegisterSuccess
            // can use to refill the fields.
            RegisterActivity.start(this, phoneEdit.getText().toString(),
                    passwordEdit.getText().toString(), new LoginRegisterBridge(this));
        } else if (view == forgetView) {
            // Passes the phone as typed and no code.
            PasswordResetActivity.launch(this, phoneEdit.getText().toString(), null);
        }
    }

    /** Sends the account and password; a login with data goes on as the SMS login does. */
    private void login() {
        // Posts the account and password taken from the fields at the moment of sending.
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setLoginaccount(phoneEdit.getText().toString())
                        .setPassword(passwordEdit.getText().toString()))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        loginButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // Response data means success; the button goes with it so the next step
                        // can drive its state.
                        if (data.getData() != null) {
                            LoginSMSActivity.requestUserInfo(LoginActivity.this, loginButton, data);
                        } else {
                            // A success response with no data is treated as a failed login on the
                            // button only.
                            loginButton.showError(3000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The button error appears 1000 ms after the base failure handling and
                        // lasts 3000 ms.
                        postDelayed(() -> loginButton.showError(3000), 1000);
                    }
                });
    }

    /** A finished registration fills in its account and password. */
    public void onRegisterSuccess(String account, String password) {
        // Only fills the fields; the user still has to press login.
        phoneEdit.setText(account);
        passwordEdit.setText(password);
    }

    @Override
    public void onBackPressed() {
        // Nothing is behind the login screen: back leaves the app.
        moveTaskToBack(false);
    }
}
