/*
 * Confirm handler that dials the number in R.string.service_call with ACTION_CALL.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.popup.dialog.listener.DialogConfirmListener;
import com.velbera.truckmarket.R;

public class CarDrivingLicenceModifyActivity$CallServiceListener implements DialogConfirmListener {
      public final CarDrivingLicenceModifyActivity activity;

      public CarDrivingLicenceModifyActivity$CallServiceListener(CarDrivingLicenceModifyActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onConfirm() {
        // A missing call permission throws SecurityException and no dialer throws
        // ActivityNotFoundException; both are logged and turned into a toast rather than a crash.
        try {
          Intent call = new Intent("android.intent.action.CALL");
          call.setData(Uri.parse("tel:" + activity.getString(R.string.service_call)));
          activity.startActivity(call);
        } catch (SecurityException | ActivityNotFoundException e) {
          e.printStackTrace();
          activity.toast("未找到拨号应用！");
        }
      }
    }
