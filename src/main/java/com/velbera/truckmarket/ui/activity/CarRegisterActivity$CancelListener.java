package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CarRegisterActivity$CancelListener implements OnCancelListener {
  public final CarRegisterActivity activity;

  public CarRegisterActivity$CancelListener(CarRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    // Cancel only calls F() on the submit button; nothing else reacts here.
    activity.getSubmitButton().F();
  }
}
