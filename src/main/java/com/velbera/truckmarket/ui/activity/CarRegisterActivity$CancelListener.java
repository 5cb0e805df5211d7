/*
 * Implements a_2 so that its onCancel calls F() on the owning CarRegisterActivity's submit button.
 */
package com.velbera.truckmarket.ui.activity;

import f.o.b.g.a_2;

public class CarRegisterActivity$CancelListener implements a_2 {
  public final CarRegisterActivity activity;

  public CarRegisterActivity$CancelListener(CarRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    activity.getSubmitButton().F();
  }
}
