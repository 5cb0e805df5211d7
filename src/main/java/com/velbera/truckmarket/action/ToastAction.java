/*
 * Gives implementing classes default toast methods for text, a string resource id or any object,
 * each passed to Toaster.
 */
package com.velbera.truckmarket.action;

import androidx.annotation.StringRes;

import com.hjq.toast.Toaster;

public interface ToastAction {

    default void toast(CharSequence text) {
        Toaster.show(text);
    }

    default void toast(@StringRes int id) {
        Toaster.show(id);
    }

    default void toast(Object object) {
        Toaster.show(object);
    }
}
