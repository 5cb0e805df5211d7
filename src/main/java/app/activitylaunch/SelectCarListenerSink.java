/*
 * Provides a static no-op that takes a car-select listener and ignores it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SelectCarActivity;

public final class SelectCarListenerSink {
   public static void discard(SelectCarActivity.OnSelectListener listener) {
   }
}
