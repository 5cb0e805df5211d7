/* Stand-in for DevUtils' ToastUtils (dev.utils.app.toast): not served here. The app names only
   the class (to skip its frames in a stack trace), so it declares nothing. */
package dev.utils.app.toast;

public final class ToastUtils {

    private ToastUtils() {
    }
}
