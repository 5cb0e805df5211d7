/*
 * Base fragment that forwards loading-dialog calls to its attached AppActivity and handles HTTP
 * callbacks. onStart shows the dialog and onEnd hides it, so the two calls bracket each request. A
 * successful HttpData result toasts its message, and a failure toasts the exception message.
 */
package com.velbera.truckmarket.app;

import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.velbera.truckmarket.action.ToastAction;
import com.velbera.truckmarket.http.model.HttpData;

import okhttp3.Call;

/**
 * desc   : 业务 Fragment 基类
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    /**
     * 是否显示
     */
    public boolean isShowDialog() {
        // Each dialog helper checks for a missing activity and does nothing, or returns false
        // here, when the fragment is detached.
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return false;
        }
        return activity.isShowDialog();
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showDialog();
    }

    /**
     * 显示对话框
     */
    public void showDialog(String message) {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showDialog(message);
    }

    /**
     * 隐藏对话框
     */
    public void hideDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.hideDialog();
    }

    @Override
    public void onStart(Call call) {
        // 显示加载对话框
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // Results of any other type produce no toast; subclasses can override this for their own
        // result types.
        if (!(result instanceof HttpData)) {
            return;
        }
        toast(((HttpData<?>) result).getMessage());
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        // 隐藏加载对话框
        hideDialog();
    }
}
