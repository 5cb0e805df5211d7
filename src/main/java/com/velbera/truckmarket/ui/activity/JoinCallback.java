/*
 * Drives the join screen's commit button through one join request. onStart shows progress and
 * onSucceed reads joinStatus. Every result waits 1000 ms through the activity's postDelayed before
 * changing the button. On acceptance it shows success, then after another 1000 ms toasts the
 * server message and finishes the activity; the other paths call showError(3000).
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public class JoinCallback extends HttpCallback<HttpData<MotorcadeDataBean>> {
    public final JoinMotorcadeActivity activity;

    public JoinCallback(final JoinMotorcadeActivity activity, OnHttpListener lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    /**
     * 网络请求错误
     */
    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        activity.postDelayed(this::resetSubmitAfterError, 1000);
    }

    private void resetSubmitAfterError() {
        activity.getCommitButton().showError(3000);
    }

    /**
     * 请求开始
     */
    @Override
    public void onEnd(Call call) {
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onSucceed(HttpData<MotorcadeDataBean> respData) {
        if (respData.getData()!=null){
            // Only joinStatus 1 counts as accepted. Any other value toasts joinMessage, or 加盟失败
            // when that message is empty, then resets the button.
            if (respData.getData().joinStatus == 1) {
                activity.postDelayed(() -> onJoinAccepted(respData), 1000);
            } else {
                activity.toast(StringUtils.checkValue("加盟失败", respData.getData().joinMessage));
                activity.postDelayed(this::resetSubmitAfterFailure, 1000);
            }
        } else {
            // A response without a data body still ends in the error state, but shows no toast.
            activity.postDelayed(this::resetSubmitAfterEmpty, 1000);
        }
    }

    /**
     * 请求结束
     */
    @Override
    public void onStart(Call call) {
        // Progress is set when the request begins; every outcome above later replaces it.
        activity.getCommitButton().showProgress();
    }

    /**
     * Two one-second delays are chained, so the success state stays visible before the toast and
     * finish.
     */
    private void onJoinAccepted(HttpData<MotorcadeDataBean> respData) {
        activity.getCommitButton().showSucceed();
        activity.postDelayed(() -> finishWithJoinMessage(respData), 1000);
    }

    private void finishWithJoinMessage(HttpData<MotorcadeDataBean> respData) {
        // getData() is non-null here because onSucceed only schedules this after checking it.
        activity.toast(StringUtils.checkValue("加盟成功", respData.getData().joinMessage));
        activity.finish();
    }

    private void resetSubmitAfterFailure() {
        activity.getCommitButton().showError(3000);
    }

    private void resetSubmitAfterEmpty() {
        activity.getCommitButton().showError(3000);
    }
}
