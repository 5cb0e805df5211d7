package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.RegisterActivity;

/** Where a register listener's cancel goes when the caller has nothing to do on cancel. */
public final class RegisterListenerSink {

    private RegisterListenerSink() {
    }

    /** A cancelled registration leaves the login screen as it is. */
    public static void discard(RegisterActivity.OnRegisterListener listener) {
    }
}
