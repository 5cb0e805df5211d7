/*
 * Confirm handler that, on confirming submission, passes its activity to the activity's static
 * callCheckOwnership, the same step the action dialog leads to.
 */
package com.velbera.truckmarket.ui.activity;

import com.popup.dialog.listener.DialogConfirmListener;

public class CarDrivingLicenceModifyActivity$ConfirmSubmitListener implements DialogConfirmListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$ConfirmSubmitListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onConfirm() {
        CarDrivingLicenceModifyActivity.callCheckOwnership(activity);
      }
    }
