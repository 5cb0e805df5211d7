/*
 * Single yes-or-no test applied to one Activity instance.
 */
package app.activity.lifecycle;

import android.app.Activity;

public interface ActivityFilter {
    boolean accept(Activity activity);
}
