package com.velbera.truckmarket.other;

/**
<<<<<<< HEAD
 * Constants the goods source rows compare with (the app/ twin of these rows reads
 * app.common.AppConstants.DEFAULT_STATUS at the same place).
 */
public final class AppConstant {

    /** Flag value meaning "yes" (e.g. tax-inclusive). */
=======
 * Constants of the server's yes/no flags.
 */
public final class AppConstant {

    /** The server's "yes" value (e.g. isTaxInclusive). */
>>>>>>> data
    public static final String FLAG_TRUE = "1";

    private AppConstant() {
    }
}
