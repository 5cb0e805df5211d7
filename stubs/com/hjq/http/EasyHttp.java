/* Stand-in for EasyHttp's EasyHttp (com.hjq.http): not served here. */
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DeleteRequest;
import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Entry point: one builder per request kind, tied to the lifecycle of its owner. */
public final class EasyHttp {

    private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "EasyHttp");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile Executor sExecutor = DEFAULT_EXECUTOR;

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner lifecycleOwner) {
        return new GetRequest(lifecycleOwner);
    }

    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }

    public static DeleteRequest delete(LifecycleOwner lifecycleOwner) {
        return new DeleteRequest(lifecycleOwner);
    }

    public static DownloadRequest download(LifecycleOwner lifecycleOwner) {
        return new DownloadRequest(lifecycleOwner);
    }

    /**
     * Test and run hook: where calls are executed (a background pool by default). With
     * {@code Runnable::run} each call runs on the caller's thread and its callbacks are posted to
     * the main looper, so a Robolectric test only needs to idle the main looper afterwards.
     * Null restores the default.
     */
    public static void setExecutor(Executor executor) {
        sExecutor = executor != null ? executor : DEFAULT_EXECUTOR;
    }

    public static Executor getExecutor() {
        return sExecutor;
    }
}
