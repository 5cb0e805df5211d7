/*
 * Callback that receives the Activity instance that was destroyed.
 */
package app.activity.lifecycle;

import android.app.Activity;

public interface DestroyListener {
    void onActivityDestroyed(Activity activity);
}
