package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterActivity;
import com.velbera.truckmarket.ui.model.CarBossBean;

import f.o.b.g.c_2;

/**
 * Register action for the non-driver audit dialog when checkStatus is 2. Role 1 opens car boss
 * registration, and any other role enterprise registration.
 */
public class CarBossRegisterDialogListener implements c_2 {

    private final HomeActivity activity;
    private final CarBossBean bean;

    public CarBossRegisterDialogListener(HomeActivity activity, CarBossBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void a() {
        if (HomeActivity.getUserRole(activity) == 1) {
            CarBossRegisterActivity.start(activity.getActivity(), bean);
        } else {
            EnterpriseRegisterActivity.start(activity.getActivity(), bean);
        }
    }
}
