/*
 * Reports a company registration request on the submit button of EnterpriseRegisterActivity. The
 * button shows progress when the request starts. On success a toast appears, and one second later
 * the button shows success and the screen closes. On failure the button shows an error one second
 * later.
 */
package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import okhttp3.Call;

/**
 * Listeners of EnterpriseRegisterActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface EnterpriseRegisterListeners {
    public class RegisterCallback extends HttpCallback<HttpData<RegisterApi.Bean>> {

        private final EnterpriseRegisterActivity activity;

        public RegisterCallback(EnterpriseRegisterActivity activity, OnHttpListener listener) {
            // The given listener goes to the HttpCallback base.
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<RegisterApi.Bean> result) {
            activity.toast("资料提交成功，请耐心等待审核！");
            // The 1000 ms delay leaves the toast on screen before the success state. finish() runs
            // inside the posted task, after showSucceed.
            activity.postDelayed(() -> {
                activity.getSubmitButton().showSucceed();
                activity.finish();

            }, 1000);
        }

        @Override
        public void onFail(Exception e) {
            // The base failure handling runs first. The button's error state then lasts 3000 ms.
            super.onFail(e);
            activity.postDelayed(() -> activity.getSubmitButton().showError(3000L), 1000);
        }

        /**
         * The empty body means nothing happens when the request ends. The button keeps the state
         * the delayed tasks set.
         */
        @Override
        public void onEnd(Call call) {

        }

        @Override
        public void onStart(Call call) {
            activity.getSubmitButton().showProgress();
        }
    }
}
