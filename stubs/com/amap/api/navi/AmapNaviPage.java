/* Stand-in for the AMap navigation SDK's AmapNaviPage (com.amap.api.navi): native code and a vendor page, not runnable here. */
package com.amap.api.navi;

import android.content.Context;

/**
 * The SDK's route page. Its activity is not here: showing a route records it, and
 * {@link #getShownParams()} (test and run hook) returns the last one shown.
 */
public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams shownParams;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        shownParams = params;
    }

    public AmapNaviParams getShownParams() {
        return shownParams;
    }
}
