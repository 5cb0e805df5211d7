/* Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport): a crash-report service with native code and uploads, not runnable here. */
package com.tencent.bugly.crashreport;

import android.util.Log;

/** Crash reporting: caught exceptions are written to the log instead of being uploaded. */
public class CrashReport {

    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }
}
