/*
 * Draws a fixed row of MAX_LENGTH boxes as a masked entry indicator, with a thick outer border,
 * thinner dividers and a filled dot in each of the first filledCount boxes. Each box's width and
 * height come from dimension resources. The view handles no input itself: a caller reports how
 * many characters are entered through setFilledCount, which triggers a redraw.
 */
package com.velbera.truckmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velbera.truckmarket.R;

/**
 * 密码输入框
 */
public final class PasswordView extends View {

    public static final int MAX_LENGTH = 6;
    private static final int LINE_COLOR = 0xffececec;
    private static final int DOT_COLOR = 0xff666666;
    /**
     * Dot radius in pixels; it is not scaled by screen density.
     */
    private static final int CIRCLE_RADIUS = 15;

    private final Paint strokePaint;
    private final Paint dotPaint;
    private final Path borderPath;

    private int filledCount = 0;

    /**
     * Field initializers run after the View super constructor returns and before the constructor
     * body. So getResources is available here, and these sizes are ready when borderPath is built.
     */
    private final int itemWidth = (int) getResources().getDimension(R.dimen.dp_44);
    private final int itemHeight = (int) getResources().getDimension(R.dimen.dp_41);

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(LINE_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The path is the outline of all boxes together, itemWidth * MAX_LENGTH wide and
        // itemHeight tall. It is built once because the sizes never change.
        borderPath = new Path();
        borderPath.moveTo(0, 0);
        borderPath.lineTo(itemWidth * MAX_LENGTH, 0);
        borderPath.lineTo(itemWidth * MAX_LENGTH, itemHeight);
        borderPath.lineTo(0, itemHeight);
        borderPath.close();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(DOT_COLOR);
    }

    /**
     * The count is used as given, with no range check; dots go into boxes 1 through count.
     */
    public void setFilledCount(int count) {
        filledCount = count;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        strokePaint.setStrokeWidth(5);
        canvas.drawPath(borderPath, strokePaint);

        strokePaint.setStrokeWidth(3);
        // MAX_LENGTH - 1 vertical lines, one at each inner box edge, split the border into
        // MAX_LENGTH boxes.
        for (int boxNum = 1; boxNum < MAX_LENGTH; boxNum++) {
            canvas.drawLine(itemWidth * boxNum, 0, itemWidth * boxNum, itemHeight, strokePaint);
        }

        if (filledCount == 0) return;

        for (int boxNum = 1; boxNum <= filledCount; boxNum++) {
            // Box n spans from itemWidth*(n-1) to itemWidth*n, so its center is at itemWidth*n -
            // itemWidth/2. Box 1, for example, is centered at itemWidth/2.
            canvas.drawCircle(itemWidth * boxNum - (itemWidth / 2f), itemHeight / 2f, CIRCLE_RADIUS, dotPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = widthMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Wrap-content and unconstrained requests are replaced with an exact spec as wide as all
        // the boxes. An EXACTLY spec from the parent passes through unchanged.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            measureWidth = MeasureSpec.makeMeasureSpec(itemWidth * MAX_LENGTH, MeasureSpec.EXACTLY);
        }
        int measureHeight = heightMeasureSpec;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measureHeight = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }
}
