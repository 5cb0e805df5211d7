package com.velbera.truckmarket.action;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.widget.StatusLayout;

/**
 * Status states of a screen that has a StatusLayout. The static helpers take the screen as their
 * first argument: screens that override a state call them to reach the default behaviour.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        showLoading(this, R.string.status_layout_loading);
    }

    default void showLoading(@StringRes int id) {
        showLoading(this, id);
    }

    default void showComplete() {
        showComplete(this);
    }

    /**
     * The screens' name for showComplete().
     */
    default void showContent() {
        showComplete(this);
    }

    default void showEmpty() {
        showEmpty(this);
    }

    /**
     * The screens' name for showLayout(drawable, string, listener) on an empty answer.
     */
    default void showEmpty(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.RetryListener listener) {
        showLayout(this, drawableId, stringId, listener);
    }

    default void showError(StatusLayout.RetryListener listener) {
        showError(this, listener);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.RetryListener listener) {
        showLayout(this, drawableId, stringId, listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showLayout(this, drawable, hint, listener);
    }

    /**
     * The spinner with the default hint.
     */
    static void showLoading(StatusAction action) {
        showLoading(action, R.string.status_layout_loading);
    }

    /**
     * The spinner with the given hint; a tap does nothing.
     */
    static void showLoading(StatusAction action, @StringRes int id) {
        StatusLayout layout = action.getStatusLayout();
        layout.setLoading(true);
        layout.setHint(id);
        layout.setOnRetryListener(null);
    }

    /**
     * Hides the state and shows the content.
     */
    static void showComplete(StatusAction action) {
        StatusLayout layout = action.getStatusLayout();
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    static void showEmpty(StatusAction action) {
        showLayout(action, R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    static void showError(StatusAction action, StatusLayout.RetryListener listener) {
        showLayout(action, R.drawable.status_error_ic, R.string.status_layout_error_request, listener);
    }

    static void showLayout(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId,
                           StatusLayout.RetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        layout.setLoading(false);
        layout.setIcon(drawableId);
        layout.setHint(stringId);
        layout.setOnRetryListener(listener);
    }

    static void showLayout(StatusAction action, Drawable drawable, CharSequence hint,
                           StatusLayout.RetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        layout.setLoading(false);
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }

    /**
     * The screens' names for the error page with a given picture and hint.
     */
    default void showError(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showLayout(this, drawable, hint, listener);
    }

    static void showError(StatusAction action, Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showLayout(action, drawable, hint, listener);
    }

    static void showEmpty(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId,
                          StatusLayout.RetryListener listener) {
        showLayout(action, drawableId, stringId, listener);
    }

    /**
     * The screens' name for hiding the spinner: shows the content.
     */
    default void hideLoading() {
        showComplete(this);
    }

    default void showToast(@StringRes int id) {
        showToast(this, id);
    }

    static void showToast(StatusAction action, @StringRes int id) {
        com.hjq.toast.Toaster.show(id);
    }

    /**
     * Sets what a tap on the shown state does.
     */
    default void setRetryAction(StatusLayout.RetryListener listener) {
        setRetryAction(this, listener);
    }

    static void setRetryAction(StatusAction action, StatusLayout.RetryListener listener) {
        action.getStatusLayout().setOnRetryListener(listener);
    }
}
