/*
 * Cancel handler for the submit dialog: it puts the activity's submit button back to its normal
 * state through the static getSubmitButton bridge, leaving the record unsubmitted.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

class ResetSubmitListener implements OnCancelListener {

    private final CarOtherInfoModifyActivity activity;

    ResetSubmitListener(CarOtherInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CarOtherInfoModifyActivity.getSubmitButton(activity).reset();
    }
}
