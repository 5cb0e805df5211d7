/*
 * Handles the reply to the registration post by driving CarBossRegisterActivity's submit button.
 * The start shows progress. A failure runs the base handling, then after 1000 ms shows the error
 * state for 3000 ms. Success shows a toast, then after 1000 ms shows success and closes the
 * screen.
 */
package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

public class RegisterCallback extends HttpCallback<HttpData<RegisterApi.Bean>> {

    private final CarBossRegisterActivity activity;

    public RegisterCallback(CarBossRegisterActivity activity, OnHttpListener fragmentHost) {
        super(fragmentHost);

        this.activity = activity;
    }

    private void restartSubmitButton() {
        activity.getSubmitButton().showError(3000L);
    }

    private void finishSubmit() {
        activity.getSubmitButton().showSucceed();
        activity.finish();
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        activity.postDelayed(this::restartSubmitButton, 1000);
    }

    /**
     * Left empty, so the base onEnd handling never runs.
     */
    @Override
    public void onEnd(Call call) {
        // Empty implementation
    }

    @Override
    public void onSucceed(HttpData<RegisterApi.Bean> data) {
        activity.toast("资料提交成功，请耐心等待审核！");
        activity.postDelayed(this::finishSubmit, 1000);
    }

    @Override
    public void onStart(Call call) {
        activity.getSubmitButton().showProgress();
    }
}
