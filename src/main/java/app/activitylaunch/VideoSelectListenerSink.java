/*
 * Provides a static no-op that takes a video listener and ignores it.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.VideoSelectActivity;

public final class VideoSelectListenerSink {
   public static void discard(VideoSelectActivity.VideoSelectListener listener) {
   }
}
