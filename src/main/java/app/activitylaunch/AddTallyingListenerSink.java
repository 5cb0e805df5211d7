/*
 * Provides a static method that accepts a submit-finish listener and does nothing with it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.AddTallyingDetailsActivity;

public final class AddTallyingListenerSink {
   public static void discard(AddTallyingDetailsActivity.OnSubmitFinishListener listener) {
   }
}
