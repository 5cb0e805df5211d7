package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * Listeners of PhoneResetActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface PhoneResetListeners {
    /**
     * Keeps its PhoneResetActivity so the response can reach the private countdown view through
     * getCountdownView.
     */
    public class SendCodeCallback extends HttpCallback<HttpData<Void>> {

        private final PhoneResetActivity activity;

        public SendCodeCallback(PhoneResetActivity fragment, OnHttpListener callback) {
            super(callback);
            activity = fragment;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            activity.toast(R.string.common_code_send_hint);
            PhoneResetActivity.getCountdownView(activity).start();
        }
    }
}
