package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CarDrivingLicenceModifyActivity$CancelDismissListener implements OnCancelListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$CancelDismissListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      /**
       * Resets the submit button when the dialog is cancelled so it can be pressed again.
       */
      @Override
      public void onCancel() {
        CarDrivingLicenceModifyActivity.getSubmitButton(activity).reset();
      }
    }
