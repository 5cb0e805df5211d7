/*
 * Guards an annotated call on connectivity. It asks the connectivity service of the application
 * held by the activity stack for the active network, and lets the call proceed unless that network
 * is missing or not connected.
 */
package com.velbera.truckmarket.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.hjq.toast.Toaster;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.manager.ActivityStack;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Advice for @CheckNet: without a connected network the call is dropped and a hint is shown.
 */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        Application application = ActivityStack.getInstance().getApplication();
        // When no application or no connectivity service is available, the check is skipped and
        // the call proceeds unchecked.
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    Toaster.show(R.string.common_network_hint);
                    // A dropped call returns null to its caller in place of the method's result.
                    return null;
                }
            }
        }
        return joinPoint.proceed();
    }
}
