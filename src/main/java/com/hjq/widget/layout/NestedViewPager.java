package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * desc   : A ViewPager that lets a horizontally scrollable child (another pager, a list) scroll
 *          first before the pager itself turns the page.
 */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View view, boolean checkView, int dx, int x, int y) {
        if (view != this && view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            if (pager.getAdapter() != null) {
                int current = pager.getCurrentItem();
                int last = pager.getAdapter().getCount() - 1;
                // The inner pager gets the gesture while it can still move that way.
                return dx > 0 ? current > 0 : current < last;
            }
        }
        return super.canScroll(view, checkView, dx, x, y);
    }
}
