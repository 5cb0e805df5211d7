package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class CarDrivingLicenceModifyActivity$EmptyCancelListener implements OnCancelListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$EmptyCancelListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      /**
       * Cancelling this dialog does nothing. The submit button and any data are left untouched.
       */
      @Override
      public void onCancel() {
      }
    }
