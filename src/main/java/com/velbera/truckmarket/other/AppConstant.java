package com.velbera.truckmarket.other;

/**
 * Constants the goods source rows compare with (the app/ twin of these rows reads
 * app.common.AppConstants.DEFAULT_STATUS at the same place).
 */
public final class AppConstant {

    /** Flag value meaning "yes" (e.g. tax-inclusive). */
    public static final String FLAG_TRUE = "1";

    private AppConstant() {
    }
}
