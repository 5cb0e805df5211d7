package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SubmitCarActivity;

// Empty hook taking the listener.
public final class SubmitCarCallbackStub {
   /**
    * Empty body, so any listener, including null, is simply ignored.
    */
   public static void consume(SubmitCarActivity.ResultListener listener) {}
}
