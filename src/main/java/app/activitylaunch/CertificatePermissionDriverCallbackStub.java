/*
 * Exposes a static consume method that accepts a driver-certificate listener and, having an empty
 * body, does nothing with it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.CertificatePermissionDriverActivity;

// Empty hook taking the listener.
public final class CertificatePermissionDriverCallbackStub {
   public static void consume(CertificatePermissionDriverActivity.OnSelectListener listener) {}
}
