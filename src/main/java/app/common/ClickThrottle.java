package app.common;

import android.os.SystemClock;

/**
 * 判断是否在时间窗口内重复点击，默认窗口 1500 毫秒
 */
public final class ClickThrottle {

    public static boolean isFastClick() {
        return isFastClickWithin(1500);
    }

    public static boolean isFastClickWithin(int windowMillis) {
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
        timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();
        // True when the previous call fell within the window. The two-slot history is static and
        // shared by every caller.
        return timestamps[0] >= SystemClock.uptimeMillis() - windowMillis;
    }

    private static final long[] timestamps = new long[2];
}
