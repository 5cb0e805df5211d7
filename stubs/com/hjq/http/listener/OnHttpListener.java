/* Stand-in for EasyHttp's OnHttpListener (com.hjq.http.listener): not served here. */
package com.hjq.http.listener;

import okhttp3.Call;

/** Receives the stages of a request, on the main thread. */
public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
