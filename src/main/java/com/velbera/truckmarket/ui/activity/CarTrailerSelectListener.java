/*
 * Receives the trailer chosen in TrailerSelectListActivity, stores it on the
 * CarDrivingLicenceInfoActivity, and then shows its plate number in the trailer text view.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.TrailerDataBean;

import g.b.g.p0;

public class CarTrailerSelectListener implements TrailerSelectListActivity.TrailerSelectListener {
    public CarTrailerSelectListener(CarDrivingLicenceInfoActivity activity) {
        this.activity = activity;
    }

    public final CarDrivingLicenceInfoActivity activity;

    @Override
    public void onSelected(TrailerDataBean data) {
        CarDrivingLicenceInfoActivity.setTrailerData(activity, data);
        // The bean is read back through the activity's getter rather than used directly, and
        // platenum passes through p0.j before it is displayed.
        CarDrivingLicenceInfoActivity.getTrailerText(activity).setText(p0.j(CarDrivingLicenceInfoActivity.getTrailerData(activity).platenum));
    }
}
