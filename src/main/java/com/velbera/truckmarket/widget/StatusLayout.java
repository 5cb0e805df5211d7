package com.velbera.truckmarket.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.velbera.truckmarket.R;

/**
 * Covers the content with a loading, empty or error state: an icon (or a spinner while loading),
 * a hint and a retry listener that a click on the state calls.
 */
public final class StatusLayout extends FrameLayout {

    private View mMainLayout;
    private ImageView mIconView;
    private ProgressBar mProgressView;
    private TextView mHintView;
    private RetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the state over the content.
     */
    public void show() {
        if (mMainLayout == null) {
            mMainLayout = LayoutInflater.from(getContext()).inflate(R.layout.status_layout, this, false);
            mIconView = mMainLayout.findViewById(R.id.iv_status_icon);
            mProgressView = mMainLayout.findViewById(R.id.pb_status_loading);
            mHintView = mMainLayout.findViewById(R.id.tv_status_text);
            mMainLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry(this);
                }
            });
            addView(mMainLayout);
        }
        mMainLayout.bringToFront();
        mMainLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides the state and shows the content again.
     */
    public void hide() {
        if (mMainLayout != null) {
            mMainLayout.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * Shows the spinner in place of the icon.
     */
    public void setLoading(boolean loading) {
        show();
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
        mIconView.setVisibility(loading ? GONE : VISIBLE);
    }

    public void setIcon(@DrawableRes int id) {
        setIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public void setIcon(Drawable drawable) {
        show();
        mIconView.setImageDrawable(drawable);
    }

    public void setHint(@StringRes int id) {
        setHint(id == 0 ? "" : getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        show();
        mHintView.setText(text == null ? "" : text);
    }

    public CharSequence getHint() {
        return mHintView == null ? "" : mHintView.getText();
    }

    public void setOnRetryListener(@Nullable RetryListener listener) {
        mListener = listener;
    }

    /**
     * Called when the user taps the shown state.
     */
    public interface RetryListener {

        void onRetry(StatusLayout layout);
    }

    /**
     * The same listener under the name some screens use.
     */
    public interface OnRetryListener extends RetryListener {
    }
}
