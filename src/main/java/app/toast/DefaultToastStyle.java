/*
 * Supplies fixed values for every ToastStyle getter: white 16f text on a semi-transparent black
 * background, corner radius 5, padding 25/10/25/10, and zero or null for the remaining settings.
 * The class is not final, so a subclass can override single getters and keep the rest.
 */
package app.toast;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

/**
 * Default implementation of ToastStyle providing default styling.
 * Can be overridden to provide custom styling.
 */
public class DefaultToastStyle implements ToastContract.ToastStyle {
    @Override
    public Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }

    @Override
    @ColorInt
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getMaxLines() {
        return 0;
    }

    @Override
    public float getTextSize() {
        return 16f;
    }

    @Override
    @ColorInt
    public int getBackgroundColor() {
        // ARGB packing: alpha byte 0xB2 is 178 of 255, about 70% opaque, and the red, green and
        // blue bytes are all zero.
        return 0xB2000000; // Semi-transparent black
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return null; // No ellipsizing
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getHorizontalMargin() {
        return 0;
    }

    @Override
    public int getVerticalMargin() {
        return 0;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getBorderWidth() {
        return 0; // No border
    }

    @Override
    public float getCornerRadius() {
        return 5.0f;
    }

    @Override
    public int[] getPadding() {
        // A new array is built on each call, so a caller that edits the returned values does not
        // change later results.
        return new int[]{25, 10, 25, 10};
    }
}
