/*
 * Implements c_2 so that its callback a() runs queryAgreementFor on the owning
 * CarRegisterActivity.
 */
package com.velbera.truckmarket.ui.activity;

import f.o.b.g.c_2;

public class CarRegisterActivity$ConfirmListener implements c_2 {
  public final CarRegisterActivity activity;

  public CarRegisterActivity$ConfirmListener(CarRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.queryAgreementFor();
  }
}
