/* Stand-in for EasyHttp's HttpCallback (com.hjq.http.listener): not served here. */
package com.hjq.http.listener;

import okhttp3.Call;

/** Passes every stage on to another listener (usually the screen); subclasses override what they handle. */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    /** The listener this callback passes stages on to. */
    public OnHttpListener getListener() {
        return mListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
        }
    }
}
