/*
 * Offers a static accept that takes an OnSubmitFinishListener and leaves it untouched.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.BulkCargoLoadActivity;

public final class BulkCargoLoadListenerStub {
    public static void accept(BulkCargoLoadActivity.OnSubmitFinishListener listener) {
    }
}
