package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverFaceInfoActivity;

// Empty hook taking the listener.
public final class DriverFaceInfoCallbackStub {
   /**
    * Empty body, so any listener, including null, is simply ignored.
    */
   public static void consume(DriverFaceInfoActivity.OnRegisterListener listener) {}
}
