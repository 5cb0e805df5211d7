/*
 * Links a fragment to a TitleBar in its own view so that the fragment receives the bar's clicks.
 * The bar is found lazily from the fragment's root view.
 */
package com.velbera.truckmarket.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * A fragment whose layout may hold its own TitleBar; the fragment listens to it.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements OnTitleBarListener {

    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cache is reset for each new view, since a recreated view holds a new TitleBar and
        // the old one must not be kept.
        mTitleBar = null;
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
    }

    @Nullable
    public TitleBar getTitleBar() {
        // Before the view exists, or when the root is not a ViewGroup, this returns null and
        // caches nothing.
        if (mTitleBar == null && getView() instanceof ViewGroup) {
            mTitleBar = getView() instanceof TitleBar ? (TitleBar) getView()
                    : AppActivity.obtainTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }
}
