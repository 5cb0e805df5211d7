package com.hjq.base.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * desc   : Click listener helpers
 */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(@IdRes int id);

    /**
     * Sets this object as the click listener of the views with these ids.
     */
    default void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Sets this object as the click listener of these views.
     */
    default void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    default void onClick(View view) {
        // Does nothing unless the implementer handles clicks.
    }
}
