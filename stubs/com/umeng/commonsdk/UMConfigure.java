/* Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): a push and analytics service with native code and a live channel, not runnable here. */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;

/** SDK set-up: remembers the application context; nothing is sent. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMGlobalContext.setAppContext(context);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMGlobalContext.setAppContext(context);
    }
}
