/*
 * Cancel handler that, like the dismiss listener, calls reset on the activity's submit button
 * through the activity's static accessor when the popup is cancelled.
 */
package com.velbera.truckmarket.ui.activity;

import com.popup.dialog.listener.DialogCancelListener;

public class CarDrivingLicenceModifyActivity$CancelDismissPopupListener implements DialogCancelListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$CancelDismissPopupListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onCancel() {
        CarDrivingLicenceModifyActivity.getSubmitButton(activity).reset();
      }
    }
