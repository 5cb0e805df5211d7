/* Stand-in for Umeng's UMGlobalContext (com.umeng.commonsdk.service): a push and analytics service with native code and a live channel, not runnable here. */
package com.umeng.commonsdk.service;

import android.content.Context;

/** The application context the SDK was set up with. */
public class UMGlobalContext {

    private static Context sAppContext;

    private UMGlobalContext() {
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
