/*
 * Adds three overlay states to an app-compat button: a spinning arc, a tick and a cross. Entering
 * a state saves the current text and colour only when coming from the normal state, then makes the
 * text transparent and the button unclickable; reset puts them back. Every state change and every
 * reset cancels a pending delayed reset and any running spin, so the latest call decides what
 * shows. onDraw centres the mark on the button and sizes it from a quarter of the shorter side.
 */
package com.hjq.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.base.R;

/**
 * desc   : A submit button with progress, success and error states. While a state shows, the
 *          text is hidden, clicks are blocked and a mark (spinner, tick or cross) is drawn.
 */
public class SubmitButton extends AppCompatButton {

    private static final int STATE_NONE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_ERROR = 3;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int progressColor;
    private final int succeedColor;
    private final int errorColor;

    private int state = STATE_NONE;
    /**
     * Text and colour saved the last time the normal state was left; reset puts them back.
     */
    private CharSequence savedText;
    private int savedTextColor;
    private ValueAnimator spinAnimator;
    /**
     * The arc's start angle in degrees, from 0 to 360, updated by the animator.
     */
    private float spinAngle;
    /**
     * A single shared instance, so removeCallbacks can cancel the exact reset that showError(long)
     * posted.
     */
    private final Runnable resetRunnable = this::reset;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SubmitButton);
        progressColor = array.getColor(R.styleable.SubmitButton_submitProgressColor, Color.WHITE);
        succeedColor = array.getColor(R.styleable.SubmitButton_submitSucceedColor, Color.WHITE);
        errorColor = array.getColor(R.styleable.SubmitButton_submitErrorColor, Color.WHITE);
        array.recycle();
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the spinner; the button cannot be clicked until reset.
     */
    public void showProgress() {
        // A second call while spinning returns early, so no second animator starts.
        if (state == STATE_PROGRESS) {
            return;
        }
        enterState(STATE_PROGRESS);
        // One full turn per second at constant speed, repeated without end; each frame stores the
        // angle and redraws.
        spinAnimator = ValueAnimator.ofFloat(0, 360);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(animation -> {
            spinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinAnimator.start();
    }

    /**
     * Shows the tick; the button stays in this state.
     */
    public void showSucceed() {
        enterState(STATE_SUCCEED);
    }

    /**
     * Shows the cross; the button stays in this state until reset.
     */
    public void showError() {
        enterState(STATE_ERROR);
    }

    /**
     * Shows the cross, then goes back to the normal state after the delay.
     */
    public void showError(long delayMillis) {
        showError();
        // The reset runs later on the view's message queue; any state change or reset before then
        // removes it.
        postDelayed(resetRunnable, delayMillis);
    }

    /**
     * Back to the normal state: the text shows and the button can be clicked.
     */
    public void reset() {
        // The pending reset and the spinner are stopped even when the button is already normal.
        removeCallbacks(resetRunnable);
        stopSpin();
        if (state == STATE_NONE) {
            return;
        }
        state = STATE_NONE;
        setText(savedText);
        setTextColor(savedTextColor);
        setClickable(true);
        invalidate();
    }

    private void enterState(int newState) {
        removeCallbacks(resetRunnable);
        stopSpin();
        // Saving only from the normal state keeps the original text and colour when moving, for
        // example, from progress to error; saving at that point would store the transparent
        // colour.
        if (state == STATE_NONE) {
            savedText = getText();
            savedTextColor = getCurrentTextColor();
        }
        state = newState;
        // The text keeps its place in the layout but is drawn transparent.
        setTextColor(Color.TRANSPARENT);
        setClickable(false);
        invalidate();
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_NONE) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 300 x 90 px button gives a radius of 22.5 px, so the arc and marks span 45 px.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        switch (state) {
            case STATE_PROGRESS:
                markPaint.setColor(progressColor);
                arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
                // A 270-degree sweep leaves a quarter gap that moves round as the start angle
                // turns.
                canvas.drawArc(arcRect, spinAngle, 270, false, markPaint);
                break;
            case STATE_SUCCEED:
                markPaint.setColor(succeedColor);
                // The tick runs from the left middle down to a point a third left of centre, then
                // up to the upper right.
                canvas.drawLine(cx - radius, cy, cx - radius / 3, cy + radius * 2 / 3, markPaint);
                canvas.drawLine(cx - radius / 3, cy + radius * 2 / 3, cx + radius, cy - radius * 2 / 3, markPaint);
                break;
            case STATE_ERROR:
                markPaint.setColor(errorColor);
                canvas.drawLine(cx - radius, cy - radius, cx + radius, cy + radius, markPaint);
                canvas.drawLine(cx + radius, cy - radius, cx - radius, cy + radius, markPaint);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator and drops any pending reset when the view leaves the window.
        removeCallbacks(resetRunnable);
        stopSpin();
    }
}
