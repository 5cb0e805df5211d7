/* Stand-in for XXPermissions' headless request fragment (com.hjq.permissions): not served here. */
package com.hjq.permissions;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/** Headless fragment that makes the system permission request or opens the settings page, then reports. */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private OnPermissionPageCallback mPageCallback;
    private Intent mSettingsIntent;
    private boolean mStarted;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void openSettings(FragmentActivity activity, Intent intent, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mPageCallback = callback;
        fragment.mSettingsIntent = intent;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPermissions == null) {
            // Recreated by the system without its request: nothing to do.
            detach();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        if (mStarted || mPermissions == null) {
            return;
        }
        mStarted = true;
        if (mSettingsIntent != null) {
            startActivityForResult(mSettingsIntent, REQUEST_CODE);
        } else {
            // Every permission goes to the system dialog through requestPermissions here, whereas
            // XXPermissions sends special permissions, such as overlay or all-files access, to
            // their own settings pages instead.
            requestPermissions(mPermissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || mPermissions == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        List<String> asked = mPermissions;
        OnPermissionCallback callback = mCallback;
        detach();
        if (activity != null) {
            XXPermissions.report(activity, activity, asked, callback);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || mPermissions == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        List<String> asked = mPermissions;
        OnPermissionPageCallback callback = mPageCallback;
        detach();
        if (activity == null || callback == null) {
            return;
        }
        if (XXPermissions.isGranted(activity, asked)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    private void detach() {
        mPermissions = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
