/*
 * Draws a row of five-point stars, each filled from the left in proportion to the rating, and lets
 * touches set that rating. Star count, size, spacing, colours, step and initial rating come from
 * layout attributes. Touches and setRating both pass through updateRating, which ignores an
 * unchanged value and otherwise redraws and tells the listener whether the user made the change.
 * Only touches are rounded to the step, and both touch and code values are clamped to 0 through
 * starCount.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hjq.base.R;

/**
 * desc   : A row of stars showing a rating; when enabled, touching it sets the rating in whole or
 *          half stars.
 */
public class SimpleRatingBar extends View {

    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path reused for all stars; it is rebuilt at each star's position just before that star
     * is drawn.
     */
    private final Path starPath = new Path();

    private int starCount;
    private int starSize;
    private int starSpace;
    private float rating;
    private Step step;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
        // Kept at 1 or more so the measured width and the clamp range stay valid.
        starCount = Math.max(1, array.getInt(R.styleable.SimpleRatingBar_srb_starCount, 5));
        starSize = array.getDimensionPixelSize(R.styleable.SimpleRatingBar_srb_starSize, (int) (20 * density));
        starSpace = array.getDimensionPixelSize(R.styleable.SimpleRatingBar_srb_starSpace, (int) (4 * density));
        starPaint.setColor(array.getColor(R.styleable.SimpleRatingBar_srb_starColor, 0xFFFFB400));
        emptyPaint.setColor(array.getColor(R.styleable.SimpleRatingBar_srb_emptyColor, 0xFFDDDDDD));
        // An attribute value of 1 selects whole stars; any other value, or none, selects half
        // stars.
        step = array.getInt(R.styleable.SimpleRatingBar_srb_step, 0) == 1 ? Step.ONE : Step.HALF;
        rating = clamp(array.getFloat(R.styleable.SimpleRatingBar_srb_rating, 0));
        array.recycle();
    }

    public float getRating() {
        return rating;
    }

    /**
     * Sets the rating as given, kept within 0 and the star count; only touches round to the step.
     */
    public void setRating(float rating) {
        updateRating(clamp(rating), false);
    }

    /**
     * Sets how touches round the rating.
     */
    public void setStep(Step step) {
        this.step = step;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        // Negative values become 0 and values above the star count become the count; for example,
        // 7.2 with 5 stars gives 5.
        if (value < 0) {
            return 0;
        }
        return Math.min(value, starCount);
    }

    private float round(float value) {
        if (step == Step.ONE) {
            // Whole steps round up, so 1.3 becomes 2.
            return (float) Math.ceil(value);
        }
        // Half steps: any part of a star up to its middle counts as a half star.
        return (float) (Math.ceil(value * 2) / 2);
    }

    private void updateRating(float newRating, boolean fromUser) {
        // An unchanged value returns early, so repeated MOVE events over the same spot do not call
        // the listener again.
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars plus the gaps between them: five 20 px stars with 4 px gaps need 116 px, plus
        // horizontal padding.
        int width = getPaddingLeft() + getPaddingRight() + starCount * starSize + (starCount - 1) * starSpace;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they fall through to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // x is measured from the first star's left edge.
                float x = event.getX() - getPaddingLeft();
                float value = 0;
                // Each whole star left of x adds one. The star under x adds the covered fraction
                // and stops the scan, and an x in a gap stops at the previous whole count. For
                // example, with size 20, gap 4 and x 30, star 0 counts as 1 and star 1 starts at
                // 24, so the value is 1 + 6/20 = 1.3, which rounds to 1.5 in half steps.
                for (int i = 0; i < starCount; i++) {
                    float left = i * (starSize + starSpace);
                    if (x >= left + starSize) {
                        value = i + 1;
                    } else if (x > left) {
                        value = i + (x - left) / starSize;
                        break;
                    } else {
                        break;
                    }
                }
                // The value is rounded and then clamped, so a touch past the last star still gives
                // at most starCount.
                updateRating(clamp(round(value)), true);
                return true;
            default:
                // Other actions, such as CANCEL, get the default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            float top = getPaddingTop();
            buildStar(left, top);
            // The empty colour is drawn over the whole star first, and the filled part is drawn
            // over it.
            canvas.drawPath(starPath, emptyPaint);
            // The share of this star to fill, from 0 to 1; with a rating of 2.5, star 2 gets 0.5
            // and is filled up to its middle.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // Saving and restoring limits the clip to this star's filled copy.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, starPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        // Ten points around the centre alternate between the outer radius and 0.4 of it, 36
        // degrees apart, starting straight up at -90 degrees; the outer points form the five tips.
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        float inner = r * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float px = (float) (cx + radius * Math.cos(angle));
            float py = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    /**
     * How far the rating moves: half stars or whole stars.
     */
    public enum Step {
        HALF,
        ONE
    }

    public interface OnRatingBarChangeListener {

        /**
         * The rating changed, by touch (fromUser) or by code.
         */
        void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser);
    }
}
