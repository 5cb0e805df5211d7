/*
 * Adapts a StringPairListener to SettingActivity: confirm passes the event and both strings to
 * onFirstPairConfirmed, while cancel goes to StringPairListenerBridge.onCancel with this adapter.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SettingActivity;

import app.timepicker.StringPairListenerBridge;
import app.timepicker.StringPairListeners;
import f.j.b.e_2;

public final class SettingStringCallbackAdapter implements StringPairListeners.StringPairListener {
   public final SettingActivity activity;

   public SettingStringCallbackAdapter(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(e_2 event) {
      StringPairListenerBridge.onCancel(this, event);
   }

   @Override
   public final void onConfirm(e_2 event, String currentYearString, String currentMonthString) {
      // The two strings are forwarded unchanged and in the order received.
      this.activity.onFirstPairConfirmed(event, currentYearString, currentMonthString);
   }
}
