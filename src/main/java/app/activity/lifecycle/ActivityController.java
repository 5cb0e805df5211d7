/*
 * Declares activity lifecycle controls: listener registration against an Activity or plain Object,
 * plus reset and release.
 */
package app.activity.lifecycle;

import android.app.Activity;

public interface ActivityController {
    void difference(Activity activity);
    void setLifecycleListener(Activity activity, DestroyListener listener);
    void reset();
    void shouldThisChange(Object activity);
    void registerListener(Object target, LifecycleListener listener);
    void release();
}
