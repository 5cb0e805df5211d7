/*
 * Callback for the SMS code request: on success it toasts the sent hint and starts the login
 * screen's countdown, reaching it through that activity's static accessor.
 */
package com.velbera.truckmarket.ui.activity;

import com.hjq.widget.view.CountdownView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * 获取验证码后使用的回调
 */
public class SendCodeCallback extends HttpCallback<HttpData<Void>> {

    public final LoginSMSActivity activity;

    public SendCodeCallback(LoginSMSActivity activity, OnHttpListener listener) {
        // The listener receives the request's lifecycle callbacks; LoginSMSActivity passes itself.
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        activity.toast(R.string.common_code_send_hint);
        CountdownView countdownView = LoginSMSActivity.getCountdownView(activity);

        // 开始倒计时
        countdownView.start();
    }
}
