/* Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape): not served here. Builds a
 * GradientDrawable from the view's shape_* attributes and sets it as the view's background. */
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.velbera.truckmarket.R;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;

    public ShapeDrawableBuilder(View view, TypedArray array) {
        this.view = view;
        if (array != null) {
            solidColor = array.getColor(R.styleable.ShapeView_shape_solidColor, 0);
            strokeColor = array.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
            strokeWidth = array.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
            radius = array.getDimension(R.styleable.ShapeView_shape_radius, 0);
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Sets the built drawable as the view's background. */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /** True when the layout gave any shape_* attribute. */
    boolean isSet() {
        return solidColor != 0 || strokeColor != 0 || strokeWidth != 0 || radius != 0;
    }

    /** Applies the layout's shape_* attributes once, at inflation. */
    public static ShapeDrawableBuilder fromAttributes(View view, android.util.AttributeSet attrs) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        ShapeDrawableBuilder builder = new ShapeDrawableBuilder(view, array);
        array.recycle();
        if (builder.isSet()) {
            builder.intoBackground();
        }
        return builder;
    }
}
