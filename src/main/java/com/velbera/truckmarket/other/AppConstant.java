package com.velbera.truckmarket.other;

/**
 * Constants of the server's yes/no flags.
 */
public final class AppConstant {

    /** The server's "yes" value (e.g. isTaxInclusive). */
    public static final String FLAG_TRUE = "1";

    private AppConstant() {
    }
}
