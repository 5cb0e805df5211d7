/*
 * Cancel handler whose onCancel does nothing, for dialogs where cancelling needs no follow-up
 * beyond the dialog closing.
 */
package com.velbera.truckmarket.ui.activity;

import com.popup.dialog.listener.DialogCancelListener;

public class CarDrivingLicenceModifyActivity$EmptyCancelListener implements DialogCancelListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$EmptyCancelListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onCancel() {
      }
    }
