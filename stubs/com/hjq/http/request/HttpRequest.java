/* Stand-in for EasyHttp's HttpRequest (com.hjq.http.request): not served here. */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request on its way: the api object's non-static fields (renamed by @HttpRename, left out by
 * @HttpIgnore or when null) plus the global parameters are sent as the query (GET, DELETE) or as a
 * form, multipart or JSON body (POST); the handler turns the answer into the listener's type.
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final String TAG = "EasyHttp";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    /** A request with no parameters of its own, to a path or full URL. */
    public T api(String path) {
        return api(new PathApi(path));
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    public abstract HttpMethod getRequestMethod();

    /** Sends the request; the listener's stages run on the main thread while the owner lives. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        Type type = resolveType(listener);
        Request okRequest;
        try {
            okRequest = buildRequest(config);
        } catch (Exception e) {
            Exception fail = config.getHandler().requestFail(this, e);
            runOnMain(() -> {
                if (listener != null && isAlive()) {
                    listener.onFail(fail);
                }
            });
            return;
        }
        Call call = getClient(config).newCall(okRequest);
        if (config.isLogEnabled()) {
            Log.d(TAG, okRequest.method() + " " + okRequest.url());
        }
        runOnMain(() -> {
            if (listener != null && isAlive()) {
                listener.onStart(call);
            }
        });
        EasyHttp.getExecutor().execute(() -> {
            Object result = null;
            Exception failure = null;
            try (Response response = call.execute()) {
                if (config.isLogEnabled()) {
                    Log.d(TAG, response.code() + " " + okRequest.url());
                }
                result = config.getHandler().requestSucceed(this, response, type);
            } catch (Exception e) {
                failure = config.getHandler().requestFail(this, e);
            }
            Object finalResult = result;
            Exception finalFailure = failure;
            MAIN.post(() -> {
                if (listener == null || !isAlive()) {
                    return;
                }
                if (finalFailure != null) {
                    listener.onFail(finalFailure);
                } else {
                    listener.onSucceed(finalResult);
                }
                listener.onEnd(call);
            });
        });
    }

    /** True while the owner is not destroyed (or when there is no owner). */
    protected boolean isAlive() {
        // Once the owner is destroyed, this stub only stops delivering callbacks and lets the call
        // run to its end. EasyHttp instead cancels the owner's calls when its lifecycle reaches
        // ON_DESTROY.
        return mLifecycleOwner == null
                || mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    protected static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    protected static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    protected OkHttpClient getClient(EasyConfig config) {
        if (mRequestApi instanceof IRequestClient) {
            return ((IRequestClient) mRequestApi).getOkHttpClient();
        }
        IRequestServer server = config.getServer();
        return server != null ? server.getOkHttpClient() : config.getClient();
    }

    protected String buildUrl(EasyConfig config) {
        if (mRequestApi == null) {
            throw new IllegalArgumentException("The request api cannot be null");
        }
        String path = mRequestApi.getApi();
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        String host;
        if (mRequestApi instanceof IRequestHost) {
            host = ((IRequestHost) mRequestApi).getHost();
        } else if (config.getServer() != null) {
            host = config.getServer().getHost();
        } else {
            throw new IllegalStateException("No server is set for " + path);
        }
        if (path == null) {
            path = "";
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/") && !path.isEmpty()) {
            return host + "/" + path;
        }
        return host + path;
    }

    protected BodyType getBodyType(EasyConfig config) {
        if (mRequestApi instanceof IRequestType) {
            return ((IRequestType) mRequestApi).getBodyType();
        }
        IRequestServer server = config.getServer();
        return server != null ? server.getBodyType() : BodyType.FORM;
    }

    protected Request buildRequest(EasyConfig config) throws IOException {
        String url = buildUrl(config);
        Map<String, Object> params = new LinkedHashMap<>(config.getParams());
        params.putAll(collectParams(mRequestApi));
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
            headers.add(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().headers(headers.build()).tag(IRequestApi.class, mRequestApi);
        HttpMethod method = getRequestMethod();
        if (method == HttpMethod.POST) {
            builder.url(url).post(createBody(params, getBodyType(config)));
        } else {
            HttpUrl parsed = HttpUrl.get(url);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), asText(entry.getValue()));
            }
            builder.url(urlBuilder.build());
            if (method == HttpMethod.DELETE) {
                builder.delete();
            } else {
                builder.get();
            }
        }
        return builder.build();
    }

    private static RequestBody createBody(Map<String, Object> params, BodyType bodyType) throws IOException {
        boolean hasFile = false;
        for (Object value : params.values()) {
            if (value instanceof File || (value instanceof Collection && containsFile((Collection<?>) value))) {
                hasFile = true;
                break;
            }
        }
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    addFilePart(multipart, entry.getKey(), (File) value);
                } else if (value instanceof Collection && containsFile((Collection<?>) value)) {
                    for (Object item : (Collection<?>) value) {
                        if (item instanceof File) {
                            addFilePart(multipart, entry.getKey(), (File) item);
                        }
                    }
                } else {
                    multipart.addFormDataPart(entry.getKey(), asText(value));
                }
            }
            return multipart.build();
        }
        if (bodyType == BodyType.JSON) {
            return RequestBody.create(JSON.toJSONString(params), JSON_TYPE);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), asText(entry.getValue()));
        }
        return form.build();
    }

    private static boolean containsFile(Collection<?> values) {
        for (Object item : values) {
            if (item instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static void addFilePart(MultipartBody.Builder multipart, String name, File file) throws IOException {
        String fileName = file.getName();
        String mime = URLConnection.guessContentTypeFromName(fileName);
        MediaType type = MediaType.parse(mime != null ? mime : "application/octet-stream");
        RequestBody body;
        if (file instanceof FileContentResolver) {
            try (InputStream in = ((FileContentResolver) file).openInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                body = RequestBody.create(out.toByteArray(), type);
            }
        } else {
            body = RequestBody.create(file, type);
        }
        multipart.addFormDataPart(name, fileName, body);
    }

    /** Simple values as they print; anything else as JSON. */
    private static String asText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }

    /** The api object's parameters, in declaration order (the class's own fields before its parents'). */
    static Map<String, Object> collectParams(Object api) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (api == null) {
            return params;
        }
        for (Class<?> clazz = api.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                HttpRename rename = field.getAnnotation(HttpRename.class);
                String name = rename != null ? rename.value() : field.getName();
                if (params.containsKey(name)) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value != null) {
                    params.put(name, value);
                }
            }
        }
        return params;
    }

    /** A request given only by its path: it has no parameters. */
    private static final class PathApi implements IRequestApi {

        @HttpIgnore
        private final String path;

        PathApi(String path) {
            this.path = path;
        }

        @Override
        public String getApi() {
            return path;
        }
    }

    /** The result type the listener asks for, read from its generic superclass or interface. */
    static Type resolveType(Object listener) {
        if (listener == null) {
            return Void.class;
        }
        Type type = findTypeArgument(listener.getClass());
        if (type == null && listener instanceof HttpCallback) {
            Object inner = ((HttpCallback<?>) listener).getListener();
            if (inner != null && inner != listener) {
                type = findTypeArgument(inner.getClass());
            }
        }
        return type != null ? type : Object.class;
    }

    private static Type findTypeArgument(Class<?> clazz) {
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            List<Type> candidates = new ArrayList<>();
            candidates.add(k.getGenericSuperclass());
            for (Type type : k.getGenericInterfaces()) {
                candidates.add(type);
            }
            for (Type candidate : candidates) {
                if (!(candidate instanceof ParameterizedType)) {
                    continue;
                }
                ParameterizedType parameterized = (ParameterizedType) candidate;
                Type raw = parameterized.getRawType();
                if (raw instanceof Class && OnHttpListener.class.isAssignableFrom((Class<?>) raw)) {
                    Type argument = parameterized.getActualTypeArguments()[0];
                    if (!(argument instanceof TypeVariable)) {
                        return argument;
                    }
                }
            }
        }
        return null;
    }
}
