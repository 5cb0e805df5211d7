/*
 * Provides a static method that accepts a result listener and does nothing with it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;

public final class CarCertificateListenerSink {
   public static void discard(CarCertificateUpdateActivity.ResultListener listener) {
   }
}
