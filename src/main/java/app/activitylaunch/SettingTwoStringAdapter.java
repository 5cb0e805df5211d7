/*
 * Adapts a StringPairListener to SettingActivity, sending confirmations to onSecondPairConfirmed
 * and cancellations to StringPairListenerBridge.onCancel. It differs from
 * SettingStringCallbackAdapter only in the activity method it calls.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SettingActivity;

import app.timepicker.StringPairListenerBridge;
import app.timepicker.StringPairListeners;
import f.j.b.e_2;

public final class SettingTwoStringAdapter implements StringPairListeners.StringPairListener {
   public final SettingActivity activity;

   public SettingTwoStringAdapter(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(e_2 event) {
      StringPairListenerBridge.onCancel(this, event);
   }

   @Override
   public final void onConfirm(e_2 event, String currentDayString, String currentMonthString) {
      // Both strings pass through unchanged, with the first parameter first.
      this.activity.onSecondPairConfirmed(event, currentDayString, currentMonthString);
   }
}
