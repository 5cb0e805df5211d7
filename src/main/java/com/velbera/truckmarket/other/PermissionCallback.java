/*
 * Base callback for XXPermissions requests that supplies denial handling and leaves onGranted to
 * subclasses. A permanent denial opens a dialog on the current top Activity, whose confirm button
 * opens the system permission settings for the denied permissions. An ordinary denial only shows a
 * toast. getPermissionHint builds the dialog text by turning permission strings into a
 * de-duplicated list of readable group names.
 */
package com.velbera.truckmarket.other;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PermissionCallback
 */
public abstract class PermissionCallback implements OnPermissionCallback {
    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // When never is true, the denial is permanent, so the user is pointed to the settings page
        // instead of being shown a toast.
        if (never) {
            showPermissionDialog(permissions);
            return;
        }

        // A denial of background location alone gets its own message; any other set of denied
        // permissions gets the generic one.
        if (permissions.size() == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(permissions.get(0))) {
            Toaster.show(R.string.common_permission_fail_4);
            return;
        }
        Toaster.show(R.string.common_permission_fail_1);
    }
    //没有赋予权限时的弹窗
    protected void showPermissionDialog(List<String> permissions) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // With no top Activity, or one that is finishing or destroyed, there is no window to
        // attach the dialog to, so the denial passes without any prompt.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        // The dialog has a null cancel label and cannot be dismissed by back or an outside touch.
        // Confirming opens the settings page for exactly the denied list.
        new MessageDialog.Builder(topActivity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(getPermissionHint(topActivity, permissions))
                .setConfirm(R.string.common_permission_goto)
                .setCancel(null)
                .setCancelable(false)
                .setListener(dialog -> XXPermissions.startPermissionActivity(topActivity, permissions))
                .show();
    }

    protected String getPermissionHint(Context context, List<String> permissions) {
        // A null or empty list falls back to the generic text, as does a list in which no
        // permission matched a case below.
        if (permissions == null || permissions.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2);
        }

        List<String> hints = new ArrayList<>();
        for (String permission : permissions) {
            int id = 0;
            switch (permission) {
                case "android.permission.READ_CALENDAR":
                    id = R.string.common_permission_calendar;
                    break;
                case "android.permission.WRITE_CALENDAR":
                    id = R.string.common_permission_calendar;
                    break;
                case "android.permission.CAMERA":
                    id = R.string.common_permission_camera;
                    break;
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                    id = R.string.common_permission_contacts;
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    // All three location permissions map to one group, but the text depends on the
                    // whole list. If neither fine nor coarse location is present, for example only
                    // ACCESS_BACKGROUND_LOCATION, the background-location text is used.
                    if (!permissions.contains("android.permission.ACCESS_FINE_LOCATION") && !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        id = R.string.common_permission_location_background;
                    } else {
                        id = R.string.common_permission_location;
                    }
                    break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                    id = R.string.common_permission_phone;
                    break;
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS":
                    id = R.string.common_permission_phone;
                    break;
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    // On API 29 and above, call-log permissions get their own text; below that
                    // they are grouped under phone.
                    if (Build.VERSION.SDK_INT >= 29) {
                        id = R.string.common_permission_call_log;
                    } else {
                        id = R.string.common_permission_phone;
                    }
                    break;
                case "android.permission.BODY_SENSORS":
                    id = R.string.common_permission_sensors;
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    id = R.string.common_permission_activity_recognition;
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                    id = R.string.common_permission_sms;
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    id = R.string.common_permission_install;
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                    id = R.string.common_permission_notification;
                    break;
                case "android.permission.WRITE_SETTINGS":
                    id = R.string.common_permission_setting;
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    id = R.string.common_permission_window;
                    break;
                case "android.permission.RECORD_AUDIO":
                    id = R.string.common_permission_microphone;
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    id = R.string.common_permission_storage;
                    break;
                default:
                    break;
            }
            // id stays 0 for unlisted permissions, which are skipped. A hint already added is not
            // repeated, so READ_CALENDAR plus WRITE_CALENDAR give one calendar entry.
            if (id != 0) {
                String hint = context.getString(id);
                if (!hints.contains(hint)) {
                    hints.add(hint);
                }
            }
        }

        if (hints.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2);
        }
        // Joins the hints with "、" in first-seen order, so camera then storage gives
        // "camera、storage". A trailing space is then added before the text is formatted into the
        // fail_3 template.
        StringBuilder builder = new StringBuilder();
        for (String hint : hints) {
            if (builder.length() == 0) {
                builder.append(hint);
            } else {
                builder.append("、").append(hint);
            }
        }
        return context.getString(R.string.common_permission_fail_3, builder.append(" ").toString());
    }
}
