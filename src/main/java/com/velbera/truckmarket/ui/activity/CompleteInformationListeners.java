package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Listeners of CompleteInformationActivity whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface CompleteInformationListeners {
    /**
     * "取消" action of the dialog: nothing to do, the dialog just closes.
     */
    public class CancelListener implements OnCancelListener {
        private final CompleteInformationActivity activity;

        public CancelListener(CompleteInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
        }
    }
}
