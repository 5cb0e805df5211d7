/*
 * Each soft-keyboard helper reaches the input method service through the given view's context. It
 * returns quietly when the view or the service is null.
 */
package com.hjq.base.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * desc   : Soft keyboard helpers
 */
public interface KeyboardAction {

    default void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // Focus is requested first so that the input method has a focused view to show for.
        view.requestFocus();
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // The request names the view's window, so the view has to be attached for the hide to
        // apply.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    default void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // The view is used only to reach the service; the toggle applies to the current input
        // target.
        manager.toggleSoftInput(0, 0);
    }
}
