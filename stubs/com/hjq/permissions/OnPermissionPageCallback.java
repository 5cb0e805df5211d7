/* Stand-in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions): not served here. */
package com.hjq.permissions;

/** Result of a visit to the app's permission settings page. */
public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
