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

    /** Ends the loading state: the same as showComplete. */
    default void hideLoading() {
        showComplete(this);
    }

    /** The empty state with the screen's own art, hint and retry. */
    default void showEmpty(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.RetryListener listener) {
        showLayout(this, drawableId, stringId, listener);
    }

    /** The error state with the screen's own art, hint and retry. */
    default void showError(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showLayout(this, drawable, hint, listener);
    }

    /** Sets what a tap on the status layout retries. */
    default void setRetryListener(StatusLayout.RetryListener listener) {
        getStatusLayout().setOnRetryListener(listener);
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

    /** Sets what a tap on the status layout retries (the name some screens use). */
    default void setOnRetryListener(StatusLayout.RetryListener listener) {
        setOnRetryListener(this, listener);
    }

    /** Moves the status layout down by the given margin in pixels. */
    default void setStatusTopMargin(int topMargin) {
        setStatusTopMargin(this, topMargin);
    }

    /** Hides the status layout: the same as showComplete. */
    default void hideStatusView() {
        showComplete(this);
    }

    static void showError(StatusAction action, Drawable drawable, CharSequence hint,
                          StatusLayout.RetryListener listener) {
        showLayout(action, drawable, hint, listener);
    }

    static void showEmpty(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId,
                          StatusLayout.RetryListener listener) {
        showLayout(action, drawableId, stringId, listener);
    }

    static void setOnRetryListener(StatusAction action, StatusLayout.RetryListener listener) {
        action.getStatusLayout().setOnRetryListener(listener);
    }

    static void setStatusTopMargin(StatusAction action, int topMargin) {
        StatusLayout layout = action.getStatusLayout();
        android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            layout.setLayoutParams(params);
        }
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

    /** The spinner with the given hint (the static form of showStatus(int)). */
    static void showStatus(StatusAction action, @StringRes int id) {
        showLoading(action, id);
    }

    /** Sets what a tap on the status layout retries (the static form of setRetryListener). */
    static void setRetryListener(StatusAction action, StatusLayout.RetryListener listener) {
        action.getStatusLayout().setOnRetryListener(listener);
    }

    // Names the driver management lists use for the same operations.

    static void hideLoading(StatusAction action) {
        showComplete(action);
    }

    default void setStatusRetryListener(StatusLayout.RetryListener listener) {
        setStatusRetryListener(this, listener);
    }

    static void setStatusRetryListener(StatusAction action, StatusLayout.RetryListener listener) {
        action.getStatusLayout().setOnRetryListener(listener);
    }

    default void setTopOffset(int topMargin) {
        setTopOffset(this, topMargin);
    }

    static void setTopOffset(StatusAction action, int topMargin) {
        setStatusTopMargin(action, topMargin);
    }

    default void showEmptyView(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.RetryListener listener) {
        showEmptyView(this, drawableId, stringId, listener);
    }

    static void showEmptyView(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId,
                              StatusLayout.RetryListener listener) {
        showLayout(action, drawableId, stringId, listener);
    }

    default void showErrorView(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showErrorView(this, drawable, hint, listener);
    }

    static void showErrorView(StatusAction action, Drawable drawable, CharSequence hint,
                              StatusLayout.RetryListener listener) {
        showLayout(action, drawable, hint, listener);
    }

    default void showStatusView(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        showStatusView(this, drawable, hint, listener);
    }

    static void showStatusView(StatusAction action, Drawable drawable, CharSequence hint,
                               StatusLayout.RetryListener listener) {
        showLayout(action, drawable, hint, listener);
    }

    default void setPageStatus(@StringRes int id) {
        setPageStatus(this, id);
    }

    static void setPageStatus(StatusAction action, @StringRes int id) {
        showLoading(action, id);
    }

    default void dismissStatus() {
        dismissStatus(this);
    }

    static void dismissStatus(StatusAction action) {
        showComplete(action);
    }

    static void showContent(StatusAction action) {
        showComplete(action);
    }

    static void showEmpty(StatusAction action, Drawable drawable, CharSequence hint,
                          StatusLayout.RetryListener listener) {
        showLayout(action, drawable, hint, listener);
    }
}
