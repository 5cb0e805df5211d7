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

    default void showEmpty() {
        showEmpty(this);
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

    // The names below are the ones the order lists and some other screens use for the same states.

    default void hideLoading() {
        showComplete(this);
    }

    default void showContent() {
        showComplete(this);
    }

    default void hideStatusView() {
        showComplete(this);
    }

    default void setRetryListener(StatusLayout.RetryListener listener) {
        setStatusListener(this, listener);
    }

    default void showStatus(@StringRes int id) {
        showLoading(this, id);
    }

    default void setStatusCode(@StringRes int id) {
        showLoading(this, id);
    }

    default void showStatus(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showLayout(this, drawable, hint, listener);
    }

    default void showError(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showLayout(this, drawable, hint, listener);
    }

    default void showEmpty(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.RetryListener listener) {
        showLayout(this, drawableId, stringId, listener);
    }

    default void showEmptyState(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.RetryListener listener) {
        showLayout(this, drawableId, stringId, listener);
    }

    static void hideStatusView(StatusAction action) {
        showComplete(action);
    }

    static void showEmptyState(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId,
                               StatusLayout.RetryListener listener) {
        showLayout(action, drawableId, stringId, listener);
    }

    /** Sets what a tap on the state view does, keeping what it shows. */
    static void setStatusListener(StatusAction action, StatusLayout.RetryListener listener) {
        action.getStatusLayout().setOnRetryListener(listener);
    }
}
