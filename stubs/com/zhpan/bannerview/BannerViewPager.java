/* Stand-in for BannerViewPager's BannerViewPager (com.zhpan.bannerview): not served here. */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * A banner on a ViewPager2: pages through the data with the adapter, turns the page every
 * 3 seconds while its lifecycle is resumed, and draws a dot indicator at the bottom.
 */
public class BannerViewPager<T> extends FrameLayout {

    /**
     * The pages turn every 3 seconds with no way to change it in this stub; the library's
     * setInterval sets the delay, with 3 seconds as its default.
     */
    private static final long INTERVAL_MS = 3000L;

    private final ViewPager2 mViewPager;
    private final IndicatorView mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> mAdapter;
    private int mPageStyle;
    private int mPageMargin;
    private int mRevealWidth;
    private boolean mResumed = true;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                // After the last page this stub jumps back to page 0 without animation; the
                // library, which loops by default, gives the pager a far larger page count so the
                // banner keeps scrolling forward.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new IndicatorView(context);
        int height = (int) (12 * getResources().getDisplayMetrics().density);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrent(position);
            }
        });
    }

    /** Loops only while the lifecycle is resumed, and stops for good when it is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    mResumed = true;
                    startLoop();
                } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                    mResumed = false;
                    stopLoop();
                }
            }
        });
        mResumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        return this;
    }

    /** 0 shows one page at a time; any other style also shows the neighbours' edges. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    /** How much of each neighbouring page shows, for the multi-page styles. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicator.setColors(normalColor, checkedColor);
        return this;
    }

    /** Applies the settings; call after the setters and before refreshData. */
    public void create() {
        if (mAdapter == null) {
            throw new IllegalStateException("You must set adapter for BannerViewPager");
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (mPageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(mPageMargin));
        }
        mViewPager.setPageTransformer(transformer);
        // Every non-zero style gets only this padding and margin here, so the library's scaled and
        // overlapping multi-page styles show plain, unscaled pages in this stub.
        if (mPageStyle != 0) {
            RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
            int padding = mRevealWidth + mPageMargin;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);
            mViewPager.setOffscreenPageLimit(1);
        }
        mViewPager.setAdapter(mAdapter);
    }

    /** Shows the given pages from the first one. */
    public void refreshData(List<T> list) {
        if (mAdapter == null) {
            return;
        }
        stopLoop();
        mAdapter.setData(list);
        mIndicator.setCount(mAdapter.getItemCount());
        mViewPager.setCurrentItem(0, false);
        mIndicator.setCurrent(0);
        startLoop();
    }

    private void startLoop() {
        stopLoop();
        if (mResumed && mAdapter != null && mAdapter.getItemCount() > 1) {
            mHandler.postDelayed(mLoopRunnable, INTERVAL_MS);
        }
    }

    private void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** Dots, one per page, the current one in the checked colour. */
    private static final class IndicatorView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mNormalColor = 0x80FFFFFF;
        private int mCheckedColor = 0xFFFFFFFF;
        private int mCount;
        private int mCurrent;

        IndicatorView(Context context) {
            super(context);
        }

        void setColors(int normalColor, int checkedColor) {
            mNormalColor = normalColor;
            mCheckedColor = checkedColor;
            invalidate();
        }

        void setCount(int count) {
            mCount = count;
            setVisibility(count > 1 ? VISIBLE : GONE);
            invalidate();
        }

        void setCurrent(int current) {
            mCurrent = current;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mCount <= 1) {
                return;
            }
            float radius = getHeight() / 4f;
            float gap = radius * 2;
            float total = mCount * radius * 2 + (mCount - 1) * gap;
            float x = (getWidth() - total) / 2f + radius;
            float y = getHeight() / 2f;
            for (int i = 0; i < mCount; i++) {
                mPaint.setColor(i == mCurrent ? mCheckedColor : mNormalColor);
                canvas.drawCircle(x, y, radius, mPaint);
                x += radius * 2 + gap;
            }
        }
    }
}
