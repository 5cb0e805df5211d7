/*
 * Holds the items of a RecyclerView adapter and tells the views of each change. Replacing or
 * clearing the items notifies a full refresh, while appends notify only the inserted range, so
 * existing rows are not rebound.
 */
package com.velbera.truckmarket.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** The items; never null. */
    private List<T> mDataSet = new ArrayList<>();

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet.size();
    }

    /**
     * Replaces the items (none when null).
     */
    public void setData(@Nullable List<T> data) {
        // The given list is kept as it is, not copied, so later changes the caller makes to it
        // reach the adapter without any notification.
        mDataSet = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * Appends the items.
     */
    public void addData(@Nullable List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // The start is read before addAll: with 3 items and 2 appended, rows 3 and 4 are reported
        // as inserted.
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void addItem(T item) {
        mDataSet.add(item);
        // The new item sits at the last index, size minus one, after the add.
        notifyItemInserted(mDataSet.size() - 1);
    }
}
