package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.R;

/**
 * desc   : A text view that, once started, is disabled and counts the seconds down; at zero it
 *          shows its own text again and is enabled.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /** Seconds to count down; 60 by default. */
    private int totalSecond = 60;
    /** Seconds left while counting. */
    private int currentSecond;
    /** The text shown before the countdown. */
    private CharSequence recordText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        totalSecond = array.getInt(R.styleable.CountdownView_countdownTotalTime, totalSecond);
        array.recycle();
    }

    /**
     * Sets the seconds the countdown runs.
     */
    public void setTotalTime(int totalTime) {
        this.totalSecond = totalTime;
    }

    /**
     * Starts counting down from the total time.
     */
    public void start() {
        removeCallbacks(this);
        if (currentSecond <= 0) {
            recordText = getText();
        }
        setEnabled(false);
        currentSecond = totalSecond;
        run();
    }

    /**
     * Stops counting and restores the text.
     */
    public void stop() {
        removeCallbacks(this);
        if (currentSecond > 0 || recordText != null) {
            setText(recordText);
        }
        currentSecond = 0;
        setEnabled(true);
    }

    @Override
    public void run() {
        if (currentSecond <= 0) {
            stop();
            return;
        }
        setText(getResources().getString(R.string.widget_countdown_format, currentSecond));
        currentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
