/* Stand-in for Toaster's ToastParams (com.hjq.toast): not served here. */
package com.hjq.toast;

public class ToastParams {
    public CharSequence text;
    /** android.widget.Toast.LENGTH_SHORT or LENGTH_LONG. */
    public int duration;
}
