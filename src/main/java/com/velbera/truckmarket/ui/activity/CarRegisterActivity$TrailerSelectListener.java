/*
 * Receives the trailer picked in TrailerSelectListActivity, stores it on the owning
 * CarRegisterActivity, and shows its plate number, passed through p0.j, in the trailerPlate field.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.TrailerDataBean;

import g.b.g.p0;

public class CarRegisterActivity$TrailerSelectListener implements TrailerSelectListActivity.OnSelectListener {
  public final CarRegisterActivity activity;

  public CarRegisterActivity$TrailerSelectListener(CarRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelected(final TrailerDataBean data) {
    activity.trailerData = data;
    activity.trailerPlate.setText(p0.j(activity.trailerData.platenum));
  }
}
