/*
 * Adapts a StatusListener to SettingActivity: a selection goes to onOptionSelected with its value
 * cast to String, and a cancel goes to StatusListenerBridge.onCancel with this adapter.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SettingActivity;

import app.ui.timepicker.StatusListenerBridge;
import app.ui.timepicker.StatusListeners;
import f.j.b.e_2;

public final class SettingObjectCallbackAdapter implements StatusListeners.StatusListener {
   public final SettingActivity activity;

   public SettingObjectCallbackAdapter(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(e_2 event) {
      StatusListenerBridge.onCancel(this, event);
   }

   @Override
   public final void onSelected(e_2 event, int currentMonth, Object value) {
      // A value that is not a String throws ClassCastException, while null passes the cast.
      this.activity.onOptionSelected(event, currentMonth, (String)value);
   }
}
