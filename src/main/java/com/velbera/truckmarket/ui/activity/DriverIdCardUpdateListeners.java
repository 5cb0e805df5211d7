package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Listeners of DriverIdCardUpdateActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverIdCardUpdateListeners {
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
}
