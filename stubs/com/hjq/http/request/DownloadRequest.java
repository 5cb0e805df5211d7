/* Stand-in for EasyHttp's DownloadRequest (com.hjq.http.request): not served here. */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ServerException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL into a file, reporting start, progress, completion or error, and end. */
public class DownloadRequest extends HttpRequest<DownloadRequest> {

    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public HttpMethod getRequestMethod() {
        return mMethod;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public DownloadRequest start() {
        EasyConfig config = EasyConfig.getInstance();
        File file = mFile;
        OnDownloadListener listener = mListener;
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Call call;
        try {
            if (file == null) {
                throw new IllegalArgumentException("The download file cannot be null");
            }
            String url = mUrl != null ? mUrl : buildUrl(config);
            builder.url(url);
            if (mMethod == HttpMethod.POST) {
                builder.post(RequestBody.create(new byte[0], null));
            } else {
                builder.get();
            }
            call = getClient(config).newCall(builder.build());
        } catch (Exception e) {
            runOnMain(() -> {
                if (listener != null && isAlive()) {
                    listener.onError(file, e);
                    listener.onEnd(file);
                }
            });
            return this;
        }
        runOnMain(() -> {
            if (listener != null && isAlive()) {
                listener.onStart(file);
            }
        });
        EasyHttp.getExecutor().execute(() -> {
            Exception failure = null;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new ServerException("HTTP " + response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("Empty response body");
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long total = body.contentLength();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                postToMain(() -> {
                                    if (listener != null && isAlive()) {
                                        listener.onProgress(file, progress);
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                failure = e;
            }
            Exception finalFailure = failure;
            postToMain(() -> {
                // A destroyed owner only silences these callbacks in this stub, and the download
                // still writes the whole file. EasyHttp cancels the owner's calls on destroy.
                if (listener == null || !isAlive()) {
                    return;
                }
                if (finalFailure != null) {
                    listener.onError(file, finalFailure);
                } else {
                    listener.onComplete(file);
                }
                listener.onEnd(file);
            });
        });
        return this;
    }
}
