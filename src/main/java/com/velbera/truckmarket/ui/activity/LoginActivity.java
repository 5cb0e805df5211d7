package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;

import app.activitylaunch.LoginRegisterBridge;

/**
 * Login screen reached from the splash, from logout and from an expired token. The server offers
 * login by SMS code only (there is no password-login API), so the phone and password filled in by
 * a registration or a caller are kept here and handed on to registration; the way in is the SMS
 * login, which this screen opens with the push device token the splash stored.
 */
public final class LoginActivity extends AppActivity {

    private static final String INTENT_KEY_PHONE = "phone";
    private static final String INTENT_KEY_PASSWORD = "password";

    private EditText phoneEdit;
    private EditText passwordEdit;
    private View smsLoginButton;
    private View registerView;
    private View forgetView;

    @Log
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_PASSWORD, password);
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
        smsLoginButton = findViewById(R.id.btn_login_sms);
        registerView = findViewById(R.id.tv_login_register);
        forgetView = findViewById(R.id.tv_login_forget);
        setOnClickListener(smsLoginButton, registerView, forgetView);
    }

    @Override
    protected void initData() {
        phoneEdit.setText(getString(INTENT_KEY_PHONE));
        passwordEdit.setText(getString(INTENT_KEY_PASSWORD));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == smsLoginButton) {
            LoginSMSActivity.start(this, MMKV.mmkvWithID("cache_user").decodeString("cache_push_device_token"));
        } else if (view == registerView) {
            RegisterActivity.start(this, phoneEdit.getText().toString(),
                    passwordEdit.getText().toString(), new LoginRegisterBridge(this));
        } else if (view == forgetView) {
            PasswordResetActivity.launch(this, phoneEdit.getText().toString(), null);
        }
    }

    /** A finished registration fills in its account and password. */
    public void onRegisterSuccess(String account, String password) {
        phoneEdit.setText(account);
        passwordEdit.setText(password);
    }

    @Override
    public void onBackPressed() {
        // Nothing is behind the login screen: back leaves the app.
        moveTaskToBack(false);
    }
}
