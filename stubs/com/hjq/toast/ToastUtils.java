/* Stand-in for ToastUtils, the older name of Toaster (com.hjq.toast): not served here. Delegates to Toaster. */
package com.hjq.toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toaster.show(text);
    }

    public static void show(int id) {
        Toaster.show(id);
    }

    public static void show(Object object) {
        Toaster.show(object);
    }
}
