package app.toast;

import android.content.Context;
import android.view.View;

import c.b.f1;
import c.b.k0;

/**
 * Facade for showing Toast messages.
 */
public final class Toasts {

    /**
     * One instance for the whole class, and every method below forwards to it, so settings made by
     * one caller are seen by all later callers of this facade.
     */
    private static final ToastContract.ToastManager manager = new ToastManagerImpl();

    /**
     * Only static use is allowed; nothing creates an instance.
     */
    private Toasts() {
    }

    /**
     * Initialize the toast manager.
     */
    public static void initialize(Context context) {
        // Forwarded as is; nothing here checks that it runs once or before the show methods.
        manager.initialize(context);
    }

    /**
     * Dispatch a toast with the given text message.
     *
     * @param text Message to be toasted
     */
    public static void showMessage(String text, Object... args) {
        // With no extra arguments, args arrives as an empty array, not null.
        manager.showMessage(text, args);
    }

    /**
     * Dispatch the given view as a toast message.
     *
     * @param view view to be toasted
     */
    public static void showCustomView(final View view) {
        manager.showCustomView(view);
    }

    /**
     * Display a toast view anchored to an onscreen view
     *
     * @param view          the onscreen view to be anchored to
     * @param anchorGravity the location of the view to attach the toast
     */
    public static void showAnchored(final View view, final int anchorGravity) {
        manager.showAnchored(view, anchorGravity);
    }

    /**
     * Dispatch a toast with the given resource ID.
     *
     * @param resId The resource ID of the message to be toasted
     */
    public static void showResId(@f1 int resId, Object... args) {
        manager.showResId(resId, args);
    }

    /**
     * @param text String to be toasted
     */
    public static void setText(String text) {
        manager.setText(text);
    }

    /**
     * Set the display duration of the toast to long or short.
     *
     * @param value true to use long duration, false to use short
     */
    public static void setLongDuration(boolean value) {
        manager.setLongDuration(value);
    }

    /**
     * No range check here; the value reaches the manager unchanged.
     */
    public static void setDuration(int durationMs) {
        manager.setDuration(durationMs);
    }

    /**
     * Set the view for the toast message
     *
     * @param view view that will be the content of the toast
     */
    public static void setView(View view) {
        manager.setView(view);
    }

    public static void setMarginRes(@k0 int resId) {
        manager.setMarginRes(resId);
    }

    /**
     * Cancel any toast popups.
     */
    public static void cancelAll() {
        manager.cancel();
    }

    /**
     * @return A ToastManager obtained from the shared manager
     */
    public static ToastContract.ToastManager createToast() {
        // Whether this is a new object or shared state is decided by the manager, not here.
        return manager.createToast();
    }

    public static ToastContract.ToastManager createStyledToast(ToastContract.ToastStyle style) {
        return manager.createStyledToast(style);
    }

    /**
     * Returns the manager's current style, so after setStyle this is no longer the default one.
     */
    public static ToastContract.ToastStyle getDefaultStyle() {
        return manager.getStyle();
    }

    /**
     * Allow customization of the style of Toasts
     *
     * @param style The style of this Toast
     */
    public static void setStyle(ToastContract.ToastStyle style) {
        manager.setStyle(style);
    }

    /**
     * Set the toast interceptor.
     */
    public static void setInterceptor(ToastContract.ToastInterceptor interceptor) {
        // Replaces the interceptor on the shared manager, so it affects every later toast sent
        // through this facade.
        manager.setInterceptor(interceptor);
    }

    public static void reset() {
        manager.reset();
    }
}
