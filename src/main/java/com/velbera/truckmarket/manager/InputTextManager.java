/*
 * Keeps one main view, typically a submit button, enabled only while all bound text views contain
 * text. The Builder collects the views, and build registers the manager as a TextWatcher on each
 * of them. Each text change then re-runs notifyChanged.
 */
package com.velbera.truckmarket.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the main view (e.g. a submit button) only while every bound input is non-empty.
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private View mMainView;

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * Calling notifyChanged here sets the button correctly for any text already present before
     * typing starts.
     */
    private InputTextManager(View mainView, List<TextView> views) {
        mMainView = mainView;
        for (TextView view : views) {
            view.addTextChangedListener(this);
            mViews.add(view);
        }
        notifyChanged();
    }

    /**
     * Re-checks the inputs, e.g. after text was set without typing.
     */
    public void notifyChanged() {
        // Without a main view the inputs are still watched, but nothing is toggled.
        if (mMainView == null) {
            return;
        }
        for (TextView view : mViews) {
            // The check stops at the first empty view. Whitespace counts as content, so "  " keeps
            // the button enabled.
            if (view.getText().toString().isEmpty()) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * The Builder's list is passed on, and its views are copied into the manager's own list.
         */
        public InputTextManager build() {
            return new InputTextManager(mMainView, mViews);
        }
    }
}
