/*
 * Provides a static method that accepts a driver-update listener and does nothing with it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity;

public final class DriverCertificateListenerSink {
   public static void discard(DriverCertificateUpdateActivity.OnDriverUpdateListener listener) {
   }
}
