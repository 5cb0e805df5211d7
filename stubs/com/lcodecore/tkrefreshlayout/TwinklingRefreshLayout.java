/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): not served here. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout around one scrolling child. In pure scroll mode (the only mode the app uses) there is
 * no refresh or load-more: pulling past the child's top or bottom moves it elastically, and it
 * springs back on release.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private boolean mPureScrollMode;
    private float mStartY;
    private boolean mDragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns off refresh and load-more and keeps only the elastic over-scroll. */
    public void setPureScrollModeOn() {
        mPureScrollMode = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (!mPureScrollMode || child == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mStartY;
                if ((dy > 0 && !child.canScrollVertically(-1)) || (dy < 0 && !child.canScrollVertically(1))) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (!mPureScrollMode || child == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationY((event.getY() - mStartY) / 2f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                child.animate().translationY(0f).setDuration(200L).start();
                return true;
            default:
                return true;
        }
    }
}
