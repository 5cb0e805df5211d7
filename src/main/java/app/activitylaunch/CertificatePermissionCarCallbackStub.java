/*
 * Provides a static consume method whose empty body makes any listener argument, including null, a
 * no-op.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.CertificatePermissionCarActivity;

// Empty hook taking the listener.
public final class CertificatePermissionCarCallbackStub {
   public static void consume(CertificatePermissionCarActivity.OnSelectListener listener) {}
}
