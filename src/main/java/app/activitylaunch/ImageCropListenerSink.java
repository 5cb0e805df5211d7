/*
 * Provides a static no-op that takes a crop listener and ignores it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ImageCropActivity;

public final class ImageCropListenerSink {
   public static void discard(ImageCropActivity.ImageCropListener listener) {
   }
}
