/*
 * Handles the response to a phone-reset commit request. On success it shows a two-second tips
 * dialog over the PhoneResetActivity it holds, then finishes that activity when the dialog is
 * dismissed. The listener given to the constructor goes to the HttpCallback superclass.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.model.HttpData;

import app.main.core.ui.dialog.TipsDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class CommitCallback extends HttpCallback<HttpData<Void>> {

    private final PhoneResetActivity activity;

    public CommitCallback(PhoneResetActivity fragment, OnHttpListener callback) {
        super(callback);
        activity = fragment;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {

        new TipsDialog.Builder(activity.getActivity())
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(R.string.phone_reset_commit_succeed)
            .setDuration(2000)
            .addOnDismissListener(listener -> dismissAndFinish(listener))
            .show();
    }

    /**
     * The dismissed dialog argument is ignored; closing the held activity is the only effect.
     */
    private void dismissAndFinish(com.hjq.base.BaseDialog listener) {
        activity.finish();
    }
}
