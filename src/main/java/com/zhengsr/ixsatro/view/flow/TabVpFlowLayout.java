/*
 * Lays out one child view per adapter item and keeps a single selected index, which pager page
 * changes and tab taps both set. Each change reruns refreshColors. That first tells the adapter
 * the state of every tab, then colours the text views whose id the TabConfig names. setTabConfig
 * hooks the pagers, and setAdapter builds the tabs and lets notifyDataChanged rebuild them. The
 * two may come in either order, because refreshColors skips whatever is not set yet.
 */
package com.zhengsr.ixsatro.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import ixsatro.config.TabConfig;

/**
 * A row of tabs kept in step with a ViewPager or ViewPager2: the tab of the current page shows
 * the selected colour, the others the unselected one.
 */
public class TabVpFlowLayout extends LinearLayout {

    private TabConfig config;
    private TabFlowAdapter<?> adapter;
    private int selectedPos;

    public TabVpFlowLayout(Context context) {
        this(context, null);
    }

    public TabVpFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Sets the colours, the text view id, the first tab and the pager to follow. */
    public void setTabConfig(TabConfig config) {
        this.config = config;
        // A negative default position is raised to 0; a position past the last tab leaves no tab
        // selected in refreshColors.
        selectedPos = Math.max(config.getDefaultPos(), 0);
        setOrientation(config.isVertical() ? VERTICAL : HORIZONTAL);
        ViewPager viewPager = config.getViewPager();
        if (viewPager != null) {
            // Page changes, from a swipe or from code, move the selection; a tab tap changes only
            // the selection here, not the pager's page.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setSelected(position);
                }
            });
        }
        ViewPager2 viewPager2 = config.getViewPager2();
        if (viewPager2 != null) {
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    setSelected(position);
                }
            });
        }
        refreshColors();
    }

    public TabConfig getTabConfig() {
        return config;
    }

    public void setAdapter(TabFlowAdapter<?> adapter) {
        this.adapter = adapter;
        // The listener is a method reference to buildTabs, so notifyDataChanged throws away and
        // rebuilds every tab view.
        adapter.setDataListener(this::buildTabs);
        buildTabs();
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    /** Marks the tab at the position as selected. */
    public void setSelected(int position) {
        selectedPos = position;
        refreshColors();
    }

    private void buildTabs() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            // Horizontal tabs get zero width and weight 1, so they share the row equally; vertical
            // ones take the full width.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (getOrientation() == VERTICAL) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(view, params);
            bind(adapter, view, i);
        }
        refreshColors();
    }

    private <T> void bind(TabFlowAdapter<T> adapter, View view, int position) {
        T item = adapter.getItem(position);
        adapter.bindView(view, item, position);
        view.setOnClickListener(v -> {
            setSelected(position);
            // setSelected runs before onItemClick, so the adapter already sees the new colours and
            // getSelectedPosition value.
            adapter.onItemClick(v, item, position);
        });
    }

    private void refreshColors() {
        if (adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                adapter.onItemSelectState(getChildAt(i), i == selectedPos);
            }
        }
        // A text id of -1 turns the colouring off.
        if (config == null || config.getTextId() == -1) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = getChildAt(i).findViewById(config.getTextId());
            if (textView == null) {
                continue;
            }
            int color = i == selectedPos ? config.getSelectedColor() : config.getUnSelectColor();
            // A colour of -2 leaves that tab's text colour as it is.
            if (color != -2) {
                textView.setTextColor(color);
            }
        }
    }
}
