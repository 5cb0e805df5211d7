/*
 * Base for RecyclerView adapters in which each ViewHolder subclass binds its own row;
 * onBindViewHolder only calls the holder's onBindView. The adapter tracks the RecyclerView it is
 * attached to and gives it a default layout manager if it has none. Every holder registers itself
 * as its item view's click listener and forwards valid clicks to the one OnItemClickListener.
 */
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.action.ResourcesAction;

/**
 * desc   : Base RecyclerView adapter: each ViewHolder binds itself; item clicks go to one listener
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ResourcesAction {

    /**
     * Required: the constructor throws IllegalArgumentException when it is null, and holders
     * inflate their rows with it.
     */
    private final Context context;
    /** The RecyclerView this adapter is attached to. */
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
        if (context == null) {
            throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so holders can inflate against it and clicks can report it; it is cleared on
        // detach, so it is null while detached.
        this.recyclerView = recyclerView;
        // A list without a layout manager gets the default one.
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(context);
            // A subclass that returns null from generateDefaultLayoutManager leaves the list
            // without a layout manager.
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * The layout manager used when the list has none: a vertical list.
     */
    @Nullable
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            // The list is the inflation parent so the row gets its layout params, but the row is
            // not attached; the list adds it later.
            this(LayoutInflater.from(getContext()).inflate(id, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Shows the item at this position.
         */
        public abstract void onBindView(int position);

        /**
         * The adapter position of this holder.
         */
        protected final int getViewHolderPosition() {
            // This uses the layout position, which can differ from the adapter position while
            // updates are pending.
            return getLayoutPosition();
        }

        @Override
        public void onClick(View view) {
            int position = getViewHolderPosition();
            // A holder that is not laid out, or whose item is gone, reports -1 or an index no
            // longer in the data, so such clicks are dropped.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // Only taps on the whole row count; subclasses that set this holder on child views
            // must handle those taps in their own onClick override.
            if (view == getItemView() && itemClickListener != null) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return getItemView().findViewById(id);
        }
    }

    public interface OnItemClickListener {

        /**
         * An item was clicked.
         */
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
