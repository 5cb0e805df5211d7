package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.model.HttpData;

import f.j.d.r.a_2;
import f.j.d.r.e_2;

/**
 * Keeps its PhoneResetActivity so the response can reach the private countdown view through
 * getCountdownView.
 */
public class SendCodeCallback extends a_2<HttpData<Void>> {

    private final PhoneResetActivity activity;

    public SendCodeCallback(PhoneResetActivity fragment, e_2 callback) {
        super(callback);
        activity = fragment;
    }

    @Override
    public void O(HttpData<Void> data) {
        activity.G(R.string.common_code_send_hint);
        PhoneResetActivity.getCountdownView(activity).B();
    }
}
