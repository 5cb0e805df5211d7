/*
 * Defers an annotated call until every permission named by the annotation is granted. The request
 * is made through XXPermissions on the activity at the top of the activity stack. The original
 * call then runs later, inside the grant callback. So the advice itself returns at once and the
 * caller never receives the method's result.
 */
package com.velbera.truckmarket.aop;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.manager.ActivityStack;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import timber.log.Timber;

/**
 * Advice for @Permissions: requests the permissions from the top activity and runs the call once
 * all of them are granted; a denial shows a hint.
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // A finishing or destroyed activity cannot host the request, so the call is dropped with
        // only a log entry and no hint.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.e("No live activity to request %s from", (Object) permissions.value());
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant runs nothing and shows no hint; only a grant of all the
                        // requested permissions lets the call through.
                        if (!all) {
                            return;
                        }
                        // The call runs from the callback, so any exception it throws is only
                        // logged and never reaches the original caller.
                        try {
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        Toaster.show(R.string.common_permission_fail_1);
                    }
                });
    }
}
