/* Stand-in for EasyHttp's IRequestHandler (com.hjq.http.config): not served here. */
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns a response into the type the callback asks for, and a failure into the exception it is shown as. */
public interface IRequestHandler {

    Object requestSucceed(HttpRequest<?> request, Response response, Type type) throws Exception;

    Exception requestFail(HttpRequest<?> request, Exception e);
}
