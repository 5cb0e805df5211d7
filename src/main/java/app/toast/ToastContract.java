package app.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.ColorInt;

/**
 * Holds only the nested interfaces; the private constructor blocks instances.
 */
public final class ToastContract {

    private ToastContract() {
    }

    /**
     * The styling of the toast.
     */
    public interface ToastStyle {
        float getCornerRadius();

        int getBorderWidth();

        /**
         * Colors are packed ARGB ints, for example 0xB2000000 or Color.WHITE.
         */
        @ColorInt
        int getBackgroundColor();

        @ColorInt
        int getTextColor();

        /**
         * Null is a permitted result, as the default style returns it for no ellipsizing.
         */
        TextUtils.TruncateAt getEllipsize();

        /**
         * The default style returns four values, 25, 10, 25, 10; callers should not assume a
         * different length.
         */
        int[] getPadding();

        int getMaxLines();

        /**
         * The default style returns null here and for getTypeface, so both may be null.
         */
        Drawable getBackgroundDrawable();

        float getTextSize();

        Typeface getTypeface();

        int getGravity();

        int getHorizontalMargin();

        int getVerticalMargin();

        int getYOffset();

        int getXOffset();

    }

    public interface ToastInterceptor {

        boolean shouldSuppress(String text);

        String transform(String text);

        boolean acceptsView(View view);

    }

    /**
     * Dispatches Toasts.
     */
    public interface ToastManager {

        /**
         * Initialize the manager.
         */
        void initialize(Context context);

        /**
         * Dispatch a toast with the given text message.
         *
         * @param text Message to be toasted
         */
        void showMessage(String text, Object... args);

        /**
         * Dispatch a toast with the given resource ID.
         *
         * @param resId The resource ID of the message to be toasted
         */
        void showResId(@StringRes int resId, Object... args);

        /**
         * @param text String to be toasted
         */
        void setText(String text);

        /**
         * Set the display duration of the toast to long or short.
         *
         * @param value true to use long duration, false to use short
         */
        void setLongDuration(boolean value);

        /**
         * Two ways to set duration exist beside setLongDuration; which one wins is left to the
         * implementation.
         */
        void setDuration(int durationMs);

        /**
         * Dispatch the given view as a toast message.
         *
         * @param view view to be toasted
         */
        void showCustomView(View view);

        /**
         * Display a toast view anchored to an onscreen view
         *
         * @param view          the onscreen view to be anchored to
         * @param anchorGravity the location of the view to attach the toast
         */
        void showAnchored(View view, int anchorGravity);

        /**
         * Set the view for the toast message
         *
         * @param view view that will be the content of the toast
         */
        void setView(View view);

        void setMarginRes(@LayoutRes int resId);


        /**
         * Cancel any toast popups.
         */
        void cancel();

        void reset();

        /**
         * The result is itself a ToastManager, so it offers the same setters and show methods.
         */
        ToastManager createToast();

        ToastManager createStyledToast(ToastStyle style);

        /**
         * Gives the style most recently passed to setStyle, or the initial one if none.
         */
        ToastStyle getStyle();

        /**
         * Allow customization of the style of Toasts
         *
         * @param style The style of this Toast
         */
        void setStyle(ToastStyle style);

        /**
         * Set the toast interceptor.
         */
        void setInterceptor(ToastInterceptor interceptor);


    }
}
