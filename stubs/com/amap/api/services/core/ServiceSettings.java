/* Stand-in for the AMap search SDK's ServiceSettings (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.core;

import android.content.Context;

/** Privacy consent for the search services. */
public final class ServiceSettings {

    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }
}
