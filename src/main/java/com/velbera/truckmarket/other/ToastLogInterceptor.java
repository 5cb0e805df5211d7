/*
 * Toast interceptor that, only while logging is enabled, logs the source file and line that raised
 * each toast. It never blocks a toast, since both of its returns are false.
 */
package com.velbera.truckmarket.other;

import com.hjq.toast.ToastParams;
import com.hjq.toast.config.IToastInterceptor;
import com.velbera.truckmarket.action.ToastAction;

import dev.utils.app.toast.ToastUtils;

import timber.log.Timber;

/**
 * @ClassName ToastLogInterceptor 吐司日志拦截器。
 */
public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(ToastParams params) {
        //只有调试模式才打印吐司堆栈
        if (AppConfig.isLogEnable()) {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            // Starts at index 2 to skip the frames of intercept and its direct caller. It takes
            // the first later frame with a known line number whose class is outside ToastUtils and
            // ToastAction, so the log points at the code that asked for the toast.
            for (int index = 2; traceElements.length > 2 && index < traceElements.length; index++) {
                int lineNumber = traceElements[index].getLineNumber();
                String className = traceElements[index].getClassName();
                if (lineNumber > 0  && !className.startsWith(ToastUtils.class.getName()) && !className.startsWith(ToastAction.class.getName())) {
                    // Timber.tag applies only to the next log call, so it is set just before
                    // Timber.i, which logs a line such as "(File.java:42) text".
                    Timber.tag("ToastUtils");
                    Timber.i("(" + traceElements[index].getFileName() + ":" + lineNumber + ") " + params.text.toString());
                    return false;
                }
            }
        }

        return false;
    }
}
