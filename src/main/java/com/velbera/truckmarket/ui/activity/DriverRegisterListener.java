package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.DriverDataBean;

import f.o.b.g.c_2;

/**
 * Register action for the driver audit dialog when checkStatus is 1. It opens driver registration
 * with the prepared data.
 */
public class DriverRegisterListener implements c_2 {

    private final HomeActivity activity;
    private final DriverDataBean bean;

    public DriverRegisterListener(HomeActivity activity, DriverDataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void a() {
        DriverRegisterActivity.start(activity.V0(), bean);
    }
}
