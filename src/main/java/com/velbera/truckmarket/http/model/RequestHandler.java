/*
 * Converts each raw OkHttp answer into the type the callback asked for, and maps every failure
 * onto an EasyHttp exception. requestSucceed returns raw Response or String types unparsed.
 * Otherwise it parses the body with fastjson and, for HttpData envelopes, throws TokenException or
 * ResultException when the code is not "0". requestFail then receives those exceptions together
 * with network errors. A TokenException closes all screens through ActivityStack before it is
 * passed on.
 */
package com.velbera.truckmarket.http.model;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.request.HttpRequest;
import com.velbera.truckmarket.manager.ActivityStack;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Turns the server's answer into the callback's type. Code "0" succeeds, "401" (bad token) closes
 * every screen and opens the login screen, any other code fails with the server's message.
 */
public final class RequestHandler implements IRequestHandler {

    /** The login screen; not written yet, so it is started by name when it exists. */
    static final String LOGIN_ACTIVITY = "com.velbera.truckmarket.ui.activity.LoginActivity";

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(HttpRequest<?> request, Response response, Type type) throws Exception {
        // A callback typed on Response gets the answer untouched, even a non-2xx one, because this
        // check comes before the status check.
        if (Response.class.equals(type)) {
            return response;
        }
        if (!response.isSuccessful()) {
            throw new ServerException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        // A missing body is treated as empty text.
        String text = body != null ? body.string() : "";
        if (String.class.equals(type)) {
            return text;
        }
        Object result;
        try {
            // Parsing with the callback's full Type keeps generic arguments, so HttpData<List<X>>
            // yields typed items. A parse error becomes a ServerException, which requestFail
            // returns unchanged.
            result = JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            throw new ServerException("Unreadable answer: " + text, e);
        }
        // Callback types that are not envelopes, such as a plain bean, skip the code check
        // entirely.
        if (!(result instanceof HttpData)) {
            return result;
        }
        HttpData<?> model = (HttpData<?>) result;
        if (model.isRequestSucceed()) {
            return result;
        }
        // For example, {"code":"401","message":"expired"} ends here, and requestFail then sends
        // the user to login.
        if (model.isTokenFailure()) {
            throw new TokenException(model.getMessage());
        }
        throw new ResultException(model.getMessage(), model);
    }

    @Override
    public Exception requestFail(HttpRequest<?> request, Exception e) {
        // This check must precede the HttpException check, because TokenException is an
        // HttpException and would otherwise be returned without opening the login screen.
        if (e instanceof TokenException) {
            toLogin();
            return e;
        }
        if (e instanceof HttpException) {
            return e;
        }
        // InterruptedIOException is a subclass of IOException, and socket timeouts are
        // InterruptedIOExceptions. Checking it first keeps timeouts from being reported as network
        // loss.
        if (e instanceof InterruptedIOException) {
            return new TimeoutException("Request timed out", e);
        }
        if (e instanceof IOException) {
            return new NetworkException("Network unavailable", e);
        }
        // Only unexpected exceptions are logged. String.valueOf turns a null message into the text
        // "null".
        Timber.e(e);
        return new HttpException(String.valueOf(e.getMessage()), e);
    }

    /**
     * Closes every screen and opens the login screen, if the app has one.
     */
    private void toLogin() {
        // Existing screens are finished first, so the login screen is left alone in the app.
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent();
        intent.setClassName(mApplication, LOGIN_ACTIVITY);
        // NEW_TASK is required because the start comes from the Application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity of that name is registered, nothing is started and the user is left
        // with every screen closed.
        if (intent.resolveActivity(mApplication.getPackageManager()) != null) {
            mApplication.startActivity(intent);
        }
    }
}
