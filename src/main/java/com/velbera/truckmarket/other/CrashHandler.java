/*
 * Installs a process-wide uncaught-exception handler that records the crash time and then shows a
 * crash screen in debug builds. Otherwise it restarts the app unless the last crash was under five
 * minutes ago. It then passes the error on to the previous handler and kills the process.
 */
package com.velbera.truckmarket.other;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.velbera.truckmarket.ui.activity.CrashActivity;
import com.velbera.truckmarket.ui.activity.RestartActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_FILE_NAME = "crash_file";
    private static final String KEY_CRASH_TIME = "key_crash_time";

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application));

    }

    private final Application mApplication;
    private final Thread.UncaughtExceptionHandler mNextHandler;

    private CrashHandler(Application application) {
        mApplication = application;
        mNextHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Throws when the current default handler is already a CrashHandler, so calling register
        // twice fails at once.
        if (getClass().getName().equals(mNextHandler.getClass().getName())) {
            throw new IllegalStateException("are you ok?");
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SharedPreferences sp = mApplication.getSharedPreferences(CRASH_FILE_NAME, Context.MODE_PRIVATE);
        long newTime = System.currentTimeMillis();
        long oldTime = sp.getLong(KEY_CRASH_TIME, 0);

        // commit() writes synchronously, so the timestamp is saved before the process is killed a
        // few lines below.
        sp.edit().putLong(KEY_CRASH_TIME, newTime).commit();
        // 5 * 60 * 1000 = 300000 ms; a crash 120000 ms after the stored one counts as too often.
        boolean isCrashTooOften = newTime - oldTime < 5 * 60 * 1000;

        if (AppConfig.isDebug()) {
            CrashActivity.start(mApplication, throwable);
        } else {
            if (!isCrashTooOften) {
                RestartActivity.start(mApplication);
            }
        }

        // The crash is passed on unless the previous handler's class is in the
        // com.android.internal.os package.
        if (mNextHandler != null && !mNextHandler.getClass().getName().startsWith("com.android.internal.os")) {
            mNextHandler.uncaughtException(thread, throwable);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

}
