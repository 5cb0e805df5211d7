package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Bridges the confirm callback to the activity's agreement query.
 */
public class CarRegisterActivity$ConfirmListener implements OnConfirmListener {
  public final CarRegisterActivity activity;

  public CarRegisterActivity$ConfirmListener(CarRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.queryAgreementFor();
  }
}
