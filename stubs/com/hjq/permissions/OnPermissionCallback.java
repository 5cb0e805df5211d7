/* Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): not served here. */
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. */
public interface OnPermissionCallback {

    /** Some or all of the permissions are granted; allGranted when every one asked for is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Some permissions are denied; never when the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
