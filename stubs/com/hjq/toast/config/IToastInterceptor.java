/* Stand-in for Toaster's IToastInterceptor (com.hjq.toast): not served here. */
package com.hjq.toast.config;

import com.hjq.toast.ToastParams;

public interface IToastInterceptor {
    /** Return true to stop the toast from showing. */
    boolean intercept(ToastParams params);
}
