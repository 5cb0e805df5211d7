/* Stand-in for EasyHttp's OnDownloadListener (com.hjq.http.listener): not served here. */
package com.hjq.http.listener;

import java.io.File;

/** Receives the stages of a download, on the main thread. */
public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
