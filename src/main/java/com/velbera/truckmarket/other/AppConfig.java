package com.velbera.truckmarket.other;

import com.velbera.truckmarket.BuildConfig;

/**
<<<<<<< HEAD
 * Build settings the app reads at run time.
=======
 * Build settings the code asks for.
>>>>>>> data
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isLogEnable() {
        return BuildConfig.LOG_ENABLE;
    }
<<<<<<< HEAD
=======

    public static String getHostUrl() {
        return BuildConfig.HOST_URL;
    }
>>>>>>> data
}
