package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;

/**
 * Offers a static accept that takes a ResultCallback and leaves it untouched.
 */
public final class SubmitTallyingListenerStub {
    public static void accept(SubmitTallyingActivity.ResultCallback callback) {
    }
}
