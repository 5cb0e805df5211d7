/* Stand-in for EasyHttp's TimeoutException (com.hjq.http.exception): not served here. */
package com.hjq.http.exception;

/** The server did not answer in time. */
public class TimeoutException extends HttpException {

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
