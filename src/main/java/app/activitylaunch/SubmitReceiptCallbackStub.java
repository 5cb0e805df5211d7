package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;

// Empty hook taking the listener.
public final class SubmitReceiptCallbackStub {
   /**
    * Empty body, so any listener, including null, is simply ignored.
    */
   public static void consume(SubmitReceiptActivity.OnSubmitFinishListener listener) {}
}
