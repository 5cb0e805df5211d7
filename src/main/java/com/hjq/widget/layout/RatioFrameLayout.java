/*
 * Reads a ratio attribute once, at construction, and stores it as width divided by height.
 * onMeasure then works out one side from the other and passes both sides to FrameLayout as
 * EXACTLY. A ratio that is missing, fails to parse or is not above zero leaves measuring
 * unchanged.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hjq.base.R;

/**
 * desc   : A FrameLayout that keeps a width:height ratio (attribute sizeRatio, e.g. "16:9"): the
 *          side with an exact size fixes the other one.
 */
public class RatioFrameLayout extends FrameLayout {

    /** width / height; 0 means no ratio. */
    private float sizeRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        // Accepts "w:h" or a single number such as "1.5". Any other number of parts is parsed
        // whole and fails, so "4:3:2" ends as 0.
        String ratio = array.getString(R.styleable.RatioFrameLayout_sizeRatio);
        array.recycle();
        if (ratio != null) {
            String[] parts = ratio.split(":");
            try {
                if (parts.length == 2) {
                    // Example: "16:9" gives 16 / 9, about 1.778.
                    sizeRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                } else {
                    sizeRatio = Float.parseFloat(ratio);
                }
            } catch (NumberFormatException e) {
                sizeRatio = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeRatio > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Width decides unless only the height is exact. Example with "2:1": an exact width of
            // 1080 gives a height of 540, and an exact height of 500 with an AT_MOST width gives a
            // width of 1000.
            if (widthMode == View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {
                height = (int) (width / sizeRatio);
            } else {
                width = (int) (height * sizeRatio);
            }
            // Both specs become EXACTLY, so the computed box replaces whatever limits the parent
            // offered.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
