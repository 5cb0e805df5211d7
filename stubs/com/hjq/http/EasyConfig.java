/* Stand-in for EasyHttp's EasyConfig (com.hjq.http): not served here. */
package com.hjq.http;

import com.alibaba.fastjson.JSON;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Global request settings: client, server, handler, and the headers and parameters every request carries. */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mParams = new LinkedHashMap<>();

    /** The installed settings; a plain client and the default handler until into() installs others. */
    public static EasyConfig getInstance() {
        // EasyHttp's getInstance throws IllegalStateException until into() has installed a
        // configuration. This stub instead builds one on first use, with a plain OkHttpClient and
        // no server.
        if (sConfig == null) {
            synchronized (EasyConfig.class) {
                if (sConfig == null) {
                    sConfig = new EasyConfig(new OkHttpClient());
                }
            }
        }
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public IRequestHandler getHandler() {
        return mHandler != null ? mHandler : DEFAULT_HANDLER;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public synchronized EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public synchronized EasyConfig removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    public synchronized EasyConfig addParam(String key, Object value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public synchronized EasyConfig removeParam(String key) {
        mParams.remove(key);
        return this;
    }

    /** A copy of the global headers. */
    public synchronized Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mHeaders));
    }

    /** A copy of the global parameters. */
    public synchronized Map<String, Object> getParams() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mParams));
    }

    /** Installs these settings as the global ones. */
    public void into() {
        if (mClient == null) {
            throw new IllegalArgumentException("The OkHttp client cannot be null");
        }
        if (mServer == null) {
            throw new IllegalArgumentException("The request server cannot be null");
        }
        // EasyHttp's into() also throws when no handler is set. This stub installs such a
        // configuration anyway, and getHandler then falls back to DEFAULT_HANDLER.
        sConfig = this;
    }

    /** Used when no handler is set: a 2xx body is parsed into the asked type with fastjson. */
    private static final IRequestHandler DEFAULT_HANDLER = new IRequestHandler() {

        @Override
        public Object requestSucceed(HttpRequest<?> request, Response response, Type type) throws Exception {
            if (Response.class.equals(type)) {
                return response;
            }
            if (!response.isSuccessful()) {
                throw new ServerException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (String.class.equals(type)) {
                return text;
            }
            if (Void.class.equals(type) || text.isEmpty()) {
                return null;
            }
            return JSON.parseObject(text, type);
        }

        @Override
        public Exception requestFail(HttpRequest<?> request, Exception e) {
            if (e instanceof InterruptedIOException) {
                return new TimeoutException(e.getMessage(), e);
            }
            if (e instanceof IOException) {
                return new NetworkException(e.getMessage(), e);
            }
            return e;
        }
    };
}
