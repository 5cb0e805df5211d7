package app.module.core.util.power;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks the system to leave the app out of battery optimisation, so that location reports keep
 * running in the background.
 */
public final class BatteryOptimizationHelper {

    private final Activity activity;

    public BatteryOptimizationHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the system request; falls back to the battery optimisation list. */
    @SuppressLint("BatteryLife")
    public void requestIgnore() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                // No settings page on this device: nothing more to ask.
            }
        }
    }
}
