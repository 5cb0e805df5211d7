/*
 * Offers a static accept that takes a DriverDataListener and leaves it untouched.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;

public final class DriverRegisterListenerStub {
    public static void accept(DriverRegisterActivity.DriverDataListener listener) {
    }
}
