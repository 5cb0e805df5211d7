/*
 * Exposes BuildConfig flags and the host address through static getters. The class cannot be
 * instantiated.
 */
package com.velbera.truckmarket.other;

import com.velbera.truckmarket.BuildConfig;

/**
 * Build settings the app reads at run time.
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

    public static String getHostUrl() {
        return BuildConfig.HOST_URL;
    }
}
