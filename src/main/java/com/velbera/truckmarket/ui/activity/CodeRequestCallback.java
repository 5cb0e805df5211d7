/*
 * Callback for the SMS code request sent from RegisterActivity. On success it shows the code-sent
 * hint, and on either outcome it starts the countdown on the send button; on failure the error
 * first goes to the inherited handler.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class CodeRequestCallback extends HttpCallback<HttpData<Void>> {

    public final RegisterActivity activity;

    public CodeRequestCallback(RegisterActivity registerActivity, OnHttpListener listener) {
        super(listener);
        activity = registerActivity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        activity.toast(R.string.common_code_send_hint);
        RegisterActivity.countdownOf(activity).start();
    }
    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        RegisterActivity.countdownOf(activity).start();
    }
}
