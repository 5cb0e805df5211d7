/*
 * Pairs an Activity with a list of permission names and acts as the activity action listener. bind
 * passes itself and the event to CallbackDispatcher, and requestPermissions passes the stored
 * activity, list and event to PermissionHelper.
 */
package app.common;

import android.app.Activity;

import app.ui.timepicker.CallbackDispatcher;
import app.ui.timepicker.Callbacks;
import lib.common.base.ActivityEvent;

import java.util.List;

/**
 * 持有 Activity 与列表的回调实现，requestPermissions 时交给 PermissionHelper 处理
 */
public final class ActivityBinder implements Callbacks.ActivityActionListener {

    public final Activity activity;
    public final List<String> permissions;

    public ActivityBinder(Activity activity, List<String> permissions) {
        this.activity = activity;
        // The list is kept as given, not copied, so later changes by the caller are seen through
        // this field.
        this.permissions = permissions;
    }

    @Override
    public void bind(ActivityEvent event) {
        CallbackDispatcher.dispatch(this, event);
    }

    @Override
    public final void requestPermissions(ActivityEvent event) {
        PermissionHelper.requestPermissions(activity, permissions, event);
    }
}
