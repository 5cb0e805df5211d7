/* Stand-in for ShapeView's ShapeRelativeLayout (com.hjq.shape): not served here. A RelativeLayout whose background is drawn from shape_* attributes. */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeRelativeLayout extends RelativeLayout {
    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeDrawableBuilder = ShapeDrawableBuilder.fromAttributes(this, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
