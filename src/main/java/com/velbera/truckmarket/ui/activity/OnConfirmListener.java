/*
 * Adapts XPopup's confirm callback so that confirming calls checkAgreement on the given activity.
 * The interface is fully qualified because this class shares its simple name.
 */
package com.velbera.truckmarket.ui.activity;



public class OnConfirmListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
    public OnConfirmListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    @Override
    public void onConfirm() {
        CarDrivingLicenceInfoActivity.checkAgreement(activity);
    }
}
