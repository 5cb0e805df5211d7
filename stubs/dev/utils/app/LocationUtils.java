/* Stand-in for DevUtils' LocationUtils (dev.utils.app): not served here. */
package dev.utils.app;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** Whether the GPS provider is switched on. */
    public static boolean isGpsEnabled() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Opens the system location settings; false when no context or screen is available. */
    public static boolean openGpsSettings() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The running application, as DevUtils keeps it after init. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
