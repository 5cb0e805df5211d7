/*
 * Receives the trailer picked on the trailer selection list and shows its plate number on the
 * licence edit screen.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.TrailerDataBean;

import common.base.utils.StringUtils;

public class CarDrivingLicenceModifyActivity$TrailerSelectCallback implements TrailerSelectListActivity.TrailerSelectListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$TrailerSelectCallback(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onSelected(TrailerDataBean data) {
        // The trailer is stored on the activity first, and the plate text is then read back from
        // that stored value; safeText guards a null plate number.
        CarDrivingLicenceModifyActivity.setTrailerData(activity, data);
        CarDrivingLicenceModifyActivity.getTrailerText(activity).setText(StringUtils.safeText(CarDrivingLicenceModifyActivity.getTrailerData(activity).platenum));
      }

      @Override
      public void onCancel() {
        // Cancelling the selection only runs the interface's default onCancel, leaving the trailer
        // already stored on the activity unchanged.
        TrailerSelectListActivity.TrailerSelectListener.super.onCancel();
      }
    }
