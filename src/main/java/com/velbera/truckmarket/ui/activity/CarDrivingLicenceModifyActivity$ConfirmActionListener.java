package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CarDrivingLicenceModifyActivity$ConfirmActionListener implements OnConfirmListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$ConfirmActionListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      /**
       * Confirming hands off to the activity's ownership check, the same step
       * ConfirmSubmitListener runs.
       */
      @Override
      public void onConfirm() {
        CarDrivingLicenceModifyActivity.callCheckOwnership(activity);
      }
    }
