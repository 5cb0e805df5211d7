package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * "取消" action of the confirm dialog; returns the submit button to its normal state.
 */
public class SubmitCancelListener implements OnCancelListener {
    private final DriverIdCardUpdateActivity activity;

    public SubmitCancelListener(DriverIdCardUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.submitButton.reset();
    }
}
