/*
 * Provides a static no-op that takes a register listener and ignores it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.CarRegisterActivity;

public final class CarRegisterListenerSink {
   public static void discard(CarRegisterActivity.OnRegisterListener listener) {
   }
}
