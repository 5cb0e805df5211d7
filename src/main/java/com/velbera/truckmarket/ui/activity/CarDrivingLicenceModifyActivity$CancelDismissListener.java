/*
 * Cancel handler that calls reset on the activity's submit button, read through the activity's
 * static accessor, whenever the dialog is cancelled.
 */
package com.velbera.truckmarket.ui.activity;

import com.popup.dialog.listener.DialogCancelListener;

public class CarDrivingLicenceModifyActivity$CancelDismissListener implements DialogCancelListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$CancelDismissListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onCancel() {
        CarDrivingLicenceModifyActivity.getSubmitButton(activity).reset();
      }
    }
