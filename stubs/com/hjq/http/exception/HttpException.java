/* Stand-in for EasyHttp's HttpException (com.hjq.http.exception): not served here. */
package com.hjq.http.exception;

/** Base of the request failures. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
