/*
 * Confirm handler for the submit dialog: pressing Submit calls the static doSubmit bridge, which
 * sends the update request for the activity it holds.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 提交修改
 */
class DoSubmitListener implements OnConfirmListener {

    private final CarOtherInfoModifyActivity activity;

    DoSubmitListener(CarOtherInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CarOtherInfoModifyActivity.doSubmit(activity);
    }
}
