package com.zhengsr.ixsatro.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list of tab items to the views of a tab layout: one item layout per entry.
 */
public abstract class TabFlowAdapter<T> {

    /** Told when the data changed, so that the tabs are built again. */
    public interface DataListener {
        void onDataChanged();
    }

    private final int layoutId;
    private final List<T> data;
    private DataListener listener;

    public TabFlowAdapter(@LayoutRes int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs again from the (changed) data. */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /** Fills the view of one tab. */
    public abstract void bindView(View view, T data, int position);

    /** A tab was tapped (after the layout selected it). */
    public void onItemClick(View view, T data, int position) {
    }

    /** A tab's view was selected or unselected (called for every tab on each change). */
    public void onItemSelectState(View view, boolean isSelected) {
    }

    public void setText(View view, @IdRes int id, CharSequence text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(View view, @IdRes int id, @ColorInt int color) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
}
