package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;

// Empty hook taking the listener.
public final class SubmitPickingCallbackStub {
   /**
    * Empty body, so any listener, including null, is simply ignored.
    */
   public static void consume(SubmitPickingActivity.OnSubmitFinishListener listener) {}
}
