/*
 * Provides a static method that takes a driving-licence register listener and does nothing with
 * it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverDrivingLicenceInfoActivity;

public final class DrivingLicenceListenerSink {
   public static void discard(DriverDrivingLicenceInfoActivity.OnRegisterListener listener) {
   }
}
