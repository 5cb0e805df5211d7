/*
 * Provides a static no-op that takes a select listener and ignores it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ImageSelectActivity;

public final class ImageSelectListenerSink {
   public static void discard(ImageSelectActivity.ImageSelectListener listener) {
   }
}
