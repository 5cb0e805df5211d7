/* Stand-in for Toaster (com.hjq.toast): not served here. Shows a real android.widget.Toast on the
 * main thread, after the interceptor (if any) has let it through. */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;

public final class Toaster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application application;
    private static IToastInterceptor interceptor;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int id) {
        show(textOf(id), Toast.LENGTH_SHORT);
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null", Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static CharSequence textOf(int id) {
        try {
            return application.getResources().getText(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    private static void show(CharSequence text, int duration) {
        // Without init this stub drops every toast silently, whereas Toaster throws
        // IllegalStateException when show is called before it was initialized.
        if (TextUtils.isEmpty(text) || application == null) {
            return;
        }
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = duration;
        if (interceptor != null && interceptor.intercept(params)) {
            return;
        }
        Context context = application;
        Runnable showToast = () -> Toast.makeText(context, params.text, params.duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            HANDLER.post(showToast);
        }
    }
}
