package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.BillSelectActivity;

// Empty hook taking the listener.
public final class BillSelectCallbackStub {
   /**
    * Empty body, so any listener, including null, is simply ignored.
    */
   public static void consume(BillSelectActivity.OnSelectListener listener) {}
}
