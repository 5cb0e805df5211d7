/*
 * Provides a static no-op that takes a driver-select listener and ignores it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SelectDriverActivity;

public final class SelectDriverListenerSink {
   public static void discard(SelectDriverActivity.OnSelectListener listener) {
   }
}
