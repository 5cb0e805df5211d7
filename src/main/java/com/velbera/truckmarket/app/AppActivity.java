package com.velbera.truckmarket.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.ToastAction;
import com.velbera.truckmarket.http.model.HttpData;

import okhttp3.Call;

/**
 * Base of the app's screens: immersive status bar, the TitleBar of the layout (its back button
 * closes the screen), a counted loading dialog and the default HTTP callbacks.
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /** The layout's title bar, looked up once. */
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    /** The loading dialog; shown while showDialog calls outnumber hideDialog calls. */
    private AppCompatDialog mDialog;
    private int mDialogCount;

    @Override
    protected void initActivity() {
        handleLauncherIntent();
    }

    /**
     * Runs the normal set-up; a screen started from the launcher may finish here instead.
     */
    public void handleLauncherIntent() {
        super.initActivity();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * Whether the screen uses the immersive status bar.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Whether the status bar text is dark.
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .autoDarkModeEnable(true, 0.2f);
    }

    @Nullable
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    /**
     * The first TitleBar in the view tree, or null.
     */
    @Nullable
    static TitleBar obtainTitleBar(@Nullable ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(@StringRes int id) {
        setTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        showDialog(null);
    }

    /**
     * Shows the loading dialog with the message (the default one when null).
     */
    public void showDialog(@Nullable String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogCount++;
        if (mDialog == null) {
            mDialog = new AppCompatDialog(this);
            mDialog.setContentView(R.layout.app_loading_dialog);
            mDialog.setCancelable(false);
        }
        TextView messageView = mDialog.findViewById(R.id.tv_loading_message);
        if (messageView != null) {
            messageView.setText(message != null ? message : getString(R.string.common_loading));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Hides the loading dialog once every showDialog call has been matched.
     */
    public void hideDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
