/*
 * Exposes one Activity with its finishing state, permission checks, stack size and class tracking.
 */
package app.activity.lifecycle;

import android.app.Activity;

public interface ActivityHost {
    boolean isTracked(Class<?> otherClass);

    Activity getActivity();

    boolean isFinishing();

    boolean hasPermission(String permission);

    int getStackSize();
}
