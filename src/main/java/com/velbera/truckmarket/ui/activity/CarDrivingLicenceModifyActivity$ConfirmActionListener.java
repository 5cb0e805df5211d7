/*
 * Confirm handler that passes its activity to the activity's static callCheckOwnership, so
 * confirming the dialog moves straight on to that step.
 */
package com.velbera.truckmarket.ui.activity;

import com.popup.dialog.listener.DialogConfirmListener;

public class CarDrivingLicenceModifyActivity$ConfirmActionListener implements DialogConfirmListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$ConfirmActionListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onConfirm() {
        CarDrivingLicenceModifyActivity.callCheckOwnership(activity);
      }
    }
