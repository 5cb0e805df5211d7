/*
 * Wraps a VideoView that fills the frame and offers a static formatter for playback times.
 */
package com.velbera.truckmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Locale;

/**
 * A video player view.
 */
public class PlayerView extends FrameLayout {

    private final VideoView videoView;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(int millis) {
        // Negative input counts as zero, and the part below one second is dropped.
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            // 3725000 ms is 3725 s: 1 hour, then 3725 % 3600 / 60 = 2 minutes and 5 seconds, so
            // "1:02:05".
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        // Below one hour, e.g. 65000 ms gives "01:05".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
