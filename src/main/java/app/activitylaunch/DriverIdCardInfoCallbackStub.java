package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverIdCardInfoActivity;

// Empty hook taking the listener.
public final class DriverIdCardInfoCallbackStub {
   /**
    * Empty body, so any listener, including null, is simply ignored.
    */
   public static void consume(DriverIdCardInfoActivity.OnRegisterListener listener) {}
}
