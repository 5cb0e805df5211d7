/*
 * Confirm callback for the driver popup shown when checkStatus is 1 and actualCheckStatus is 2. It
 * reopens DriverRegisterActivity with the bean HomeActivity built from the cached real name and
 * account.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.DriverDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class DriverRegisterListener implements OnConfirmListener {

    private final HomeActivity activity;
    private final DriverDataBean bean;

    public DriverRegisterListener(HomeActivity activity, DriverDataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        DriverRegisterActivity.start(activity.getActivity(), bean);
    }
}
