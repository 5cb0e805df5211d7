/*
 * Offers a static accept that takes a ConfirmContainerListener and leaves it untouched.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;

public final class ConfirmContainerListenerStub {
    public static void accept(ConfirmContainerActivity.ConfirmContainerListener listener) {
    }
}
